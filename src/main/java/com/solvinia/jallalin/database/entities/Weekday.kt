/*
 * Room row for a weekday, whose id Room assigns on insert when it is 0.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class Weekday(
    @PrimaryKey(autoGenerate = true)
    @JsonProperty("id")
    val id: Int,
    @JsonProperty("name")
    var name: String
)
