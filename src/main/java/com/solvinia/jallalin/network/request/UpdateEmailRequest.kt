package com.solvinia.jallalin.network.request

import com.google.gson.annotations.SerializedName

data class UpdateEmailRequest(@SerializedName("id") val userId: Int, @SerializedName("email") val email: String)
