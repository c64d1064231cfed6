/*
 * Holds a time zone lookup result that Jackson binds from timezone_* JSON keys; missing keys leave
 * the nullable fields null and the DST flag false.
 */
package com.solvinia.jallalin.network.timeZoneResponse

import com.fasterxml.jackson.annotation.JsonProperty

data class SearchTimeZoneResponse (
    @field:JsonProperty("timezone_country")
    val timezoneCountry: String? = null,
    @field:JsonProperty("timezone_offset")
    val timezoneOffset: Float? = null,
    @field:JsonProperty("timezone_city")
    val timezoneCity: String? = null,
    @field:JsonProperty("timezone_dst")
    val timezoneDst: Boolean = false
)
