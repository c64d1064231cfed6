/*
 * One invite entry with index, email and name, all nullable and defaulting to null.
 */
package com.solvinia.jallalin.network.inviteMembers

import com.fasterxml.jackson.annotation.JsonProperty

data class InvitesItem(

    @JsonProperty("index")
    val index: Int? = null,

    @JsonProperty("email")
    var email: String? = null,

    @JsonProperty("name")
    var name: String? = null
)
