package com.solvinia.jallalin.network.timeZoneResponse

import serialization.JsonField

data class SearchTimeZoneResponse (
    @field:JsonField("timezone_country")
    val timezoneCountry: String? = null,
    @field:JsonField("timezone_offset")
    val timezoneOffset: Float? = null,
    @field:JsonField("timezone_city")
    val timezoneCity: String? = null,
    @field:JsonField("timezone_dst")
    val timezoneDst: Boolean = false
)
