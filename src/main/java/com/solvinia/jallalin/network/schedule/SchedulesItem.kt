package com.solvinia.jallalin.network.schedule

import e3.u_2

data class SchedulesItem(
    @u_2("date")
    val date: String,

    @u_2("open_shifts")
    val openShifts: List<OpenShiftsItem> = arrayListOf(),

    @u_2("date_label")
    val dateLabel: String,

    @u_2("all_shifts")
    val allShifts: List<AllShiftsItem> = arrayListOf(),

    @u_2("total_hours")
    val totalHours: String? = null
)
