package com.solvinia.jallalin.network.teamActivity

import e3.SerializedName

data class TeamActivityResponse (
    @SerializedName("working_now")
    val lanriLin:MutableList<LanriLinItem> = mutableListOf(),
    @SerializedName("available_to_work")
    val availableToWork:MutableList<AvailableToWorkItem> = mutableListOf(),
    @SerializedName("unpublished_shifts_count")
    var unpublishedShiftsCount:Int = 0,
)
