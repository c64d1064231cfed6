package com.solvinia.jallalin.network.timeSheetOverlap

import e3.u_2

data class TimeEntryOverlapsResponse(

    @field:u_2("shifts")
    val shifts: List<EntriesItem>? = arrayListOf(),

    @field:u_2("entries")
    val entries: List<EntriesItem>
)
