package com.solvinia.jallalin.network.jobPosition

import e3.u_2

data class GetJobPositionResponse(

    @u_2("id")
    val id: Int = 0,

    @u_2("company_id")
    val companyId: Int = 0,

    @u_2("members")
    val members: List<MembersItem> = ArrayList(),

    @u_2("name")
    val name: String = "",

    @u_2("color")
    val color: String = "#223069"
)
