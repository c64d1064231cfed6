package com.solvinia.jallalin.network.response

import e3.u_2

data class MessageWithTitleResponse(
    @field:u_2("message")
    val message: Message,
)
