package com.solvinia.jallalin.network.request

import com.google.gson.annotations.SerializedName

data class UpdateCompanyNameRequest(
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("name") val name: String? = null,
)
