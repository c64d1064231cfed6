/*
 * One date's schedule, mapped by Jackson from snake_case JSON keys; the shift lists default to
 * empty and the total-hours text defaults to null.
 */
package com.solvinia.jallalin.network.schedule

import com.fasterxml.jackson.annotation.JsonProperty

data class SchedulesItem(
    @JsonProperty("date")
    val date: String,

    @JsonProperty("open_shifts")
    val openShifts: List<OpenShiftsItem> = arrayListOf(),

    @JsonProperty("date_label")
    val dateLabel: String,

    @JsonProperty("all_shifts")
    val allShifts: List<AllShiftsItem> = arrayListOf(),

    @JsonProperty("total_hours")
    val totalHours: String? = null
)
