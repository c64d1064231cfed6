package com.solvinia.jallalin.database.entities

import com.fasterxml.jackson.annotation.JsonProperty

data class Weekday(
    @JsonProperty("id")
    val id: Int,
    @JsonProperty("name")
    var name: String
)
