/*
 * Groups EntriesItem records under a title; neither field is nullable.
 */
package com.solvinia.jallalin.network.timeSheetOverlap

data class EntriesOverlapItem(
    val title: String,
    val overlaps: List<EntriesItem>
)
