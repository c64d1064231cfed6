/*
 * Shows a fullscreen calendar for picking one day and returns the result through the callback. An
 * optional period string in yyyy-MM-dd form preselects a day. The calendar then spans from one
 * year ago, or that day if it is earlier, to six months ahead. Taps on the calendar update
 * selectedDate and the header text, and selectionPending decides whether a tap replaces the shown
 * date; the clear link resets both. The confirm button passes selectedDate to the callback only
 * when one is set, the close icon passes null, and each then dismisses the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.ui.extensions.DateUtils
import com.solvinia.jallalin.R
import com.squareup.timessquare.CalendarPickerView
import java.util.Calendar
import java.util.Date

class DateSelectDialog(
    private val mContext: Context,
    private val period: String?,
    private val callback: (Date?) -> Unit
) : Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    /**
     * Value handed to the callback on confirm; it is set from period or from a calendar tap, and
     * cleared to null by the clear link.
     */
    private var selectedDate: Date? = null
    private lateinit var txtDates: TextView
    // True while the next selected date replaces the shown one
    private var selectionPending = true
    /**
     * Bounds of the first init, kept so clearing can re-init the calendar over the same span.
     */
    private var calendarRange: Pair<Date, Date>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.date_select_calendar_picker)
        txtDates = findViewById<TextView>(R.id.txtDates)!!

        window?.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(context, R.color.dialog_background))
        )
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Back presses and outside taps don't close the dialog, so it ends through the confirm or
        // close handlers, which call the callback before dismissing.
        setCancelable(false)

        val txtClear = findViewById<TextView>(R.id.txtClear)!!
        var initialSelectedDates = listOf<Date>()
        period?.let {
            selectedDate = DateUtils.parseDate(it, "yyyy-MM-dd")
            initialSelectedDates = arrayListOf(selectedDate!!)
            txtDates.text = selectedDate.let { DateUtils.formatDate(it!!, "MMM dd")  ?: ""}
            txtClear.setTextColor(ContextCompat.getColor(mContext, R.color.blueberry))
        }

        // Start of the range. For a period two years back, the start moves to that day so the
        // preset date lies inside the calendar.
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
        if (selectedDate != null && selectedDate!!.time < lastYear.timeInMillis) {
            lastYear.timeInMillis = selectedDate!!.time
        }

        val oneMonthFuture = Calendar.getInstance()
        val today = oneMonthFuture.time
        oneMonthFuture.add(Calendar.MONTH, 6)
        val futureDate = oneMonthFuture.time

        val robotoMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        val roboto = Typeface.create("sans-serif", Typeface.NORMAL)
        findViewById<ViewStub>(R.id.calendarViewStub)!!.inflate()

        val calendarView = findViewById<CalendarPickerView>(R.id.rcvCalendar)!!
        txtClear.setOnClickListener { v -> onClearDates(calendarView, txtClear, v) }
        calendarView.setCustomDayView(com.squareup.timessquare.DefaultDayViewAdapter())
        calendarView.decorators = listOf()
        calendarView.setTitleTypeface(robotoMedium)
        calendarView.setDateTypeface(roboto)

        calendarRange = lastYear.time to futureDate
        calendarView.init(lastYear.time, futureDate)
            .inMode(CalendarPickerView.SelectionMode.SINGLE)
            .withSelectedDates(initialSelectedDates)

        // Runs before the listener is attached, so highlighting today does not set selectedDate;
        // confirming without a tap then shows the toast.
        selectedDate?.let { calendarView.selectDate(it) } ?: calendarView.selectDate(today)

        calendarView.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date?) {
                if (selectionPending) {
                    txtDates.text = date?.let { DateUtils.formatDate(it, "MMM dd") } ?: ""
                    selectedDate = date
                    selectionPending = false
                    txtClear.setTextColor(ContextCompat.getColor(mContext, R.color.blueberry))
                } else {
                    // Reached when a day is tapped while selectionPending is false: keeps the
                    // header text before the first dash, appends the new day, and leaves
                    // selectedDate unchanged.
                    val parts = txtDates.text.toString().split("-")
                    val selected = date?.let { DateUtils.formatDate(it, "MMM dd") }
                    txtDates.text = "${parts[0]}- $selected"
                }
            }

            override fun onDateUnselected(date: Date?) {
                // Makes the next selected day replace the header date and selectedDate.
                selectionPending = true
            }
        })

        findViewById<AppCompatButton>(R.id.btnSelectDate)!!.setOnClickListener { v ->
            onConfirmClick(v)
        }
        findViewById<ImageView>(R.id.imgClose)!!.setOnClickListener { v -> onCloseClick(v)  }
    }

    private fun onClearDates(
        calendarView: CalendarPickerView,
        txtClear: TextView,
        it: View?
    ) {
        // 1.6.5 has no clearSelectedDates(): init() clears the selection
        calendarRange?.let { calendarView.init(it.first, it.second).inMode(CalendarPickerView.SelectionMode.SINGLE) }
        selectedDate = null
        selectionPending = true
        // The placeholder text and grey clear link show that confirm will now refuse until a day
        // is tapped.
        txtDates.text = "Select Date"
        txtClear.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
    }

    private fun onConfirmClick(v: View?) {
        if (selectedDate == null) {
            Toast.makeText(mContext, "Please select a date", Toast.LENGTH_SHORT).show()
            return
        }
        selectedDate?.let { callback(it) }
        dismiss()
    }

    private fun onCloseClick(v: View?) {
        // Null tells the caller the dialog was closed without a choice.
        callback(null)
        dismiss()
    }

}
