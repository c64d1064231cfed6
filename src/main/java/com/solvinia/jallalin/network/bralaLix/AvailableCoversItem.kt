/*
 * One selectable cover option read from JSON by Jackson: id is a non-null Int that defaults to 0,
 * and every text field may be null.
 */
package com.solvinia.jallalin.network.bralaLix

import com.fasterxml.jackson.annotation.JsonProperty

data class AvailableCoversItem(
    @field:JsonProperty("initials") val initials: String? = null,
    @field:JsonProperty("name") val name: String? = null,
    @field:JsonProperty("description") val description: String? = null,
    @field:JsonProperty("id") val id: Int = 0,
    @field:JsonProperty("avatar") val avatar: String? = null
)
