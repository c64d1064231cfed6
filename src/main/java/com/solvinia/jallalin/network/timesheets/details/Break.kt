/*
 * Binds the JSON "break" key, a Kotlin keyword, to the mBreak string.
 */
package com.solvinia.jallalin.network.timesheets.details

import com.fasterxml.jackson.annotation.JsonProperty

data class Break(
    @field:JsonProperty("break")
    val mBreak: String
)
