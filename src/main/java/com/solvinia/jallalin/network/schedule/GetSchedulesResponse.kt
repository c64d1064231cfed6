package com.solvinia.jallalin.network.schedule

import e3.u_2

data class GetSchedulesResponse(
    @u_2("next_period_from") val nextPeriodFrom: String,
    @u_2("prev_period_from") val prevPeriodFrom: String,
    @u_2("prev_period_to") val prevPeriodTo: String,
    @u_2("next_period_to") val nextPeriodTo: String,
    @u_2("period_from") val periodFrom: String,
    @u_2("schedules") val schedules: List<SchedulesItem?> = ArrayList(),
    @u_2("type") val type: String,
    @u_2("period_to") val periodTo: String,
    @u_2("unpublished_count") val unpublishedCount: Int = 0,
    @u_2("shifts_count") val shiftsCount:Int = 0,
    @u_2("period_label") val periodLabel:String
)
