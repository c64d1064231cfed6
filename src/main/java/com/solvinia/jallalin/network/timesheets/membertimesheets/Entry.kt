package com.solvinia.jallalin.network.timesheets.membertimesheets

import com.fasterxml.jackson.annotation.JsonProperty

/** A day's time entry in a member's time sheet; entry_type is "work", "time_off" or "empty". */
data class Entry(
    @field:JsonProperty("date")
    val date: String,
    @field:JsonProperty("editable")
    val editable: Boolean = false,
    @field:JsonProperty("entry_type")
    val entryType: String? = null,
    @field:JsonProperty("time")
    val time: String? = null,
    @field:JsonProperty("hours")
    val hours: String? = null
)
