/*
 * Holds a required star count plus an optional message, platform and version, which Jackson writes
 * under matching lowercase keys.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class FeedBackSupportRequest(
    @JsonProperty("stars")
    val stars: Int,
    @JsonProperty("message")
    val message: String? = null,
    @JsonProperty("platform")
    val platform: String? = null,
    @JsonProperty("version")
    val version: String? = null
)
