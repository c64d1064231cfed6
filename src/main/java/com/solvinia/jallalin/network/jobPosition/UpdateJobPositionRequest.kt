/*
 * Update body for a job position, in which members holds plain Int ids rather than member objects.
 */
package com.solvinia.jallalin.network.jobPosition

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateJobPositionRequest(
    @JsonProperty("company_id")
    var company_id: Int = 0,

    @JsonProperty("name")
    val name: String = "",

    @JsonProperty("color")
    val color: String = "",

    @JsonProperty("members")
    val members: List<Int> = ArrayList()
)
