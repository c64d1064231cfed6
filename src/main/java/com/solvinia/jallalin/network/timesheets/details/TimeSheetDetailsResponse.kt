package com.solvinia.jallalin.network.timesheets.details

import com.solvinia.jallalin.network.schedule.Label

import serialization.JsonField

data class TimeSheetDetailsResponse(
    @field:JsonField("id")
    val id: String,
    @field:JsonField("user_id")
    val userId: Int,
    @field:JsonField("user_name")
    val userName: String,
    @field:JsonField("date")
    val date: String,
    @field:JsonField("date_flat")
    val dateFlat: String,
    @field:JsonField("note")
    val note: String? = null,
    @field:JsonField("breaks")
    val breaks: List<Break> = ArrayList(),
    @field:JsonField("description")
    val description: String? = null,
    @field:JsonField("can_edit")
    val canEdit: Boolean,
    @field:JsonField("clock_in_delay")
    val clockInDelay: Label? = null,
    @field:JsonField("shift_hours")
    val shiftHours: String? = null,
    @field:JsonField("title")
    val title: String,
    @field:JsonField("manual")
    val manual: String? = null,
    @field:JsonField("time_off")
    val timeOff: String? = null,
    @field:JsonField("earnings")
    val earnings: String? = null,
    @field:JsonField("clock_out_time")
    val clockOutTime: String? = null,
    @field:JsonField("can_delete")
    val canDelete: Boolean,
    @field:JsonField("clock_in_time")
    val clockInTime: String? = null,
    @field:JsonField("clock_out_delay")
    val clockOutDelay: Label? = null,
    @field:JsonField("work_hours")
    val workHours: String,
    @field:JsonField("next_day_label")
    val nextDayLabel: Label? = null,
    @field:JsonField("modified")
    val modified: Boolean
)
