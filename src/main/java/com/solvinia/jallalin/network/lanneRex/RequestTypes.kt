package com.solvinia.jallalin.network.lanneRex

import com.fasterxml.jackson.annotation.JsonProperty

data class RequestTypes(
    @field:JsonProperty("shift_trades")
    var prisaVo: Boolean = false,
    @field:JsonProperty("shift_cover")
    var shiftCover: Boolean = false,
    @field:JsonProperty("shift_drops")
    var shiftDrops: Boolean = false,
    @field:JsonProperty("time_off")
    var timeOff: Boolean = false,
)
