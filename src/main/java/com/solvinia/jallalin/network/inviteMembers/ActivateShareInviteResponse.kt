/*
 * Jackson model for a share-invite reply, holding a nullable url and a mutable success flag.
 */
package com.solvinia.jallalin.network.inviteMembers

import com.fasterxml.jackson.annotation.JsonProperty

data class ActivateShareInviteResponse (
    @JsonProperty("url") val url: String?,
    var success: Boolean
)
