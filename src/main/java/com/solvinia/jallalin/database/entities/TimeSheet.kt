/*
 * Defines a Room entity for one timesheet entry, with Jackson annotations mapping most fields to
 * snake_case JSON keys. Status and isSynchronized carry no JSON annotation. Each new instance gets
 * a random UUID string as localId unless one is passed in.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty
import app.ui.extensions.parseCalendar
import java.util.UUID

@Entity
data class TimeSheet(
    @JsonProperty("user_id")
    var userId: Int? = null,
    @JsonProperty("shift_id")
    var shiftId: Int? = null,
    @JsonProperty("local_id")
    var localId: String = UUID.randomUUID().toString(),
    @JsonProperty("timezone_offset")
    var timezoneOffset: Float? = null,
    @JsonProperty("timezone_dst")
    var timezoneDst: Boolean = false,
    @JsonProperty("start")
    var start: String? = null,
    @JsonProperty("end")
    var end: String? = null,
    @JsonProperty("local_start")
    var localStart: String? = null,
    @JsonProperty("local_end")
    val localEnd: String? = null,
    @JsonProperty("note")
    var note: String? = null,
    @JsonProperty("position_id")
    var positionId: Int? = null,
    @JsonProperty("location_id")
    var locationId: Int? = null,
    @JsonProperty("time_off_id")
    val timeOffId: Int? = null,
    @JsonProperty("manual")
    val manual: Boolean = false,
    @JsonProperty("modified")
    val modified: Boolean = false,
    var status: Int? = null,
    var isSynchronized: Boolean = false,
) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    // Derived from localStart on every read; assigned values are ignored.
    var startTime: Long
        get() = localStart?.parseCalendar()?.timeInMillis
            ?: System.currentTimeMillis()
        set(value) {}
}
