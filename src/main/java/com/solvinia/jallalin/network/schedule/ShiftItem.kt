/*
 * One shift entry mapped from JSON. Its identity, display and Label fields may all be null and the
 * integer type defaults to 0, but the published and overlap flags have no defaults, so every
 * constructor call must supply them.
 */
package com.solvinia.jallalin.network.schedule

import com.fasterxml.jackson.annotation.JsonProperty

data class ShiftItem(
    @field:JsonProperty("id") val id: Int? = null,
    @field:JsonProperty("initials") val initials: String? = null,
    @field:JsonProperty("name") val name: String? = null,
    @field:JsonProperty("avatar") val avatar: String? = null,
    @field:JsonProperty("position") val position: String? = null,
    @field:JsonProperty("label") val label: Label? = null,
    @field:JsonProperty("type") val type: Int = 0,
    @field:JsonProperty("published") val published: Boolean,
    @field:JsonProperty("overlap") val overlap: Boolean
)
