/*
 * Maps a JSON status label of text, text color and background color; all three may be null.
 */
package com.solvinia.jallalin.network.timeOff.obmeLio

import com.fasterxml.jackson.annotation.JsonProperty

data class HeaderStatus(
    @JsonProperty("text")
    val text: String? = null,
    @JsonProperty("color")
    val color: String? = null,
    @JsonProperty("bg_color")
    val bgColor: String? = null
)
