package com.solvinia.jallalin.network.manageTeam

import e3.u_2

data class GetAllMembersResponse(
    @field:u_2("uid") val uid: String? = null,
    @field:u_2("company_id") val companyId: Int? = null,
    @field:u_2("role_id") val roleId: Int? = null,
    @field:u_2("initials") val initials: String? = null,
    @field:u_2("name") val name: String? = null,
    @field:u_2("active") val active: Boolean? = null,
    @field:u_2("id") val id: Int? = null,
    @field:u_2("avatar") val avatar: Any? = null,
    @field:u_2("email") val email: String? = null
)
