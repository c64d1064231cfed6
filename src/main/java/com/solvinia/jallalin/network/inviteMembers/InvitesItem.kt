package com.solvinia.jallalin.network.inviteMembers

import e3.u_2

data class InvitesItem(

    @u_2("index")
    val index: Int? = null,

    @u_2("email")
    var email: String? = null,

    @u_2("name")
    var name: String? = null
)
