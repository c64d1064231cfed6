package com.solvinia.jallalin.network.request

import e3.u_2

data class UpdateRoleRequest(
    @field:u_2("id")
    val id: Int,
    @field:u_2("role_id")
    val roleId: Int
)
