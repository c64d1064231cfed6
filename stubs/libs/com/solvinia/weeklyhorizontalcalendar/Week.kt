/*
 * Part of the stand-in for the maker's own com.solvinia.weeklyhorizontalcalendar library (see WeekCalendar.kt):
 * one week of the strip and the callbacks WeekCalendar hands it to.
 */
package com.solvinia.weeklyhorizontalcalendar

import java.util.Date

class Week(val id: String, val days: List<Date>)

interface OnDateClickListener {
    fun onDateSelected(date: Date, position: Int)
    fun onDateDeselected(date: Date)
}

interface OnWeekChangeListener {
    fun onWeekChange(week: Week)
}

interface OnCalendarLoadedListener {
    fun onCalendarLoaded(week: Week)
}

interface OnWeeksLoadedListener {
    fun onWeeksLoaded(weeks: ArrayList<Week>, position: Int, selected: Date?)
}
