/*
 * Describes an open shift by its start and end times as strings. Every other field has a default
 * when not supplied: count is zero, overlap is false, and the rest are null.
 */
package com.solvinia.jallalin.network.schedule

import com.fasterxml.jackson.annotation.JsonProperty

data class OpenShiftsItem(
    @JsonProperty("start_time") val startTime: String,
    @JsonProperty("end_time") val endTime: String,
    @JsonProperty("location") val location: String? = null,
    @JsonProperty("id") val id: Int? = null,
    @JsonProperty("position") val position: String? = null,
    @JsonProperty("count") val count: Int = 0,
    @JsonProperty("label") val label: Label? = null,
    @JsonProperty("overlap") val overlap:Boolean = false,
)
