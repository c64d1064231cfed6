/*
 * Pairs a TodayShiftsItem with a TimeSheetEntity that may be null.
 */
package com.solvinia.jallalin.database.entities

data class TodayShiftAndTimeSheet(
    val todayShiftsItem: TodayShiftsItem,
    val timeSheetEntity: TimeSheetEntity?,
)
