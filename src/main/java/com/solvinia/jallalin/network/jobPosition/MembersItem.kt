package com.solvinia.jallalin.network.jobPosition

import e3.u_2

data class MembersItem(

    @u_2("id")
    val id: Int = 0,

    @u_2("user_position_id")
    val userPositionId: Int = 0,

    @u_2("name")
    val name: String = ""
)
