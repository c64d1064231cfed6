/*
 * Company location row for Room, mapped from JSON, with a selection flag.
 */
package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonProperty

@Entity
data class Location(
    @PrimaryKey(autoGenerate = true)
    @JsonProperty("id") var id: Int = 0,
    @JsonProperty("company_id") var companyId: Int,
    @JsonProperty("name") var name: String
){
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var isChecked : Boolean =false
}
