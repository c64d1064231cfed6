/*
 * Room row in user_alert_table with its own id and a userId; ApiService.updateUserAlert sends it
 * as a body.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity(tableName = "user_alert_table")
data class UserAlert(
    @PrimaryKey
    @JsonProperty("id")
    var id: Int = 0,
    @JsonProperty("user_id")
    var userId: Int = 0,
)
