package com.solvinia.jallalin.network.request

import e3.u_2

data class UpdateTimeZoneRequest(
    @field:u_2("timezone_offset")
    val timezoneOffset: Float,
    @field:u_2("timezone_dst")
    val timezoneDst: Boolean,
)
