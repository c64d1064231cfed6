/*
 * Holds one shift entry read from JSON, where both the shift details and the title may be null.
 */
package com.solvinia.jallalin.network.schedule

import com.fasterxml.jackson.annotation.JsonProperty

data class AllShiftsItem(
    @JsonProperty("shift") val shift: ShiftItem?,
    @JsonProperty("title") val title: String?
)
