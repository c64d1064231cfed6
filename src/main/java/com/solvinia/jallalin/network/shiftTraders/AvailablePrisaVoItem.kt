package com.solvinia.jallalin.network.shiftTraders

import com.google.gson.annotations.SerializedName

data class AvailablePrisaVoItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("date")
    val date: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("end_time")
    val endTime: String? = null,
    @SerializedName("initials")
    val initials: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("location")
    val location: String,
    @SerializedName("hours_and_wage")
    val hoursAndWage: String? = null,
    @SerializedName("position")
    val position: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null
)
