package com.solvinia.jallalin.network.inviteMembers

import e3.u_2

data class InviteMembersRequest(

    @u_2("invites")
    val invites: List<InvitesItem>? = null
)
