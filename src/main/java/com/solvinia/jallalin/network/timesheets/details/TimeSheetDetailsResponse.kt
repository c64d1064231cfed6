/*
 * Holds the details of one timesheet entry as read from JSON, with one Kotlin property per key.
 * Each field-level JsonProperty annotation ties a camelCase property to its snake_case key, so
 * renaming a property leaves the JSON key unchanged.
 */
package com.solvinia.jallalin.network.timesheets.details

import com.solvinia.jallalin.network.schedule.Label

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Dates, clock times, hours and earnings stay as strings, so any parsing or formatting falls to
 * the caller, while the two delays and the next-day marker are Label objects. Properties with
 * defaults become null, or an empty break list, when the constructor is called without them.
 */
data class TimeSheetDetailsResponse(
    @field:JsonProperty("id")
    val id: String,
    @field:JsonProperty("user_id")
    val userId: Int,
    @field:JsonProperty("user_name")
    val userName: String,
    @field:JsonProperty("date")
    val date: String,
    @field:JsonProperty("date_flat")
    val dateFlat: String,
    @field:JsonProperty("note")
    val note: String? = null,
    @field:JsonProperty("breaks")
    val breaks: List<Break> = ArrayList(),
    @field:JsonProperty("description")
    val description: String? = null,
    @field:JsonProperty("can_edit")
    val canEdit: Boolean,
    @field:JsonProperty("clock_in_delay")
    val clockInDelay: Label? = null,
    @field:JsonProperty("shift_hours")
    val shiftHours: String? = null,
    @field:JsonProperty("title")
    val title: String,
    @field:JsonProperty("manual")
    val manual: String? = null,
    @field:JsonProperty("time_off")
    val timeOff: String? = null,
    @field:JsonProperty("earnings")
    val earnings: String? = null,
    @field:JsonProperty("clock_out_time")
    val clockOutTime: String? = null,
    @field:JsonProperty("can_delete")
    val canDelete: Boolean,
    @field:JsonProperty("clock_in_time")
    val clockInTime: String? = null,
    @field:JsonProperty("clock_out_delay")
    val clockOutDelay: Label? = null,
    @field:JsonProperty("work_hours")
    val workHours: String,
    @field:JsonProperty("next_day_label")
    val nextDayLabel: Label? = null,
    @field:JsonProperty("modified")
    val modified: Boolean
)
