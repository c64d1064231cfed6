package com.solvinia.jallalin.network.request

import com.google.gson.annotations.SerializedName

data class PublishShifts(@SerializedName("from") var from: String,
                         @SerializedName("to") var to: String,
                         @SerializedName("type") var type: String)
