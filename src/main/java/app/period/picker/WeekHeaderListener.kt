/*
 * When the calendar loads a week, writes the range from its first to last day, formatted by
 * ScheduleUtils, into the week-range text view; first() and last() throw if the week has no days.
 */
package app.period.picker

import android.view.View
import android.widget.TextView
import com.solvinia.weeklyhorizontalcalendar.OnCalendarLoadedListener as WeekChangeListener
import com.solvinia.weeklyhorizontalcalendar.Week
import app.prefs.ScheduleUtils
import com.solvinia.jallalin.R.id as ViewIds

class WeekHeaderListener(view: View) : WeekChangeListener {
    private val view = view;

    override fun onCalendarLoaded(week: Week) {
        view.findViewById<TextView>(ViewIds.txtWeekRange).text =  ScheduleUtils
            .formatWeekRange(week.days.first(), week.days.last())
    }
}
