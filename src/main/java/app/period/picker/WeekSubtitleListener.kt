/*
 * On each week change, writes the range from the week's first to last day, formatted by
 * ScheduleUtils, into the same week-range text view; first() and last() throw if the week has no
 * days.
 */
package app.period.picker

import android.view.View
import android.widget.TextView
import com.solvinia.weeklyhorizontalcalendar.OnWeekChangeListener as WeekDisplayListener
import com.solvinia.weeklyhorizontalcalendar.Week
import app.prefs.ScheduleUtils
import com.solvinia.jallalin.R.id as ViewIds

class WeekSubtitleListener(view: View) : WeekDisplayListener {
    private val view = view;

    override fun onWeekChange(week: Week) {
        view.findViewById<TextView>(ViewIds.txtWeekRange).text =  ScheduleUtils
            .formatWeekRange(week.days.first(), week.days.last())
    }
}
