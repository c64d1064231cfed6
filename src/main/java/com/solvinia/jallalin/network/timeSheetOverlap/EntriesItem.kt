/*
 * Describes one time-sheet entry or shift read from JSON by Jackson, with each key mapped onto its
 * backing field through @field:JsonProperty; an item can hold further items of its own type under
 * week_days.
 */
package com.solvinia.jallalin.network.timeSheetOverlap

import com.solvinia.jallalin.network.timesheets.membertimesheets.Entry
import com.solvinia.jallalin.network.timesheets.membertimesheets.Weekday
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable or has a default, so a key missing from the JSON keeps that default:
 * null for most fields, an empty list for weekDays and false for canDelete.
 */
data class EntriesItem(

    @field:JsonProperty("type")
    val type: Int? = null,

    @field:JsonProperty("id")
    val id: Int? = null,

    @field:JsonProperty("time_off_id")
    val timeOffId: Int? = null,

    @field:JsonProperty("date")
    val date: String? = null,

    @field:JsonProperty("start")
    val start: String? = null,

    @field:JsonProperty("end")
    val end: String? = null,

    @field:JsonProperty("period_from")
    val periodFrom: String? = null,

    @field:JsonProperty("name")
    val name: String? = null,

    @field:JsonProperty("week_days")
    val weekDays: List<EntriesItem> = arrayListOf(),

    @field:JsonProperty("weekday")
    val weekDay: Weekday? = null,

    @field:JsonProperty("entry")
    val entry: Entry? = null,

    @field:JsonProperty("time")
    val time: String? = null,

    @field:JsonProperty("period_to")
    val periodTo: String? = null,

    @field:JsonProperty("overlaps")
    val overlaps: Boolean? = null,

    @field:JsonProperty("can_delete")
    val canDelete: Boolean? = false
)
