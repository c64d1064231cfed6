/*
 * Maps a currency both to Jackson JSON fields and to rows of the Room table CURRENCY, so one
 * object serves network parsing and local storage.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity(tableName = "CURRENCY")
data class Currency(
    @JsonProperty("name") var name: String,
    @JsonProperty("symbol") var symbol: String,
    @JsonProperty("code") var code: String
) {
    /**
     * Because id is declared outside the constructor, data-class equals, hashCode, copy and
     * toString ignore it; without autoGenerate, a Room insert stores the id as given, including 0.
     */
    @PrimaryKey
    @JsonProperty("id") var id: Int = 0
}
