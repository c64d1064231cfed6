package com.solvinia.jallalin.database.entities

import e3.SerializedName
import app.ui.extensions.parseCalendar
import java.util.UUID

data class TimeSheet(
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("shift_id")
    var shiftId: Int? = null,
    @SerializedName("local_id")
    var localId: String = UUID.randomUUID().toString(),
    @SerializedName("timezone_offset")
    var timezoneOffset: Float? = null,
    @SerializedName("timezone_dst")
    var timezoneDst: Boolean = false,
    @SerializedName("start")
    var start: String? = null,
    @SerializedName("end")
    var end: String? = null,
    @SerializedName("local_start")
    var localStart: String? = null,
    @SerializedName("local_end")
    val localEnd: String? = null,
    @SerializedName("note")
    var note: String? = null,
    @SerializedName("position_id")
    var positionId: Int? = null,
    @SerializedName("location_id")
    var locationId: Int? = null,
    @SerializedName("time_off_id")
    val timeOffId: Int? = null,
    @SerializedName("manual")
    val manual: Boolean = false,
    @SerializedName("modified")
    val modified: Boolean = false,
    var status: Int? = null,
    var isSynchronized: Boolean = false,
) {
    var id: Int = 0

    // Derived from localStart on every read; assigned values are ignored.
    var startTime: Long
        get() = localStart?.parseCalendar()?.timeInMillis
            ?: System.currentTimeMillis()
        set(value) {}
}
