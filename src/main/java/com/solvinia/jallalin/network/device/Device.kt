/*
 * Jackson body describing a device by token, platform, version, model and OS version, each a
 * required non-null string.
 */
package com.solvinia.jallalin.network.device

import com.fasterxml.jackson.annotation.JsonProperty

data class Device(
    @JsonProperty("token")
    val token : String,
    @JsonProperty("platform")
    val platform : String,
    @JsonProperty("version")
    val version : String,
    @JsonProperty("model")
    val model : String,
    @JsonProperty("os_version")
    val osVersion : String
)
