/*
 * Maps a JSON member with a required numeric id, a string uid and a name, none of them nullable.
 */
package com.solvinia.jallalin.network.timesheets.membertimesheets

import com.fasterxml.jackson.annotation.JsonProperty

data class Member(
    @field:JsonProperty("id")
    val id: Int,
    @field:JsonProperty("uid")
    val uid: String,
    @field:JsonProperty("name")
    val name: String
)
