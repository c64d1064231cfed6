/*
 * Builds schedule display data: localized weekday and payroll-period lists, times in the device's
 * 12- or 24-hour style, upcoming dates for a weekday, day-of-month choices and week range strings.
 * Text comes from LabelManager, so payrollSchedulers, built once when the object initializes,
 * keeps the labels present then, while getWeekdays and dayOfMonthOptions build new lists on each
 * call. The other helpers wrap Glide image loading and Firebase Analytics event logging.
 */
package app.prefs

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.ImageView
import app.model.MonthItem
import app.ui.extensions.DateUtils
import app.utils.KeyboardUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.analytics.FirebaseAnalytics
import com.solvinia.jallalin.App
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.PayrollScheduler
import com.solvinia.jallalin.database.entities.Weekday
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

object ScheduleUtils {

    /**
     * Sunday has id 0 but comes last, so ids do not follow list order.
     */
    fun getWeekdays() = arrayListOf(
        Weekday(1, LabelManager.getLabel("day_monday")),
        Weekday(2, LabelManager.getLabel("day_tuesday")),
        Weekday(3, LabelManager.getLabel("day_wednesday")),
        Weekday(4, LabelManager.getLabel("day_thursday")),
        Weekday(5, LabelManager.getLabel("day_friday")),
        Weekday(6, LabelManager.getLabel("day_saturday")),
        Weekday(0, LabelManager.getLabel("day_sunday"))
    )

    val payrollSchedulers = listOf(
        PayrollScheduler(1, LabelManager.getLabel("weekly")),
        PayrollScheduler(2, LabelManager.getLabel("bi_weekly")),
        PayrollScheduler(3, LabelManager.getLabel("semi_monthly")),
        PayrollScheduler(4, LabelManager.getLabel("monthly")),
        PayrollScheduler(5, LabelManager.getLabel("custom")),
    )

    /**
     * Expects time as HH:mm:ss; "14:30:00" becomes "14:30", or "2:30 PM" under an English 12-hour
     * setting.
     */
    fun formatTime(context: Context, time: String): String {
        return if (DateFormat.is24HourFormat(context)) {
            DateUtils.reformatDateExt(time, "HH:mm:ss", "HH:mm")
        } else {
            DateUtils.reformatDateExt(time, "HH:mm:ss", "h:mm a")
        }
    }

    fun getCalendarDays(startDay: Int): ArrayList<MonthItem> {

        val daysOfWeek = ArrayList<LocalDate>()
        val today = LocalDate()

        // Picks the anchor in the current Monday-to-Sunday week by Joda day numbers: 0 gives
        // Saturday (6), 1 gives Sunday (7), any other n gives n - 1, so 3 gives Tuesday.
        val firstDayMonth = when (startDay) {
            0 -> {
                today.withDayOfWeek(6)
            }
            1 -> {
                today.withDayOfWeek(7)
            }
            else -> {
                today.withDayOfWeek(startDay - 1)
            }
        }

        // An anchor already past is left out but still seeds the weekly steps below.
        if(today.isBefore(firstDayMonth) || today.isEqual(firstDayMonth)){
            daysOfWeek.add(firstDayMonth)
        }

        var nextDay = firstDayMonth.plusDays(7)

        // Steps a week at a time, keeping dates before the anchor plus one month, while steps stay
        // in the anchor's month or the next (January after December); an anchor on 10 March yields
        // 17, 24, 31 March and 7 April.
        if (firstDayMonth.monthOfYear != 12) {
            while (firstDayMonth.monthOfYear == nextDay.monthOfYear || firstDayMonth.monthOfYear + 1 == nextDay.monthOfYear) {
                if (firstDayMonth.plusMonths(1).isAfter(nextDay)) {
                    daysOfWeek.add(nextDay)
                }
                nextDay = nextDay.plusDays(7)
            }
        } else {
            while (firstDayMonth.monthOfYear == nextDay.monthOfYear || 1 == nextDay.monthOfYear) {
                if (firstDayMonth.plusMonths(1).isAfter(nextDay)) {
                    daysOfWeek.add(nextDay)
                }
                nextDay = nextDay.plusDays(7)
            }
        }

        val items = ArrayList<MonthItem>()

        daysOfWeek.forEach {
            // Each date's ISO string is reparsed to get its day of month as the number and a "d
            // MMM" label in the default locale, such as 17 and "17 Mar".
            val date = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(it.toString())
            val day = DateTimeFormat.forPattern("d MMM").print(date)
            val dayNumber = DateTimeFormat.forPattern("d").print(date).toInt()

            val monthItem = MonthItem(dayNumber, day)
            items.add(monthItem)

        }

        return items
    }

    /**
     * Recomputed on every read: with an English locale 1, 2 and 3 get st, nd and rd and 4 to 30
     * get th, otherwise numbers stay bare; 31 always carries the "last_day_of_month" label.
     */
    val dayOfMonthOptions: ArrayList<MonthItem> get() {

        val items = ArrayList<MonthItem>()

        if (LabelManager.getLocale().language == Locale.ENGLISH.language) {
            for (i in 1..31) {
                when (i) {
                    1 -> {
                        items.add(MonthItem(i, "${1}st"))
                    }
                    2 -> {
                        items.add(MonthItem(i, "${2}nd"))
                    }
                    3 -> {
                        items.add(MonthItem(i, "${3}rd"))
                    }
                    31 -> {
                        items.add(MonthItem(i, LabelManager.getLabel("last_day_of_month")))
                    }
                    else -> {
                        items.add(MonthItem(i, "${i}th"))

                    }
                }
            }
        } else {

            for (i in 1..31) {
                when (i) {
                    1 -> {
                        items.add(MonthItem(i, "${1}"))
                    }
                    2 -> {
                        items.add(MonthItem(i, "${2}"))
                    }
                    3 -> {
                        items.add(MonthItem(i, "${3}"))
                    }
                    31 -> {
                        items.add(MonthItem(i, LabelManager.getLabel("last_day_of_month")))
                    }
                    else -> {
                        items.add(MonthItem(i, "${i}"))

                    }
                }
            }
        }

        return items
    }

    fun formatWeekRange(date: Date, endDate: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Week number comes from the default Calendar for the start date, giving strings like "W12
        // ·  Mar 18 - 24"; the end date shows only its day.
        val weekCount = calendar[Calendar.WEEK_OF_YEAR]
        return "W${weekCount}  \u00B7  ${DateUtils.formatDate(date, "MMM dd")} - ${
            DateUtils.formatDate(
                endDate,
                "dd"
            )
        }"
    }

    /**
     * The URL serves as both source and cache signature; the request waits up to 10000 ms and
     * shows white until the image is ready.
     */
    fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .timeout(10000)
            .placeholder(R.color.white)
            .listener(ImageLoadListener())
            .signature(ObjectKey(url))
            .into(imageView)
    }

    /**
     * value becomes the event name and page its "page" parameter; exceptions are swallowed so a
     * logging failure does not reach the caller.
     */
    fun logEvent(page: String, value: String) {
        try {
            val analytics: FirebaseAnalytics = App.getInstance().getFirebaseAnalytics()
            val bundle = Bundle()
            bundle.putString("page", page)
            analytics.logEvent(value, bundle)
        } catch (error: Exception) {

        }
    }

    fun getCurrentWeekRange(): Pair<String, String> {
        val weekdays = KeyboardUtils.getDayNames().map {
            it.lowercase()
        }

        val companyStartDay = SharedPreferencesUtil.getCompanyStartDay().lowercase()
        // The start day's position in getDayNames plus one becomes the Joda day number (1 Monday
        // to 7 Sunday); a name not found gives 0, which withDayOfWeek rejects.
        val startDay = weekdays.indexOf(companyStartDay) + 1

        val today = LocalDate()
        val currentWeekStart = today.withDayOfWeek(startDay)
        val currentDate = today.minusDays(0)
        // If this week's start day is still ahead, last week's is used: on a Wednesday with a
        // Friday start the range runs from last Friday to Thursday.
        val startDate = if (currentWeekStart.isAfter(today)) {
            today.minusDays(7)
        } else {
            currentDate
        }

        val startDayWeek = startDate.withDayOfWeek(startDay)
        val endDayWeek = startDayWeek.plusDays(6)

        return Pair(
            startDayWeek.toString("yyyy-MM-dd"),
            endDayWeek.toString("yyyy-MM-dd")
        )
    }
}
