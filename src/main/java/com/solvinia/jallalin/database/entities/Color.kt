package com.solvinia.jallalin.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Color(
    var color: String = ""
){
    /**
     * Because id sits in the class body, the data-class equals, hashCode, copy and toString ignore
     * it. An id of 0 tells Room to generate one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
