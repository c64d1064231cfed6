/*
 * Bundles a nullable local id, a user id and a date string.
 */
package com.solvinia.jallalin.network.notification

data class  DataValue (
    val local_id : String?,
    val user_id : Int,
    val date: String
)
