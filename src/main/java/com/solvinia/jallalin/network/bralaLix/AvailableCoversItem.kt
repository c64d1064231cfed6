package com.solvinia.jallalin.network.bralaLix

import e3.u_2

data class AvailableCoversItem(
    @field:u_2("initials") val initials: String? = null,
    @field:u_2("name") val name: String? = null,
    @field:u_2("description") val description: String? = null,
    @field:u_2("id") val id: Int = 0,
    @field:u_2("avatar") val avatar: String? = null
)
