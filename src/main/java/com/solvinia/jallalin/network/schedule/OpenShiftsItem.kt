package com.solvinia.jallalin.network.schedule

import e3.u_2

data class OpenShiftsItem(
    @u_2("start_time") val startTime: String,
    @u_2("end_time") val endTime: String,
    @u_2("location") val location: String? = null,
    @u_2("id") val id: Int? = null,
    @u_2("position") val position: String? = null,
    @u_2("count") val count: Int = 0,
    @u_2("label") val label: Label? = null,
    @u_2("overlap") val overlap:Boolean = false,
)
