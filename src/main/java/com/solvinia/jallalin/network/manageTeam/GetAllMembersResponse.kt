/*
 * Holds one team member read from JSON; Jackson field annotations map keys such as company_id and
 * role_id to camelCase properties. Every property is nullable and defaults to null, and avatar is
 * typed Any.
 */
package com.solvinia.jallalin.network.manageTeam

import com.fasterxml.jackson.annotation.JsonProperty

data class GetAllMembersResponse(
    @field:JsonProperty("uid") val uid: String? = null,
    @field:JsonProperty("company_id") val companyId: Int? = null,
    @field:JsonProperty("role_id") val roleId: Int? = null,
    @field:JsonProperty("initials") val initials: String? = null,
    @field:JsonProperty("name") val name: String? = null,
    @field:JsonProperty("active") val active: Boolean? = null,
    @field:JsonProperty("id") val id: Int? = null,
    @field:JsonProperty("avatar") val avatar: Any? = null,
    @field:JsonProperty("email") val email: String? = null
)
