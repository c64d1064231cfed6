package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.solvinia.jallalin.network.schedule.Label

import com.google.gson.annotations.SerializedName

@Entity
data class TodayShiftsItem(
    @SerializedName("shift_id")
    var shiftId: Int = 0,

    @SerializedName("start_time")
    var startTime: String = "",

    @SerializedName("start")
    var start: String = "",

    @SerializedName("end_time")
    var endTime: String? = null,

    @SerializedName("end")
    var end: String? = null,

    @SerializedName("location_id")
    var locationId: Int? = null,

    @SerializedName("position_id")
    var positionId: Int? = null,

    @SerializedName("is_previous")
    var isPrevious: Boolean = false,

    @SerializedName("position_label")
    var positionLabel: Label = Label("", ""),

    @SerializedName("location_label")
    var locationLabel: Label = Label("", ""),

    var showTimeClockButton: Boolean = false,
) {
    // Declared outside the constructor, so it is not part of equals/hashCode/toString/copy.
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
