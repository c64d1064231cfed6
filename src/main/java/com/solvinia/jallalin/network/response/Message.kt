package com.solvinia.jallalin.network.response

import e3.u_2

data class Message(
    @field:u_2("title")
    val title: String,
    @field:u_2("description")
    val description: String
)
