package app.galberen

import app.ui.extensions.DateUtils
import java.util.Calendar

/** The period a time sheet screen shows: a week from the locale's first day, moved a week at a time, or a period picked in the list. */
class TimeSheetPeriod(from: String? = null, to: String? = null) {

    var from: String
        private set
    var to: String
        private set

    init {
        val start = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }
        this.from = from ?: DateUtils.formatDate(start.time, FORMAT)
        this.to = to ?: DateUtils.formatDate(start.apply { add(Calendar.DAY_OF_MONTH, 6) }.time, FORMAT)
    }

    fun set(from: String, to: String) {
        this.from = from
        this.to = to
    }

    fun move(weeks: Int) {
        val start = DateUtils.parseCalendar(from, FORMAT).apply { add(Calendar.DAY_OF_MONTH, 7 * weeks) }
        from = DateUtils.formatDate(start.time, FORMAT)
        to = DateUtils.formatDate(start.apply { add(Calendar.DAY_OF_MONTH, 6) }.time, FORMAT)
    }

    fun label(): String =
        "${DateUtils.reformatDateExt(from, FORMAT, "MMM dd")} - ${DateUtils.reformatDateExt(to, FORMAT, "MMM dd")}"

    companion object {
        const val FORMAT = "yyyy-MM-dd"
    }
}
