/*
 * Builds the weeks for a horizontal week calendar off the main thread and returns them through
 * OnWeeksLoadedListener. doInBackground anchors on the yyyy-MM-dd date or today, moves it by
 * startDay days, splits a span of dates around it into seven-day weeks and finds the week holding
 * the target day, and onPostExecute delivers those weeks, that week's index and the selected date.
 */
package app.calendar.weeks

import android.os.AsyncTask
import java.util.Calendar
import java.util.Date
import com.solvinia.weeklyhorizontalcalendar.OnWeeksLoadedListener
import com.solvinia.weeklyhorizontalcalendar.Week as CalendarWeek
import app.ui.extensions.DateUtils
import app.utils.KeyboardUtils

class CalendarWeeksLoadTask(private val startDay: Int,
                            private val date: String?,
                            private val isFutureOnly: Boolean,
                            private val onWeeksLoadedListener: OnWeeksLoadedListener) : AsyncTask<Void, Void, Triple<ArrayList<CalendarWeek>, Int, Date?>>() {

    override fun doInBackground(vararg params: Void?): Triple<ArrayList<CalendarWeek>, Int, Date?> {
        var cal = Calendar.getInstance()
        var secondCal = Calendar.getInstance()

        if (date != null) {
            cal = DateUtils.parseCalendar(date, "yyyy-MM-dd")
            secondCal = DateUtils.parseCalendar(date, "yyyy-MM-dd")
        }

        // Null when no date was given, and the week search then matches today instead.
        val initiallySelected = if (date == null) {
            null
        } else {
            KeyboardUtils.normalizeCalendar(DateUtils.parseCalendar(date, "yyyy-MM-dd")).time
        }

        cal.add(Calendar.DAY_OF_MONTH, startDay)

        // Unless isFutureOnly is set, the span starts three weeks before the anchor, so past weeks
        // come first.
        if (!isFutureOnly) {
            cal.add(Calendar.WEEK_OF_MONTH, -3)
        }

        KeyboardUtils.normalizeCalendar(cal)

        secondCal.add(Calendar.DAY_OF_MONTH, startDay)

        // The span ends two weeks after the anchor in both modes.
        secondCal.add(Calendar.WEEK_OF_MONTH, 2)
        KeyboardUtils.normalizeCalendar(secondCal)

        val allDates = KeyboardUtils.datesBetween(cal.time, secondCal.time)

        var lastWeekIndex = 1
        // Stays 1 when no week contains the target day.
        var itemPosition = 1
        val weeks = ArrayList<CalendarWeek>()

        // chunked(7) leaves a shorter last week when the date count is not a multiple of seven.
        allDates.chunked(7).forEach {
            val isSelectedWeek = it.find { date ->
                date == initiallySelected ?: KeyboardUtils.normalizeCalendar(Calendar.getInstance()).time
            } != null

            // The selected position is the zero-based index of the week
            if (isSelectedWeek) {
                itemPosition = lastWeekIndex - 1
            }

            lastWeekIndex += 1

            // Week ids are one-based: the third chunk gets id "3" and, if it is the selected week,
            // itemPosition 2.
            var calendarWeek = CalendarWeek("${lastWeekIndex - 1}", it)
            weeks.add(calendarWeek)
        }

        return Triple(weeks, itemPosition, initiallySelected)
    }


    override fun onPostExecute(result: Triple<ArrayList<CalendarWeek>, Int, Date?>) {
        super.onPostExecute(result)
        onWeeksLoadedListener.onWeeksLoaded(result.first, result.second, result.third)
    }
}
