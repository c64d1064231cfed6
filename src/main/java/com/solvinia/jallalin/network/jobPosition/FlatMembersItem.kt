package com.solvinia.jallalin.network.jobPosition

import e3.u_2

data class FlatMembersItem(

    @u_2("id")
    val id: Int = 0,

    @u_2("name")
    val name: String = "",

    var checked: Boolean = false
)
