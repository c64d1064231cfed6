/*
 * Request body with an optional user id and name, both defaulting to null.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateCompanyNameRequest(
    @JsonProperty("user_id") val userId: Int? = null,
    @JsonProperty("name") val name: String? = null,
)
