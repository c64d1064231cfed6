/*
 * Loads one more week for a paged week calendar on a background thread and hands it to
 * CalendarWeekAdapter. A positive week count builds a range after startDate, which is appended.
 * Zero or a negative count builds a range before it, which replaces page 0, marks CalendarState
 * loaded and moves the pager to page 1.
 */
package app.calendar.weeks

import adapters.CalendarWeekAdapter
import android.os.AsyncTask
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import models.CalendarState
import models.CalendarWeek
import app.utils.KeyboardUtils

class WeekPagerLoadTask(
    private val viewPager: WeakReference<ViewPager>,
    private val adapter: CalendarWeekAdapter,
    private val startDate: Date,
    private val week: Int,
    private val calendarState: CalendarState
) : AsyncTask<Void, Void, CalendarWeek>() {


    override fun doInBackground(vararg params: Void?): CalendarWeek {
        val cal = Calendar.getInstance()
        cal.time = startDate

        if (week > 0) {
            cal.add(Calendar.DAY_OF_WEEK, week)
        }

        KeyboardUtils.normalizeCalendar(cal)

        val secondCal = Calendar.getInstance()
        secondCal.time = startDate

        if (week > 0) {
            secondCal.add(Calendar.DAY_OF_WEEK, week)
        }

        // Example: week 1 gives start+1 day to start+8 days, and week -1 gives start-7 days to
        // start, which is why the range below is passed earliest date first.
        secondCal.add(Calendar.WEEK_OF_MONTH, week)
        KeyboardUtils.normalizeCalendar(secondCal)

        Thread.sleep(500)

        return if (week > 0) {
            CalendarWeek("1", KeyboardUtils.datesBetween(cal.time, secondCal.time))
        } else {
            CalendarWeek("1", KeyboardUtils.datesBetween(secondCal.time, cal.time))
        }
    }

    override fun onPostExecute(result: CalendarWeek) {
        super.onPostExecute(result)

        if (week > 0) {
            adapter.appendWeek(result)
        } else {
            adapter.replaceWeek(result, 0)
            calendarState.setLoaded(true)
            // Skipped if the ViewPager has already been garbage-collected.
            viewPager.get()?.setCurrentItem(1, false)
        }
    }
}
