package com.solvinia.jallalin.network.timesheets.membertimesheets

import com.fasterxml.jackson.annotation.JsonProperty
import com.solvinia.jallalin.network.timeSheetOverlap.EntriesItem
import com.solvinia.jallalin.network.timesheets.newtimesheets.Overview
import com.solvinia.jallalin.network.timesheets.newtimesheets.Payroll

/** One member's time sheet: entries grouped as WEEKS, WEEKS_AND_DAYS, DAYS or MONTHS, with the period's totals. */
data class GalbeRenResponse(
    @field:JsonProperty("entry_type")
    val entryType: String,
    @field:JsonProperty("member")
    val member: Member,
    @field:JsonProperty("entries")
    val entries: List<EntriesItem?> = arrayListOf(),
    @field:JsonProperty("overview")
    val overview: List<Overview>? = null,
    @field:JsonProperty("payroll")
    val payroll: Payroll? = null
)
