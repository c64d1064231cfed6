package com.solvinia.jallalin.network.timesheets

import serialization.JsonField

data class MembersItem(
    @field:JsonField("id")
    val id: Int,

    @field:JsonField("initials")
    val initials: String,

    @field:JsonField("name")
    val name: String,

    @field:JsonField("avatar")
    val avatar: String? = null,

    @field:JsonField("time")
    val time: String
)
