package com.solvinia.jallalin.network.availability

import e3.u_2

data class AvailabilityRequest(

    @u_2("id")
    val id: Int = 0,

    @u_2("user_id")
    var userId: Int = 0,

    @u_2("dates")
    var dates: List<String> = arrayListOf(),

    @u_2("prefer_to_work")
    var preferToWork: Boolean = true,

    @u_2("all_day")
    var allDay: Boolean = false,

    @u_2("start_time")
    var startTime: String? = null,

    @u_2("end_time")
    var endTime: String? = null,

    @u_2("repeats")
    var repeats: Boolean = false,

    @u_2("period")
    var period: Int = -1,

    @u_2("note")
    var note: String? = null

)
