/*
 * Jackson request body carrying a feedback message with the sending platform and version strings.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class Feedback(@JsonProperty("message") val message: String,
                    @JsonProperty("platform") val platform: String,
                    @JsonProperty("version") val version: String)
