package com.solvinia.jallalin.network.request

import com.google.gson.annotations.SerializedName

data class SyriNexRequest(
    @SerializedName("shift_id") val shiftId: Int,
    @SerializedName("shift_trades") val prisaVo: List<Int>,
    @SerializedName("note") val note: String,
)
