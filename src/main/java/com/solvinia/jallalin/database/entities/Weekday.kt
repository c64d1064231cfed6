package com.solvinia.jallalin.database.entities

import e3.u_2

data class Weekday(
    @u_2("id")
    val id: Int,
    @u_2("name")
    var name: String
)
