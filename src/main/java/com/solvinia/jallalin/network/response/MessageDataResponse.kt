/*
 * Jackson response that carries a message plus an id held as a String.
 */
package com.solvinia.jallalin.network.response

import com.fasterxml.jackson.annotation.JsonProperty

data class MessageDataResponse(
    @field:JsonProperty("id")
    val id: String,
    @field:JsonProperty("message")
    val message: String
)
