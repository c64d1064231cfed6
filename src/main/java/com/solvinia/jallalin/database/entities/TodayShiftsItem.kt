/*
 * Holds one of today's shifts as a Room table row that Jackson fills from JSON through the
 * JsonProperty keys. Every constructor parameter has a default, so the class can be built without
 * arguments, and showTimeClockButton carries no JSON key.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.solvinia.jallalin.network.schedule.Label

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * With autoGenerate, an id left at 0 lets Room assign a new key on insert.
 */
@Entity
data class TodayShiftsItem(
    @JsonProperty("shift_id")
    var shiftId: Int = 0,

    @JsonProperty("start_time")
    var startTime: String = "",

    @JsonProperty("start")
    var start: String = "",

    @JsonProperty("end_time")
    var endTime: String? = null,

    @JsonProperty("end")
    var end: String? = null,

    @JsonProperty("location_id")
    var locationId: Int? = null,

    @JsonProperty("position_id")
    var positionId: Int? = null,

    @JsonProperty("is_previous")
    var isPrevious: Boolean = false,

    @JsonProperty("position_label")
    var positionLabel: Label = Label("", ""),

    @JsonProperty("location_label")
    var locationLabel: Label = Label("", ""),

    var showTimeClockButton: Boolean = false,
) {
    // Declared outside the constructor, so it is not part of equals/hashCode/toString/copy.
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
