package com.solvinia.jallalin.network.device

import e3.JsonName

data class Device(
    @JsonName("token")
    val token : String,
    @JsonName("platform")
    val platform : String,
    @JsonName("version")
    val version : String,
    @JsonName("model")
    val model : String,
    @JsonName("os_version")
    val osVersion : String
)
