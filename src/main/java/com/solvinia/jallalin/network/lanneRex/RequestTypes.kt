package com.solvinia.jallalin.network.lanneRex

import e3.u_2

data class RequestTypes(
    @field:u_2("shift_trades")
    var prisaVo: Boolean = false,
    @field:u_2("shift_cover")
    var shiftCover: Boolean = false,
    @field:u_2("shift_drops")
    var shiftDrops: Boolean = false,
    @field:u_2("time_off")
    var timeOff: Boolean = false,
)
