package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "CURRENCY")
data class Currency(
    @SerializedName("name") var name: String,
    @SerializedName("symbol") var symbol: String,
    @SerializedName("code") var code: String
) {
    @PrimaryKey
    @SerializedName("id") var id: Int = 0
}
