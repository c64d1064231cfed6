/*
 * Holds four request-type flags that Gson reads from or writes to JSON. Each flag defaults to
 * false when its key is absent.
 */
package com.solvinia.jallalin.network.lanneRex

import com.google.gson.annotations.SerializedName

data class RequestTypes(
    @field:SerializedName("shift_trades")
    var prisaVo: Boolean = false,
    @field:SerializedName("shift_cover")
    var shiftCover: Boolean = false,
    @field:SerializedName("shift_drops")
    var shiftDrops: Boolean = false,
    @field:SerializedName("time_off")
    var timeOff: Boolean = false,
)
