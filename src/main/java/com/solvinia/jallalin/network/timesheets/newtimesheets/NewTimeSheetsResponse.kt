/*
 * Top-level JSON reply with optional overview rows and payroll, plus a team list that defaults to
 * empty instead of null.
 */
package com.solvinia.jallalin.network.timesheets.newtimesheets

import com.fasterxml.jackson.annotation.JsonProperty

data class NewTimeSheetsResponse(
    @field:JsonProperty("overview")
    val overview: List<Overview>? = null,

    @field:JsonProperty("payroll")
    val payroll: Payroll? = null,

    @field:JsonProperty("team")
    val team: List<TeamItem> = arrayListOf()
)
