/*
 * Describes one timesheet entry for Gson, each annotated property bound to the snake_case JSON key
 * in its SerializedName. The last four properties have no annotation, so their keys follow the
 * Gson naming policy in use, and only startTime and endTime are mutable.
 */
package com.solvinia.jallalin.database.entities

import com.google.gson.annotations.SerializedName

/**
 * Data-class equality covers startTime and endTime too, so reassigning either one changes equals
 * and hashCode for the same instance.
 */
data class TimeSheetEntity(

    @SerializedName("id")
    val id: Int,

    @SerializedName("shift_id")
    val shiftId: Int?,

    @SerializedName("local_id")
    val localId: String,

    @SerializedName("user_id")
    val userId: Int,

    @SerializedName("start")
    val start: String,

    @SerializedName("end")
    val end: String?,

    @SerializedName("local_start")
    val localStart: String?,

    @SerializedName("local_end")
    val localEnd: String?,

    @SerializedName("location_id")
    val locationId: Int?,

    @SerializedName("position_id")
    val positionId: Int?,

    @SerializedName("timezone_offset")
    val timezoneOffset: Float,

    @SerializedName("timezone_dst")
    val timezoneDst: Boolean,

    @SerializedName("time_off_id")
    val timeOffId: Int?,

    @SerializedName("manual")
    val manual: Boolean,

    @SerializedName("modified")
    val modified: Boolean,

    @SerializedName("note")
    val note: String?,

    val isSynchronized: Boolean,

    val status: Int?,

    var startTime: Long,

    var endTime: Long

)
