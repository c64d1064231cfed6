package com.solvinia.jallalin.network.inviteMembers

import e3.u_2

data class ActivateShareInviteResponse (
    @u_2("url") val url: String?,
    var success: Boolean
)
