/*
 * Jackson request body for one shift, listing integer ids under shift_covers plus a note.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class ShiftCoverRequest(
    @JsonProperty("shift_id") val shiftId: Int,
    @JsonProperty("shift_covers") val bralaLix: List<Int>,
    @JsonProperty("note") val note: String,
)
