package com.solvinia.jallalin.database.entities

import com.google.gson.annotations.SerializedName

data class OpenShiftsItem(
    var id: Int,
    @SerializedName("start_time") var startTime: String,
    @SerializedName("shift_id") var shiftId: Int,
    @SerializedName("end_time") var endTime: String,
    @SerializedName("location") var location: String?,
    @SerializedName("position") var position: String?,
    @SerializedName("wage") var wage: String?
)
