package com.solvinia.jallalin.network.shiftTraders

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("id")
    val id: Int,
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("deleted")
    val deleted: Boolean,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String
)
