/*
 * Room row for an open shift, with times and wage kept as strings.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The id has no default; passing 0 lets Room generate the key on insert.
 */
@Entity
data class OpenShiftsItem(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @JsonProperty("start_time") var startTime: String,
    @JsonProperty("shift_id") var shiftId: Int,
    @JsonProperty("end_time") var endTime: String,
    @JsonProperty("location") var location: String?,
    @JsonProperty("position") var position: String?,
    @JsonProperty("wage") var wage: String?
)
