/*
 * Builds the JSON body for sending availability through Jackson, and its mutable fields let
 * callers fill it in step by step.
 */
package com.solvinia.jallalin.network.availability

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Defaults are id 0, userId 0, an empty dates list, period -1, preferToWork true, allDay and
 * repeats false, and null times and note.
 */
data class AvailabilityRequest(

    @JsonProperty("id")
    val id: Int = 0,

    @JsonProperty("user_id")
    var userId: Int = 0,

    @JsonProperty("dates")
    var dates: List<String> = arrayListOf(),

    @JsonProperty("prefer_to_work")
    var preferToWork: Boolean = true,

    @JsonProperty("all_day")
    var allDay: Boolean = false,

    @JsonProperty("start_time")
    var startTime: String? = null,

    @JsonProperty("end_time")
    var endTime: String? = null,

    @JsonProperty("repeats")
    var repeats: Boolean = false,

    @JsonProperty("period")
    var period: Int = -1,

    @JsonProperty("note")
    var note: String? = null

)
