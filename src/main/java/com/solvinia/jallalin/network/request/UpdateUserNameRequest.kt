package com.solvinia.jallalin.network.request

import e3.u_2

data class UpdateUserNameRequest(
    @field:u_2("id")
    val id: Int? = null,
    @field:u_2("name")
    val name: String? = null
)
