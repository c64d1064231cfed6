/*
 * Holds shifts and entries as EntriesItem lists; entries has no default, while shifts defaults to
 * empty but stays nullable.
 */
package com.solvinia.jallalin.network.timeSheetOverlap

import com.fasterxml.jackson.annotation.JsonProperty

data class TimeEntryOverlapsResponse(

    @field:JsonProperty("shifts")
    val shifts: List<EntriesItem>? = arrayListOf(),

    @field:JsonProperty("entries")
    val entries: List<EntriesItem>
)
