package com.solvinia.jallalin.network.response

import e3.u_2

data class UploadImageResponse(
    @field:u_2("message")
    val message: String,
    @field:u_2("avatar")
    val avatar: String
)
