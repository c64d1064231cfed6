package com.solvinia.jallalin.network.request

import com.google.gson.annotations.SerializedName

data class ShiftCoverRequest(
    @SerializedName("shift_id") val shiftId: Int,
    @SerializedName("shift_covers") val bralaLix: List<Int>,
    @SerializedName("note") val note: String,
)
