package com.solvinia.jallalin.network.timeSheetOverlap

import com.solvinia.jallalin.network.timesheets.membertimesheets.Entry
import com.solvinia.jallalin.network.timesheets.membertimesheets.Weekday
import e3.u_2

data class EntriesItem(

    @field:u_2("type")
    val type: Int? = null,

    @field:u_2("id")
    val id: Int? = null,

    @field:u_2("time_off_id")
    val timeOffId: Int? = null,

    @field:u_2("date")
    val date: String? = null,

    @field:u_2("start")
    val start: String? = null,

    @field:u_2("end")
    val end: String? = null,

    @field:u_2("period_from")
    val periodFrom: String? = null,

    @field:u_2("name")
    val name: String? = null,

    @field:u_2("week_days")
    val weekDays: List<EntriesItem> = arrayListOf(),

    @field:u_2("weekday")
    val weekDay: Weekday? = null,

    @field:u_2("entry")
    val entry: Entry? = null,

    @field:u_2("time")
    val time: String? = null,

    @field:u_2("period_to")
    val periodTo: String? = null,

    @field:u_2("overlaps")
    val overlaps: Boolean? = null,

    @field:u_2("can_delete")
    val canDelete: Boolean? = false
)
