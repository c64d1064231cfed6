package com.solvinia.jallalin.network.timesheets

import com.fasterxml.jackson.annotation.JsonProperty

data class MembersItem(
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
