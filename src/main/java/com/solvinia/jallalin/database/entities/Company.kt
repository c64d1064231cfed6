/*
 * Room row for a company that Jackson also fills from snake_case JSON keys. The id comes from that
 * data and is not generated, so each company needs a distinct id.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class Company(
    @PrimaryKey
    @JsonProperty("id") val id: Int = 0,
    @JsonProperty("user_id") val userId: Int = 0,
    @JsonProperty("name") var name: String = ""
)
