/*
 * Pairs a day label with a date, both optional strings read from JSON.
 */
package com.solvinia.jallalin.network.timesheets.membertimesheets

import com.fasterxml.jackson.annotation.JsonProperty

data class Weekday(
    @field:JsonProperty("day")
    val day: String? = null,
    @field:JsonProperty("date")
    val date: String? = null
)
