package com.solvinia.jallalin.network.inviteMembers

import e3.u_2

data class InviteMembersErrorResponse(

    @u_2("name")
    val name: String? = null,

    @u_2("index")
    val index: Int,

    @u_2("message")
    val message: String? = null,

    @u_2("email")
    val email: String? = null
)
