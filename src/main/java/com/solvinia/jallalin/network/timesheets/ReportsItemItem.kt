/*
 * Carries one name/value string pair that Jackson maps from the same-named JSON keys.
 */
package com.solvinia.jallalin.network.timesheets

import com.fasterxml.jackson.annotation.JsonProperty

data class ReportsItemItem(
    @field:JsonProperty("name")
    val name: String,

    @field:JsonProperty("value")
    val value: String
)
