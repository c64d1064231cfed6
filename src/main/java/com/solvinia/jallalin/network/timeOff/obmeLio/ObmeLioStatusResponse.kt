package com.solvinia.jallalin.network.timeOff.obmeLio

import com.fasterxml.jackson.annotation.JsonProperty

/** Answer to accepting or rejecting a time-off request: its message and the request's status now. */
data class ObmeLioStatusResponse(
    @JsonProperty("message")
    val message: String? = null,
    @JsonProperty("status")
    val status: HeaderStatus? = null
)
