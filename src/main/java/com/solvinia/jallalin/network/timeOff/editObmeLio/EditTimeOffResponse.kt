/*
 * Maps a JSON object describing a time off, with its dates, time range, all-day flag, hours and
 * note, onto a data class; every property has a default, so the constructor needs no arguments.
 */
package com.solvinia.jallalin.network.timeOff.editObmeLio

import com.fasterxml.jackson.annotation.JsonProperty

data class EditTimeOffResponse(
    @JsonProperty("dates")
    val dates: ArrayList<String> = arrayListOf(),
    @JsonProperty("start_time")
    val startTime: String? = null,
    @JsonProperty("end_time")
    val endTime: String? = null,
    @JsonProperty("all_day")
    val allDay: Boolean = false,
    @JsonProperty("hours")
    val hours: String? = null,
    @JsonProperty("time_off_id")
    val timeOffId: Int? = null,
    @JsonProperty("note")
    val note: String? = null
)
