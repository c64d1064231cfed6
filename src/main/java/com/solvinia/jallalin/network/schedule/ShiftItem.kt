package com.solvinia.jallalin.network.schedule

import e3.u_2

data class ShiftItem(
    @field:u_2("id") val id: Int? = null,
    @field:u_2("initials") val initials: String? = null,
    @field:u_2("name") val name: String? = null,
    @field:u_2("avatar") val avatar: String? = null,
    @field:u_2("position") val position: String? = null,
    @field:u_2("label") val label: Label? = null,
    @field:u_2("type") val type: Int = 0,
    @field:u_2("published") val published: Boolean,
    @field:u_2("overlap") val overlap: Boolean
)
