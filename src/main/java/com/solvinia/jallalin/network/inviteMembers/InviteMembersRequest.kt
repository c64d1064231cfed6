/*
 * Request body that wraps the invite list, which defaults to null.
 */
package com.solvinia.jallalin.network.inviteMembers

import com.fasterxml.jackson.annotation.JsonProperty

data class InviteMembersRequest(

    @JsonProperty("invites")
    val invites: List<InvitesItem>? = null
)
