/*
 * Room entity of four Int counts plus id, read from JSON by Jackson; the key working_now fills
 * lanriLin, and no_show fills noShow.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class TeamActivity(
    @PrimaryKey
    var id: Int = 0,
    @JsonProperty("working_now")
    var lanriLin: Int = 0,
    @JsonProperty("scheduled")
    var scheduled: Int = 0,
    @JsonProperty("available")
    var available: Int = 0,
    @JsonProperty("no_show")
    var noShow: Int = 0,
)
