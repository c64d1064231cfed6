package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class OpenShiftsItem(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @SerializedName("start_time") var startTime: String,
    @SerializedName("shift_id") var shiftId: Int,
    @SerializedName("end_time") var endTime: String,
    @SerializedName("location") var location: String?,
    @SerializedName("position") var position: String?,
    @SerializedName("wage") var wage: String?
)
