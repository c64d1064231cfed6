package com.solvinia.jallalin.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "LOCATIONS_LIST")
data class Location(
    @PrimaryKey
    @ColumnInfo(name = "Lid")
    @SerializedName("id") var id: Int = 0,
    @SerializedName("company_id") var companyId: Int,
    @SerializedName("name") var name: String
){
    var isChecked : Boolean =false
}
