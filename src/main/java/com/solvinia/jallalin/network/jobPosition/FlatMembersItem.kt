/*
 * Member entry with an id and a name read from JSON, plus a checked flag.
 */
package com.solvinia.jallalin.network.jobPosition

import com.fasterxml.jackson.annotation.JsonProperty

data class FlatMembersItem(

    @JsonProperty("id")
    val id: Int = 0,

    @JsonProperty("name")
    val name: String = "",

    var checked: Boolean = false
)
