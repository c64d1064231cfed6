/*
 * Jackson response whose message is a nested Message object rather than plain text.
 */
package com.solvinia.jallalin.network.response

import com.fasterxml.jackson.annotation.JsonProperty

data class MessageWithTitleResponse(
    @field:JsonProperty("message")
    val message: Message,
)
