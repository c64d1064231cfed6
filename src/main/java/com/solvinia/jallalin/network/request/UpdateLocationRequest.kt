/*
 * Jackson request body holding one name string under the name key.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateLocationRequest(@JsonProperty("name") val name: String)
