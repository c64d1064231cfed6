/*
 * Jackson response whose only content is a single non-null message string.
 */
package com.solvinia.jallalin.network.response

import com.fasterxml.jackson.annotation.JsonProperty

data class MessageResponse(
    @field:JsonProperty("message")
    val message: String
)
