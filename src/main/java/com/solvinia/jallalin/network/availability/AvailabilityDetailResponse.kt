package com.solvinia.jallalin.network.availability

import e3.u_2

data class AvailabilityDetailResponse(

    @u_2("id")
    val id: Int,

    @u_2("user_id")
    val userId: Int,

    @u_2("date")
    val date: String,

    @u_2("repeats")
    val repeats: String,

    @u_2("note")
    val note: String? = null,

    @u_2("can_reject")
    val canReject: Boolean,

    @u_2("can_remove")
    val canRemove: Boolean,

    @u_2("header")
    val header: String,

    @u_2("can_edit")
    val canEdit: Boolean,

    @u_2("time")
    val time: String,

    @u_2("title")
    val title: String,

    @u_2("is_next_day")
    val isNextDay: Boolean,

    @u_2("avatar")
    val avatar: String? = null,

    @u_2("initials")
    val initials: String? = null

)
