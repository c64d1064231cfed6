package app.period.picker

import android.view.View
import android.widget.TextView
import app.calendar.listener.WeekDisplayListener
import app.calendar.model.Week
import app.prefs.ScheduleUtils
import com.solvinia.jallalin.R.id as ViewIds

class WeekSubtitleListener(view: View) : WeekDisplayListener {
    private val view = view;

    override fun onWeekBound(week: Week) {
        view.findViewById<TextView>(ViewIds.txtWeekRange).text =  ScheduleUtils
            .formatWeekRange(week.dates.first(), week.dates.last())
    }
}
