/*
 * Maps one team member from JSON. Only avatar is nullable and has a default, so id, initials, name
 * and time must always be given.
 */
package com.solvinia.jallalin.network.timesheets.newtimesheets

import com.fasterxml.jackson.annotation.JsonProperty

data class TeamItem(
    @field:JsonProperty("id")
    val id: Int,

    @field:JsonProperty("initials")
    val initials: String,

    @field:JsonProperty("name")
    val name: String,

    @field:JsonProperty("avatar")
    val avatar: String? = null,

    @field:JsonProperty("time")
    val time: String
)
