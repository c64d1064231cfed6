/*
 * Pairs a nullable header with a nullable shift; viewType has no JSON annotation, is mutable and
 * defaults to 0.
 */
package com.solvinia.jallalin.network.shiftTraders

import com.fasterxml.jackson.annotation.JsonProperty

data class ShiftTradersResponse(
    @JsonProperty("header")
    val header: String?,
    @JsonProperty("shift")
    val shift: AvailablePrisaVoItem?,
    var viewType:Int=0
)
