package com.solvinia.jallalin.network.request

import com.google.gson.annotations.SerializedName

data class ObmeLio(
    @SerializedName("dates")
    var dates : MutableList<String> = mutableListOf(),

    @SerializedName("start_time")
    var startTime : String? = null,
    @SerializedName("end_time")
    var endTime : String? = null,

    @SerializedName("all_day")
    var isAllDay : Boolean = false,
    @SerializedName("hours")
    var hours : String? = null,

    @SerializedName("time_off_id")
    var timeOffId : Int = 0,

    @SerializedName("note")
    var note : String? = null,
)
