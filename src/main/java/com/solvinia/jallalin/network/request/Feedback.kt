package com.solvinia.jallalin.network.request

import com.google.gson.annotations.SerializedName

data class Feedback(@SerializedName("message") val message: String,
                    @SerializedName("platform") val platform: String,
                    @SerializedName("version") val version: String)
