/*
 * Mutable Jackson request body for time off: date strings with optional times, hours and note;
 * every field has a default, so ObmeLio() starts with an empty date list, all_day false and
 * time_off_id 0.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class ObmeLio(
    @JsonProperty("dates")
    var dates : MutableList<String> = mutableListOf(),

    @JsonProperty("start_time")
    var startTime : String? = null,
    @JsonProperty("end_time")
    var endTime : String? = null,

    @JsonProperty("all_day")
    var isAllDay : Boolean = false,
    @JsonProperty("hours")
    var hours : String? = null,

    @JsonProperty("time_off_id")
    var timeOffId : Int = 0,

    @JsonProperty("note")
    var note : String? = null,
)
