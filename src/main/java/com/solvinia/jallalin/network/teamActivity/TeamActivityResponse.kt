/*
 * Groups the team activity payload into two lists and a count. Jackson maps the key "working_now"
 * onto lanriLin.
 */
package com.solvinia.jallalin.network.teamActivity

import com.fasterxml.jackson.annotation.JsonProperty

data class TeamActivityResponse (
    @JsonProperty("working_now")
    val lanriLin:MutableList<LanriLinItem> = mutableListOf(),
    @JsonProperty("available_to_work")
    val availableToWork:MutableList<AvailableToWorkItem> = mutableListOf(),
    @JsonProperty("unpublished_shifts_count")
    var unpublishedShiftsCount:Int = 0,
)
