/*
 * Stand-in for com.solvinia.weeklyhorizontalcalendar.WeekCalendar, the maker's own week-strip widget that no
 * registry serves: a row with the seven days of one week (starting on the company's start day), single or multiple
 * selection, moving week by week, and the callbacks the app sets. The weeks around the selected date are loaded by
 * the app's own app.calendar.weeks.CalendarWeeksLoadTask. Only the members the app calls.
 */
package com.solvinia.weeklyhorizontalcalendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.weeks.CalendarWeeksLoadTask
import app.ui.extensions.DateUtils
import app.utils.KeyboardUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeekCalendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), OnWeeksLoadedListener {

    private val weeks = ArrayList<Week>()
    private var current = 0
    private var futureOnly = false
    private var multiSelect = false
    private val selected = LinkedHashSet<Date>()
    private var onDateClickListener: OnDateClickListener? = null
    private var onWeekChangeListener: OnWeekChangeListener? = null
    private var onCalendarLoadedListener: OnCalendarLoadedListener? = null

    init {
        orientation = HORIZONTAL
    }

    /** Loads the weeks around [selectedDate] ("yyyy-MM-dd", today when null) and marks [selectedDates] as selected. */
    fun loadCalendar(startDay: String, selectedDate: String?, selectedDates: List<String>? = null, isPast: Boolean = false) {
        futureOnly = isPast
        selected.clear()
        selectedDates?.forEach { selected.add(KeyboardUtils.normalizeCalendar(DateUtils.parseCalendar(it, "yyyy-MM-dd")).time) }
        CalendarWeeksLoadTask(startDayOffset(startDay, selectedDate), selectedDate, isPast, this).execute()
    }

    fun setupWeekPager(startDay: String, selectedDate: String?, selectedDates: List<String>? = null) =
        loadCalendar(startDay, selectedDate, selectedDates)

    override fun onWeeksLoaded(weeks: ArrayList<Week>, position: Int, selected: Date?) {
        this.weeks.clear()
        this.weeks.addAll(weeks)
        current = position
        showWeek()
        onCalendarLoadedListener?.onCalendarLoaded(weeks[current])
    }

    fun setIsMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    fun setOnDateClickListener(listener: OnDateClickListener) {
        onDateClickListener = listener
    }

    fun setOnWeekChangeListener(listener: OnWeekChangeListener) {
        onWeekChangeListener = listener
    }

    fun setOnCalendarLoadedListener(listener: OnCalendarLoadedListener) {
        onCalendarLoadedListener = listener
    }

    fun nextWeek() {
        if (weeks.isEmpty()) return
        if (current == weeks.lastIndex) weeks.add(shifted(weeks.last(), 7))
        current += 1
        onWeekChanged()
    }

    fun previousWeek() {
        if (weeks.isEmpty() || (current == 0 && futureOnly)) return
        if (current == 0) weeks.add(0, shifted(weeks.first(), -7)) else current -= 1
        onWeekChanged()
    }

    fun reset() {
        weeks.clear()
        selected.clear()
        current = 0
        removeAllViews()
    }

    fun clearSelection() {
        selected.clear()
        showWeek()
    }

    private fun onWeekChanged() {
        showWeek()
        onWeekChangeListener?.onWeekChange(weeks[current])
    }

    private fun onDayClicked(date: Date, position: Int) {
        if (selected.remove(date)) {
            onDateClickListener?.onDateDeselected(date)
        } else {
            if (!multiSelect) selected.clear()
            selected.add(date)
            onDateClickListener?.onDateSelected(date, position)
        }
        showWeek()
    }

    private fun showWeek() {
        removeAllViews()
        if (weeks.isEmpty()) return
        val format = SimpleDateFormat("EEE\nd", Locale.getDefault())
        weeks[current].days.forEachIndexed { position, date ->
            val day = TextView(context)
            day.text = format.format(date)
            day.gravity = Gravity.CENTER
            day.isSelected = date in selected
            day.setBackgroundColor(if (day.isSelected) Color.LTGRAY else Color.TRANSPARENT)
            day.setOnClickListener { onDayClicked(date, position) }
            addView(day, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun shifted(week: Week, days: Int) = Week("${weeks.size + 1}", week.days.map {
        Calendar.getInstance().apply { time = it; add(Calendar.DAY_OF_MONTH, days) }.time
    })

    /** Days from the given date (today when null) back to the last [startDay] ("monday", …). */
    private fun startDayOffset(startDay: String, date: String?): Int {
        val cal = if (date == null) Calendar.getInstance() else DateUtils.parseCalendar(date, "yyyy-MM-dd")
        val names = listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")
        val first = names.indexOf(startDay.lowercase(Locale.ROOT)).takeIf { it >= 0 }?.plus(Calendar.SUNDAY) ?: Calendar.MONDAY
        return -((cal.get(Calendar.DAY_OF_WEEK) - first + 7) % 7)
    }
}
