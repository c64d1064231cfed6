package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity(tableName = "payroll_schedulers")
data class PayrollScheduler(
    @PrimaryKey
    @JsonProperty("id")
    var id: Int = 0,
    @JsonProperty("name")
    var name: String = "",
)
