package com.solvinia.jallalin.network.request

import com.google.gson.annotations.SerializedName

data class PasswordRequest(
    @SerializedName("password") var password: String,
)
