/*
 * Pairs a name with a company id, which Jackson writes as name and company_id.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateLocationRequest(
    @JsonProperty("name")
    val name: String,
    @JsonProperty("company_id")
    val companyId: Int
)
