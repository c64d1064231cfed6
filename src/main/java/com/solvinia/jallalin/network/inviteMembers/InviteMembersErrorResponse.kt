/*
 * Jackson model for one failed invite, matched back to its entry by index. Index has no default,
 * while name, message and email default to null.
 */
package com.solvinia.jallalin.network.inviteMembers

import com.fasterxml.jackson.annotation.JsonProperty

data class InviteMembersErrorResponse(

    @JsonProperty("name")
    val name: String? = null,

    @JsonProperty("index")
    val index: Int,

    @JsonProperty("message")
    val message: String? = null,

    @JsonProperty("email")
    val email: String? = null
)
