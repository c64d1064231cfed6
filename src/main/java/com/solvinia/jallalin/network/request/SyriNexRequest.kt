/*
 * Jackson request body for one shift, listing integer ids under shift_trades plus a note.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class SyriNexRequest(
    @JsonProperty("shift_id") val shiftId: Int,
    @JsonProperty("shift_trades") val prisaVo: List<Int>,
    @JsonProperty("note") val note: String,
)
