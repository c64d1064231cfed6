package com.solvinia.jallalin.network.request

import e3.u_2

data class CreateLocationRequest(
    @u_2("name")
    val name: String,
    @u_2("company_id")
    val companyId: Int
)
