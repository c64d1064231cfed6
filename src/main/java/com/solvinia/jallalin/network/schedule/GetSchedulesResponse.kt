/*
 * Maps a schedule response that gives the current period and the bounds of the previous and next
 * periods, all as raw strings. The schedules list may hold null entries, so code reading it must
 * skip them. When built without those values, both counts start at zero and schedules starts as an
 * empty list.
 */
package com.solvinia.jallalin.network.schedule

import com.fasterxml.jackson.annotation.JsonProperty

data class GetSchedulesResponse(
    @JsonProperty("next_period_from") val nextPeriodFrom: String,
    @JsonProperty("prev_period_from") val prevPeriodFrom: String,
    @JsonProperty("prev_period_to") val prevPeriodTo: String,
    @JsonProperty("next_period_to") val nextPeriodTo: String,
    @JsonProperty("period_from") val periodFrom: String,
    @JsonProperty("schedules") val schedules: List<SchedulesItem?> = ArrayList(),
    @JsonProperty("type") val type: String,
    @JsonProperty("period_to") val periodTo: String,
    @JsonProperty("unpublished_count") val unpublishedCount: Int = 0,
    @JsonProperty("shifts_count") val shiftsCount:Int = 0,
    @JsonProperty("period_label") val periodLabel:String
)
