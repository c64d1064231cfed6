package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty
import com.solvinia.jallalin.network.timeEntry.Break

@Entity(tableName = "shift_templates")
data class TellaTorResponse(
    @PrimaryKey
    @JsonProperty("id")
    var id: Int = 0,
    @JsonProperty("name")
    var name: String? = null,
    @JsonProperty("alias")
    var alias: String? = null,
    @JsonProperty("start_time")
    var startTime: String? = null,
    @JsonProperty("end_time")
    var endTime: String? = null,
    @JsonProperty("location_id")
    var locationId: Int? = null,
) {
    @Ignore
    @JsonProperty("breaks")
    var breaks: List<Break> = mutableListOf()
}
