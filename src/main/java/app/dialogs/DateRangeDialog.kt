/*
 * Shows a full-screen dialog where the user picks a date range, either by tapping a start and an
 * end day on a range calendar or by choosing a preset filter such as today or last month. Calendar
 * taps, filter taps and the clear button all write the shared startDate, endDate and awaitingStart
 * fields and the summary text. The show-results button hands the pair to the selectedDates
 * callback and dismisses. onCreate must run before any handler, because it inflates the calendar
 * stub and sets txtDates and calendarRange.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvinia.jallalin.R
import com.squareup.timessquare.CalendarPickerView
import com.squareup.timessquare.CalendarPickerView.SelectionMode.RANGE
import com.squareup.timessquare.DefaultDayViewAdapter
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import app.prefs.LabelManager
import utils.RecyclerItemClickListener
import app.ui.extensions.DateUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Date
import java.util.Locale
import org.joda.time.LocalDate

/**
 * Dialog fed by an optional period string in "yyyy-MM-dd/yyyy-MM-dd" form, which preselects that
 * range. workWeekStartDay is a day number where 0 is treated as 7, and selectedDates receives the
 * chosen start and end when the user applies.
 */
class DateRangeDialog(
    private val mContext: Context,
    private var workWeekStartDay: Int,
    private val period: String?,
    private val selectedDates: (Pair<Date?, Date?>) -> Unit
) : Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    /**
     * Start of the current selection; null until a day or filter is chosen, and reset to null by
     * clear.
     */
    private var startDate: Date? = null
    /**
     * End of the current selection; stays null for single-day filters and after a day is
     * unselected.
     */
    private var endDate: Date? = null
    /**
     * Summary label, which is either the select-dates prompt, "start - End Date" or "start - end".
     */
    private lateinit var txtDates: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.multi_select_calendar_picker)

        txtDates = findViewById(R.id.txtDates)
        txtDates.text = LabelManager.getLabel("select_dates")
        val showResultsButton = findViewById<AppCompatButton>(R.id.btnShowResults)
        showResultsButton?.text = LabelManager.getLabel("show_results").uppercase(LabelManager.locale)

        window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context,
                    R.color.dialog_background
                )
            )
        )
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Back press and outside taps do not dismiss; only the close icon or a successful apply
        // closes the dialog.
        setCancelable(false)

        val linearLayout = findViewById<LinearLayout>(R.id.calendarHeader)

        // The header starts at the locale's first weekday and runs seven times, with
        // DayOfWeek.plus wrapping, so a Sunday-first locale gives Sun through Sat.
        var dayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        for (i in 0 until DayOfWeek.values().size) {
            val inflate =
                LayoutInflater.from(context)
                    .inflate(R.layout.custom_calendar_week_day_header, linearLayout, false)
            val dayOfWeekTextView = inflate.findViewById<TextView>(R.id.name)
            dayOfWeekTextView.text = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            linearLayout.addView(inflate)
            dayOfWeek = dayOfWeek.plus(1)
        }
        // The ids are the keys that the filter click handler switches on, so their order and
        // numbers must match the when branches there.
        val filterList = mutableListOf<CalendarFilter>().apply {
            add(CalendarFilter(LabelManager.getLabel("today"), 0, false))
            add(CalendarFilter(LabelManager.getLabel("yesterday"), 1, false))
            add(CalendarFilter(LabelManager.getLabel("this_week"), 2, false))
            add(CalendarFilter(LabelManager.getLabel("last_week"), 3, false))
            add(CalendarFilter(LabelManager.getLabel("this_month"), 4, false))
            add(CalendarFilter(LabelManager.getLabel("last_month"), 5, false))
        }

        // Despite its name, this holds a moment three years before now and is the calendar's
        // earliest date.
        val nextYear = Calendar.getInstance()
        nextYear.add(Calendar.YEAR, -3)

        val maxDate = Calendar.getInstance()
        // from is captured as now before maxDate moves six months ahead, so from is today and to
        // is the last selectable date.
        val from = maxDate.time
        maxDate.add(Calendar.MONTH, 6)
        val to = maxDate.time

        val titleBoldFont = Typeface.create("sans-serif-medium", Typeface.NORMAL)

        val dateFont = Typeface.create("sans-serif", Typeface.NORMAL)

        val stub = findViewById<ViewStub>(R.id.calendarViewStub)
        stub.inflate()

        val calendar = findViewById<CalendarPickerView>(R.id.rcvCalendar)
        val filters = findViewById<RecyclerView>(R.id.filters)
        val filterAdapter = CalendarFilterAdapter(mContext, filterList)
        filters.adapter = filterAdapter

        val clear = findViewById<TextView>(R.id.txtClear)
        clear.text = LabelManager.getLabel("clear")
        clear.setOnClickListener {
            onClearClicked(filterAdapter, calendar, clear, it)
        }

        calendar.setCustomDayView(DefaultDayViewAdapter())
        calendar.decorators = listOf()
        calendar.setTitleTypeface(titleBoldFont)
        calendar.setDateTypeface(dateFont)

        var dates = arrayListOf<Date>()
        // The period must contain a "/" and both halves must parse; a missing half or a null parse
        // result makes the index access or the non-null assertions throw.
        period?.let {
            val parts = it.split("/")
            startDate = DateUtils.parseDate(parts[0], "yyyy-MM-dd")
            endDate = DateUtils.parseDate(parts[1], "yyyy-MM-dd")
            dates = arrayListOf(startDate!!, endDate!!)
        }

        // Saved so that clear can re-init the calendar with the same bounds.
        calendarRange = nextYear.time to to
        calendar
            .init(nextYear.time, to)
            .inMode(
                RANGE
            )
            .withSelectedDates(dates)
        // Without an incoming period, today is preselected.
        if (dates.isEmpty()) calendar.selectDate(from)

        calendar.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date?) {
                filterAdapter.clearSelections()

                // Taps alternate: while awaitingStart is true a tap sets the start and shows a
                // placeholder end; the next tap sets the end, and an unselect event reopens start
                // selection.
                if (awaitingStart) {
                    var startDateStr = ""
                    date?.let {
                        val formatDate = DateUtils.formatDate(date, "MMM dd")
                        startDateStr = formatDate ?: ""
                    }
                    // For "Mar 05" the text is "Mar 05 - End Date" and the span covers characters
                    // 6 to 17, colouring only the placeholder part.
                    val spanText = SpannableString("$startDateStr - End Date")
                    spanText.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                mContext,
                                R.color.raisin_black
                            )
                        ),
                        startDateStr.length,
                        startDateStr.length + " - End Date".length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    txtDates.text = spanText
                    startDate = date
                    awaitingStart = false
                    // The clear label turns blueberry while something is selected; onClearClicked
                    // sets it back to chinese_silver.
                    clear.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.blueberry
                        )
                    )
                } else {
                    // This recovers the start label from the displayed text by splitting on the
                    // first hyphen. "Mar 05 - End Date" yields "Mar 05 ", giving "Mar 05 - Mar
                    // 12".
                    val start = txtDates.text.toString().split("-")[0]
                    var endDateStr: String? = null
                    date?.let {
                        val formatDate = DateUtils.formatDate(date, "MMM dd")
                        endDateStr = formatDate
                    }
                    txtDates.text = "$start- $endDateStr"
                    endDate = date
                }
            }

            override fun onDateUnselected(date: Date?) {
                awaitingStart = true
                endDate = null
            }
        })

        showResultsButton.setOnClickListener {
            onApplyClicked(filterList, it)
        }

        filters.addOnItemTouchListener(RecyclerItemClickListener(mContext, filters, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Picking a filter overrides any tapped days: the adapter highlights this row and
                // the calendar is re-initialised below with the computed dates.
                val filter = filterList[position]
                filterAdapter.selectItem(position)

                val today = Calendar.getInstance()
                var selectedDate = arrayListOf<Date>()
                when (filter.id) {
                    0 -> {
                        selectedDate.add(today.time)
                    }

                    1 -> {
                        today.add(Calendar.DAY_OF_MONTH, -1)
                        selectedDate.add(today.time)
                    }

                    2 -> {
                        selectedDate = computeWeekRange(true)
                    }

                    3 -> {
                        selectedDate = computeWeekRange(false)
                    }

                    // This month: for 15 Mar the code records 1 Mar, then moves to 1 Apr and back
                    // one day, giving 31 Mar.
                    4 -> {
                        today.set(DAY_OF_MONTH, 1)
                        selectedDate.add(today.time)
                        today.add(MONTH, 1)
                        today.add(DAY_OF_MONTH, -1)
                        selectedDate.add(today.time)
                    }

                    // Last month: for 15 Mar the code records 1 Feb, then steps forward to 1 Mar
                    // and back a day to the last day of February.
                    5 -> {
                        today.set(DAY_OF_MONTH, 1)
                        today.add(MONTH, -1)
                        selectedDate.add(today.time)
                        today.add(MONTH, 1)
                        today.add(DAY_OF_MONTH, -1)
                        selectedDate.add(today.time)
                    }
                }
                showSelectedRange(selectedDate)
                clear.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.blueberry
                    )
                )
                // Single-day filters (today, yesterday) give a one-element list, so endDate
                // becomes null.
                startDate = selectedDate[0]
                endDate = if (selectedDate.size == 2) selectedDate[1] else null
                calendar
                    .init(nextYear.time, maxDate.time)
                    .inMode(RANGE)
                    .withSelectedDates(selectedDate)
            }

            override fun onItemLongClick(view: View, position: Int) {}
        }))

        val close = findViewById<ImageView>(R.id.imgClose)
        close.setOnClickListener {
            onCloseClicked(it)
        }
    }

    /**
     * Calling init again, with the bounds stored in calendarRange, drops the calendar selection.
     * The fields and label then return to their initial state, so the next tap is treated as a
     * start date.
     */
    private fun onClearClicked(
        filterAdapter: CalendarFilterAdapter,
        calendar: CalendarPickerView,
        clear: TextView,
        view: View
    ) {
        filterAdapter.clearSelections()
        // 1.6.5 has no clearSelectedDates(): init() clears the selection
        calendarRange?.let { calendar.init(it.first, it.second).inMode(RANGE) }
        startDate = null
        endDate = null
        awaitingStart = true
        txtDates.text = LabelManager.getLabel("select_dates")
        clear.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.chinese_silver
            )
        )
    }

    /**
     * Apply needs at least one end of the range; the callback may still receive a null end when
     * only a start or a single-day filter was chosen.
     */
    private fun onApplyClicked(filterList: MutableList<CalendarFilter>, view: View) {
        if (startDate == null && endDate == null) {
            Toast.makeText(mContext, "Please select a date", Toast.LENGTH_SHORT).show()
            return
        }
        filterList.forEach {
            val selected = it.selected
        }
        selectedDates.invoke(startDate to endDate)
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Mirrors the calendar tap handler: first it writes "start - End Date", then for a two-date
     * list it replaces the placeholder with the formatted end. awaitingStart becomes false, so a
     * later calendar tap sets the end.
     */
    private fun showSelectedRange(list: ArrayList<Date>) {
        val start = list[0]
        val startStr = DateUtils.formatDate(start, "MMM dd")
        val spanText = SpannableString("$startStr - End Date")
        spanText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    mContext,
                    R.color.raisin_black
                )
            ),
            startStr.length,
            startStr.length + " - End Date".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        txtDates.text = spanText
        awaitingStart = false

        if (list.size == 2) {
            val start = txtDates.text.toString().split("-")[0]
            val end = list[1]
            txtDates.text = "$start- ${DateUtils.formatDate(end, "MMM dd")}"
        }
    }

    /**
     * Shared by the tap, clear and filter handlers to decide whether the next calendar tap is a
     * start or an end.
     */
    private var awaitingStart = true
    /**
     * Null until onCreate sets it, in which case clear leaves the calendar selection untouched.
     */
    private var calendarRange: Pair<Date, Date>? = null

    /**
     * Joda's withDayOfWeek stays within the Monday-to-Sunday week of the date, so a start day
     * later than today means the work week began in the previous week, and the anchor shifts back
     * seven days. Example: Wednesday with start 7 (Sunday) gives Sunday of the prior week through
     * Saturday for this week, and one week earlier for last week. With start 1 (Monday) the week
     * is this Monday through Sunday.
     */
    private fun computeWeekRange(isThisWeek: Boolean): ArrayList<Date> {
        val selectedDates = arrayListOf<Date>()
        val currentWeek = arrayListOf<LocalDate>()
        val currentDay = LocalDate()
        // A value of 0 is mapped to 7, Joda's Sunday, and written back to the field, so later
        // calls see 7.
        if (workWeekStartDay == 0) {
            workWeekStartDay = 7
        }
        var firstDayOfWeek = currentDay.withDayOfWeek(workWeekStartDay)
        var firstDayOfWeek1 = currentDay.minusDays(0)
        var firstDayOfWeek2 = currentDay.minusDays(7)
        if (firstDayOfWeek.isAfter(currentDay)) {
            firstDayOfWeek1 = currentDay.minusDays(7)
            firstDayOfWeek2 = currentDay.minusDays(14)
        }
        firstDayOfWeek = when {
            isThisWeek -> {
                firstDayOfWeek1.withDayOfWeek(workWeekStartDay)
            }
            else -> {
                firstDayOfWeek2.withDayOfWeek(workWeekStartDay)
            }
        }
        currentWeek.add(firstDayOfWeek)
        currentWeek.add(firstDayOfWeek.plusDays(6))

        // LocalDate.toString is ISO yyyy-MM-dd, so parsing it gives each date at midnight in the
        // default time zone.
        val simpleDate = SimpleDateFormat("yyyy-MM-dd", LabelManager.locale)
        selectedDates.add(simpleDate.parse(currentWeek[0].toString()) as Date)
        selectedDates.add(simpleDate.parse(currentWeek[1].toString()) as Date)
        return selectedDates
    }

    /**
     * Preset filter row; equality and hash use name, id and selected, so a filter's hash changes
     * when its selected flag is toggled.
     */
    class CalendarFilter(val name: String, var id: Int, var selected: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CalendarFilter) return false

            if (name != other.name) return false
            if (id != other.id) return false
            if (selected != other.selected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + id
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "RangeCalendarFilter(name=$name, id=$id, selected=$selected)"
        }
    }
}
