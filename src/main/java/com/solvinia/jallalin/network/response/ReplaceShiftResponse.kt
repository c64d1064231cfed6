package com.solvinia.jallalin.network.response

import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse
import e3.u_2

data class ReplaceShiftResponse(
    @field:u_2("message")
    val message: String,
    @field:u_2("shift_detail")
    val shiftDetailsResponse: ShiftDetailsResponse
)
