/*
 * Jackson request body that pairs an id with the role_id to assign. Both values are required.
 */
package com.solvinia.jallalin.network.request

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateRoleRequest(
    @field:JsonProperty("id")
    val id: Int,
    @field:JsonProperty("role_id")
    val roleId: Int
)
