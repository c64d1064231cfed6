package com.solvinia.jallalin.network.jobPosition

import e3.u_2

data class UpdateJobPositionRequest(
    @u_2("company_id")
    var company_id: Int = 0,

    @u_2("name")
    val name: String = "",

    @u_2("color")
    val color: String = "",

    @u_2("members")
    val members: List<Int> = ArrayList()
)
