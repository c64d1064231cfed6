package com.solvinia.jallalin.network.shiftTraders

import com.google.gson.annotations.SerializedName

data class ShiftTradersResponse(
    @SerializedName("header")
    val header: String?,
    @SerializedName("shift")
    val shift: AvailablePrisaVoItem?,
    var viewType:Int=0
)
