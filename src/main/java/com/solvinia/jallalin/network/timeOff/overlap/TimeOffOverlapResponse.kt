/*
 * Groups two lists of named items from JSON, shifts and time_offs; both default to empty rather
 * than null.
 */
package com.solvinia.jallalin.network.timeOff.overlap

import com.fasterxml.jackson.annotation.JsonProperty

data class TimeOffOverlapResponse(
    @JsonProperty("shifts")
    val shifts: List<ShiftsItem> = emptyList(),
    @JsonProperty("time_offs")
    val timeOffs: List<ShiftsItem> = emptyList()
)
