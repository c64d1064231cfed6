package com.solvinia.jallalin.network.schedule

import e3.u_2

data class AllShiftsItem(
    @u_2("shift") val shift: ShiftItem?,
    @u_2("title") val title: String?
)
