package com.solvinia.jallalin.network.response

import e3.u_2

data class MessageDataResponse(
    @field:u_2("id")
    val id: String,
    @field:u_2("message")
    val message: String
)
