/*
 * Jackson model of a location record, holding its id, owning company_id, a deleted flag and
 * created/updated timestamps kept as raw strings.
 */
package com.solvinia.jallalin.network.shiftTraders

import com.fasterxml.jackson.annotation.JsonProperty

data class Location(
    @JsonProperty("id")
    val id: Int,
    @JsonProperty("company_id")
    val companyId: Int,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("deleted")
    val deleted: Boolean,
    @JsonProperty("created_at")
    val createdAt: String,
    @JsonProperty("updated_at")
    val updatedAt: String
)
