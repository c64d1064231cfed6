package com.solvinia.jallalin.database.entities

import com.google.gson.annotations.SerializedName

data class Company(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("name") var name: String = ""
)
