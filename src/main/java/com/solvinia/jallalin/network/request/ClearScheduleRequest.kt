package com.solvinia.jallalin.network.request

import e3.u_2

data class ClearScheduleRequest(
    @u_2("from")
    var from: String,
    @u_2("to")
    var to: String
)
