/*
 * One member of a position, holding an id, a user_position_id and a name, which default to 0, 0
 * and an empty string.
 */
package com.solvinia.jallalin.network.jobPosition

import com.fasterxml.jackson.annotation.JsonProperty

data class MembersItem(

    @JsonProperty("id")
    val id: Int = 0,

    @JsonProperty("user_position_id")
    val userPositionId: Int = 0,

    @JsonProperty("name")
    val name: String = ""
)
