/*
 * Holds a user record read through Jackson; only the avatar may be null.
 */
package com.solvinia.jallalin.network.notification

import com.fasterxml.jackson.annotation.JsonProperty

data class User(
    @JsonProperty("id")
    val id: Int,
    @JsonProperty("initials")
    val initials: String,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("avatar")
    val avatar: String? = null
)
