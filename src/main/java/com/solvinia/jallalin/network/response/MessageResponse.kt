package com.solvinia.jallalin.network.response

import e3.u_2

data class MessageResponse(
    @field:u_2("message")
    val message: String
)
