/*
 * Jackson request body with a Float time-zone offset, which allows fractional values, and a DST
 * flag.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateTimeZoneRequest(
    @field:JsonProperty("timezone_offset")
    val timezoneOffset: Float,
    @field:JsonProperty("timezone_dst")
    val timezoneDst: Boolean,
)
