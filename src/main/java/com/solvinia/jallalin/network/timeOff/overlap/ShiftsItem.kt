/*
 * Maps a JSON object that holds only a nullable name.
 */
package com.solvinia.jallalin.network.timeOff.overlap

import com.fasterxml.jackson.annotation.JsonProperty

data class ShiftsItem(
    @JsonProperty("name")
    val name: String? = null
)
