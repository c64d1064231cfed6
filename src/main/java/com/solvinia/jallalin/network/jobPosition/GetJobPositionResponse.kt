/*
 * Jackson model for a job position holding its id, company id, member list, name and color, with
 * non-null defaults for each.
 */
package com.solvinia.jallalin.network.jobPosition

import com.fasterxml.jackson.annotation.JsonProperty

data class GetJobPositionResponse(

    @JsonProperty("id")
    val id: Int = 0,

    @JsonProperty("company_id")
    val companyId: Int = 0,

    @JsonProperty("members")
    val members: List<MembersItem> = ArrayList(),

    @JsonProperty("name")
    val name: String = "",

    @JsonProperty("color")
    val color: String = "#223069"
)
