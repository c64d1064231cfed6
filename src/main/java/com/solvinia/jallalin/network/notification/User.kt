package com.solvinia.jallalin.network.notification

import e3.u_2

data class User(
    @u_2("id")
    val id: Int,
    @u_2("initials")
    val initials: String,
    @u_2("name")
    val name: String,
    @u_2("avatar")
    val avatar: String? = null
)
