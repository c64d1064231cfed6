/*
 * Jackson response to a shift replacement. It holds a message and the shift_detail object, which
 * is parsed into ShiftDetailsResponse from the schedule package.
 */
package com.solvinia.jallalin.network.response

import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse
import com.fasterxml.jackson.annotation.JsonProperty

data class ReplaceShiftResponse(
    @field:JsonProperty("message")
    val message: String,
    @field:JsonProperty("shift_detail")
    val shiftDetailsResponse: ShiftDetailsResponse
)
