/*
 * Shows a bottom-sheet time picker that collects a start and an end time and hands both to a
 * callback on save. showWithTimes seeds the start and end pairs, shows the sheet (which builds the
 * pickers in onCreate), highlights the active field and loads its time into the pickers. Every
 * picker change goes through applyPickerTime, which turns the picker indexes into a display string
 * and a second string via formatPickerTime and formatTime, and stores them as startTime or endTime
 * depending on editingEnd. Next moves from start to end, and Save passes both pairs to the
 * callback and dismisses.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shawnlin.numberpicker.NumberPicker
import com.solvinia.jallalin.R
import app.ui.extensions.formatDate
import app.ui.extensions.toAmPmTime
import app.ui.PickerChangeListener
import app.prefs.LabelManager
import app.utils.Utils
import com.solvinia.jallalin.R.id as ViewIds
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Each time is passed as a pair: the first element is the text shown in the sheet, and the second
 * is the string built by formatTime. Minute rounding applies only when fromClockInOut is true and
 * isTimeSheetRounding is true; in that case roundingIncrement is read with !! and must not be
 * null.
 */
class ManualTimeEntryDialog(
    mContext: Context,
    private val fromClockInOut: Boolean = false,
    private val isTimeSheetRounding: Boolean? = false,
    private val roundingIncrement: Int? = 15,
    private val title: String? = LabelManager.getLabel("add_work_hours"),
    private val startTimeTitle: String = LabelManager.getLabel("start_time"),
    private val endTimeTitle: String = LabelManager.getLabel("end_time"),
    private val callback: (startTime: Pair<String, String>, endTime: Pair<String, String>) -> Unit
) : BottomSheetDialog(mContext, R.style.ManualEntryPickerDialogTheme) {

    private var sectionTitle: String? = null
    /**
     * Both are held as (display text, formatTime string) pairs and stay null until showWithTimes
     * seeds them or applyPickerTime writes them.
     */
    private var startTime: Pair<String, String>? = null
    private var endTime: Pair<String, String>? = null
    /**
     * Assigned only in onCreate when rounding is on, so every read below sits behind the same
     * fromClockInOut and rounding check.
     */
    private lateinit var roundingArray: ArrayList<String>

    /**
     * Chooses whether the picker listeners write to startTime or endTime; it is read at each
     * event, not captured when the listener is built.
     */
    private var editingEnd = false
    private val context = mContext
    /**
     * Last values produced by formatPickerTime; they are overwritten on every picker change.
     */
    private var selectedHour = "00"
    private var selectedMinute = "00"
    private var displayTime = ""
    private var time24 = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Configure the bottom sheet behaviour
        setCancelable(true)
        // Expanding and skipping the collapsed state makes the sheet open fully and close straight
        // from expanded when dragged down.
        findViewById<FrameLayout>(R.id.design_bottom_sheet)!!.let {
            BottomSheetBehavior.from(it).setState(BottomSheetBehavior.STATE_EXPANDED)
            BottomSheetBehavior.from(it).setSkipCollapsed(true)
        }

        val btnNext = findViewById<AppCompatButton>(R.id.btnNext)!!
        val btnSave = findViewById<AppCompatButton>(R.id.btnSave)!!

        // Set texts on text views
        findViewById<TextView>(ViewIds.tvStartTimeTitle)!!.text = startTimeTitle
        findViewById<TextView>(ViewIds.tvEndTimeTitle)!!.text = endTimeTitle

        val hoursPicker = findViewById<NumberPicker>(R.id.hoursPicker)!!
        val minutePicker = findViewById<NumberPicker>(R.id.minutePicker)!!
        val amPMPicker = findViewById<NumberPicker>(R.id.am_pm)!!

        // This must run before the minute picker setup below, since that setup reads
        // roundingArray.
        if (fromClockInOut && isTimeSheetRounding == true) {
            roundingArray = Utils.getRoundingMinutes(roundingIncrement!!)
        }

        // Dialog Title
        title?.let {
            findViewById<TextView>(ViewIds.tvTitle)!!.text = it
        }

        // All labels dynamic!
        btnSave.text = LabelManager.getLabel("save")
        btnNext.text = LabelManager.getLabel("next")

        // The picker views are looked up once here and passed into each handler.
        btnNext.setOnClickListener { onNextClick(btnNext, btnSave, it) }
        findViewById<LinearLayout>(ViewIds.llStartTime)!!.setOnClickListener { onStartTimeClick(hoursPicker, minutePicker, amPMPicker, it) }
        findViewById<LinearLayout>(ViewIds.llEndTime)!!.setOnClickListener { onEndTimeClick(hoursPicker, minutePicker, amPMPicker, it) }
        btnSave.setOnClickListener { onSaveClick(it) }


        // The device's 24-hour setting picks the hour list and hides the AM/PM picker; the same
        // check is repeated in every parse and format step, so they all agree on the string form.
        if (DateFormat.is24HourFormat(context)) {
            hoursPicker.minValue = 0
            hoursPicker.maxValue = Utils.getHours24().size - 1
            hoursPicker.displayedValues = Utils.getHours24().toTypedArray()
            amPMPicker.visibility = View.GONE
        } else {
            hoursPicker.minValue = 0
            hoursPicker.maxValue = Utils.getHours12().size - 1
            hoursPicker.displayedValues = Utils.getHours12().toTypedArray()

            amPMPicker.visibility = View.VISIBLE
            amPMPicker.minValue = 0
            amPMPicker.maxValue = Utils.getAmPm().size - 1

            // Set am/pm displayedValues
            amPMPicker.displayedValues = Utils.getAmPm().toTypedArray()
        }

        // Handle minutes
        minutePicker.minValue = 0
        if (fromClockInOut) {
            // When fromClockInOut is true, isTimeSheetRounding must not be null because of the !!.
            // With rounding, the picker index points into roundingArray; otherwise the index is
            // the minute itself, 0 to 59.
            if (isTimeSheetRounding!!) {
                minutePicker.maxValue = roundingArray.size - 1
                minutePicker.displayedValues = roundingArray.toTypedArray()
            } else {
                minutePicker.maxValue = 59
                minutePicker.displayedValues = Utils.getMinutes()
            }
        } else {
            minutePicker.maxValue = 59
            minutePicker.displayedValues = Utils.getMinutes()
        }

        // Scroll and value-change events both re-read all three pickers, so any wheel movement
        // rebuilds the whole time.
        val updateTimeListener = PickerChangeListener {
            applyPickerTime(hoursPicker, minutePicker, amPMPicker, editingEnd)
        }
        hoursPicker.setOnScrollListener(updateTimeListener)
        hoursPicker.setOnValueChangedListener(updateTimeListener)

        val updateTimeListenerMin = PickerChangeListener {
            applyPickerTime(hoursPicker, minutePicker, amPMPicker, editingEnd)
        }
        minutePicker.setOnScrollListener(updateTimeListenerMin)
        minutePicker.setOnValueChangedListener(updateTimeListenerMin)

        // The AM/PM picker has only a value-change listener, which also re-reads all three
        // pickers.
        amPMPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            onPickerValueChanged(hoursPicker, minutePicker, amPMPicker, picker, oldVal, newVal)
        }
    }

    /**
     * Does nothing until a start time exists. The end field is highlighted, which loads endTime
     * into the pickers, before editingEnd flips, so later listener events write to endTime.
     */
    private fun onNextClick(btnNext: AppCompatButton, btnSave: AppCompatButton, view: View) {
        startTime?.let {
            btnNext.visibility = View.GONE
            btnSave.visibility = View.VISIBLE
            highlightEndTime()
            editingEnd = true
        }
    }

    private fun onStartTimeClick(
        hoursPicker: NumberPicker,
        minutePicker: NumberPicker,
        amPMPicker: NumberPicker,
        view: View
    ) {
        // highlightStartTime already loads the start time (or 09:00) into the pickers; the next
        // line loads startTime again when it is set.
        editingEnd = false
        highlightStartTime()
        startTime?.first?.let { setPickersFromTime(hoursPicker, minutePicker, amPMPicker, it) }
    }

    private fun onEndTimeClick(
        hoursPicker: NumberPicker,
        minutePicker: NumberPicker,
        amPMPicker: NumberPicker,
        view: View
    ) {
        editingEnd = true
        highlightEndTime()
        endTime?.first?.let { setPickersFromTime(hoursPicker, minutePicker, amPMPicker, it) }
    }

    private fun onPickerValueChanged(
        hoursPicker: NumberPicker,
        minutePicker: NumberPicker,
        amPMPicker: NumberPicker,
        picker: NumberPicker,
        oldValF: Int,
        newValF: Int
    ) {
        applyPickerTime(hoursPicker, minutePicker, amPMPicker, editingEnd)
    }

    /**
     * The callback fires only when both times are set; editing is reset and the sheet is dismissed
     * in either case.
     */
    private fun onSaveClick(view: View) {
        if (startTime != null && endTime != null) {
            callback(startTime!!, endTime!!)
        }
        editingEnd = false
        dismiss()
    }

    /**
     * Moves the three pickers to match a time string of the form hour:minute, where 12-hour
     * strings carry a space and am/pm after the minute. The hour and minute are matched by integer
     * value against the picker lists; when several hour or minute entries match, the last one
     * wins.
     */
    private fun setPickersFromTime(
        hoursPicker: NumberPicker,
        minutePicker: NumberPicker,
        amPMPicker: NumberPicker,
        time: String // 12- or 24-hour string
    ) {
        var newTime = time
        val timeSplit = time.split(":".toRegex())

        // Minutes part
        var minute = timeSplit[1]

        // Hours part
        val hour = timeSplit[0].toInt()
        // In 12-hour text the minute part looks like "30 pm", so only the number before the space
        // is kept.
        if (!DateFormat.is24HourFormat(getContext())) minute = minute.split(" ".toRegex())[0]

        if (fromClockInOut && isTimeSheetRounding!!){
            // Rounds to the nearest increment. With 15, minute 52 gives 52 / 15 = 3.47, which
            // rounds to 3, so 45; minute 53 gives 3.53, which rounds to 4, so 60.
            val updatedMinutesTs = (minute.toDouble() / roundingIncrement!!).roundToInt() * roundingIncrement
            var hasElementInArray = false
            roundingArray.forEach {
                if (it.toInt() == updatedMinutesTs){
                    minutePicker.value = roundingArray.indexOf(it)
                    hasElementInArray = true
                }
            }

            // Rounded minute is not offered by the picker
            if (!hasElementInArray){
                if (DateFormat.is24HourFormat(getContext())){
                    if (hour < 23) {
                        newTime = "${hour + 1}:$minute"
                        minutePicker.value = 0
                    } else
                        minutePicker.value = roundingArray.size-1
                } else {
                    if (hour < 11) {
                        // The 12-hour branch keeps the whole minute part, am/pm suffix included,
                        // so the AM/PM check below still finds it in newTime.
                        newTime = "${hour + 1}:${timeSplit[1]}"
                        minutePicker.value = 0
                    } else
                        minutePicker.value = roundingArray.size-1
                }
            }
        } else {
            // Without rounding, the minute is matched by value against Utils.getMinutes; null
            // entries are skipped.
            for (i in 0 until Utils.getMinutes().size) {
                val minuteValue = Utils.getMinutes()[i]
                if (minuteValue != null && minuteValue.toInt() == minute.toInt()) {
                    minutePicker.value = i
                }
            }
        }

        val hoursArrays: MutableList<String> = mutableListOf()
        if (DateFormat.is24HourFormat(getContext())) {
            hoursArrays.addAll(Utils.getHours24())
        } else {
            hoursArrays.addAll(Utils.getHours12())
            val timeSplit = newTime.lowercase()
            // Compared with the English AM marker in lowercase; any string not containing it
            // selects index 1 of the AM/PM picker.
            val amString = DateFormatSymbols(Locale.ENGLISH).amPmStrings[0].lowercase()
            if (timeSplit.contains(amString)) amPMPicker.value = 0 else amPMPicker.value = 1
        }

        // Set hours' values
        for (i in 0 until hoursArrays.size) {
            // The hour is parsed from newTime rather than time, so an hour advanced by rounding
            // above is the one selected here.
            if (hoursArrays[i].toInt() == newTime.split(":".toRegex())[0].toInt()) {
                hoursPicker.value = i
            }
        }
    }

    /**
     * Reads the pickers, stores the result in startTime or endTime according to isEnd, and writes
     * its display text into the matching label. Both branches of the null check below end up
     * updating only that one label.
     */
    private fun applyPickerTime(
        hoursPicker: NumberPicker,
        minutePicker: NumberPicker,
        amPMPicker: NumberPicker,
        isEnd: Boolean
    ) {
        val pickedTime = formatPickerTime(hoursPicker, minutePicker, amPMPicker)
        if (!isEnd) {
            startTime = pickedTime
        } else {
            endTime = pickedTime
        }

        if (startTime != null && endTime != null) {
            if (isEnd) {
                // update end time display
                findViewById<TextView>(ViewIds.tvEndTime)!!.text = pickedTime.first
            } else {
                // update start time display
                findViewById<TextView>(ViewIds.tvStartTime)!!.text = pickedTime.first
            }
        } else {
            // only one is set, still update visible label
            if (!isEnd) {
                findViewById<TextView>(ViewIds.tvStartTime)!!.text = pickedTime.first
            } else {
                findViewById<TextView>(ViewIds.tvEndTime)!!.text = pickedTime.first
            }
        }
    }

    private fun formatPickerTime(hoursPicker: NumberPicker, minutesPicker: NumberPicker, amPMPicker: NumberPicker): Pair<String, String> {
        // selectedHour is the hour picker's index, zero-padded, not the text shown at that index.
        this@ManualTimeEntryDialog.selectedHour = String.format("%02d", hoursPicker.value)
        // With rounding, the minute is the integer value of roundingArray at the picker index;
        // otherwise the index itself is the minute.
        val minuteValue = if (fromClockInOut && isTimeSheetRounding == true) roundingArray[minutesPicker.value].toInt() else minutesPicker.value
        this@ManualTimeEntryDialog.selectedMinute = String.format("%02d", minuteValue)
        val amPM = Utils.getAmPm()[amPMPicker.value].lowercase()
        // The raw picker indexes go to formatTime, which uses them directly as Calendar hour and
        // AM/PM fields.
        this@ManualTimeEntryDialog.time24 = formatTime(hoursPicker.value, minuteValue, amPMPicker.value)

        this@ManualTimeEntryDialog.displayTime = if (DateFormat.is24HourFormat(getContext())) {
            "$selectedHour:$selectedMinute"
        } else {
            // The 12-hour display takes the hour text at the picker's index, then a colon, the
            // padded minute, a space and the lowercase AM/PM label.
            val amPMRes = Utils.getHours12()[hoursPicker.value] + ":" + selectedMinute.toString() + " " + amPM
            amPMRes
        }

        return Pair(first = this@ManualTimeEntryDialog.displayTime, second =  this@ManualTimeEntryDialog.time24)
    }

    // Utility: Highlight/unhighlight functions
    private fun highlightStartTime() {
        findViewById<TextView>(ViewIds.tvStartTimeTitle)!!.setTextColor(ContextCompat.getColor(getContext(), R.color.blueberry))
        findViewById<TextView>(ViewIds.tvStartTime)!!.setTextColor(ContextCompat.getColor(getContext(), R.color.blueberry))
        findViewById<TextView>(ViewIds.tvEndTimeTitle)!!.setTextColor(ContextCompat.getColor(getContext(), R.color.spanish_gray))
        findViewById<TextView>(ViewIds.tvEndTime)!!.setTextColor(ContextCompat.getColor(getContext(), R.color.raisin_black))
        findViewById<LinearLayout>(ViewIds.llStartTime)!!.background = ContextCompat.getDrawable(getContext(), R.drawable.manual_entry_time_background)
        findViewById<LinearLayout>(ViewIds.llEndTime)!!.background = null

        val _hoursPicker = findViewById<NumberPicker>(R.id.hoursPicker)!!
        val _minutePicker = findViewById<NumberPicker>(R.id.minutePicker)!!
        val _amPMPicker = findViewById<NumberPicker>(R.id.am_pm)!!
        // Falls back to 09:00 when no start time exists, then loads it, so highlighting also
        // repositions the pickers.
        val startTime = (startTime?.first ?: "09:00")
        setPickersFromTime(_hoursPicker, _minutePicker, _amPMPicker, startTime)
    }

    private fun highlightEndTime() {
        findViewById<TextView>(ViewIds.tvStartTimeTitle)!!.setTextColor(ContextCompat.getColor(getContext(), R.color.spanish_gray))
        findViewById<TextView>(ViewIds.tvStartTime)!!.setTextColor(ContextCompat.getColor(getContext(), R.color.raisin_black))
        findViewById<TextView>(ViewIds.tvEndTimeTitle)!!.setTextColor(ContextCompat.getColor(getContext(), R.color.blueberry))
        findViewById<TextView>(ViewIds.tvEndTime)!!.setTextColor(ContextCompat.getColor(getContext(), R.color.blueberry))
        findViewById<LinearLayout>(ViewIds.llStartTime)!!.background = null
        findViewById<LinearLayout>(ViewIds.llEndTime)!!.background = ContextCompat.getDrawable(getContext(), R.drawable.manual_entry_time_background)

        val _hoursPicker = findViewById<NumberPicker>(R.id.hoursPicker)!!
        val _minutePicker = findViewById<NumberPicker>(R.id.minutePicker)!!
        val _amPMPicker = findViewById<NumberPicker>(R.id.am_pm)!!
        // Falls back to 17:00 when no end time exists, then loads it into the pickers, as with the
        // start field.
        val endTime = (endTime?.first ?: "17:00")
        setPickersFromTime(_hoursPicker, _minutePicker, _amPMPicker, endTime)
    }

    // Format a time from picker's value to a string based on (AM/PM or 24h)
    private fun formatTime(hourOfDay: Int, minute: Int, am: Int): String {
        val is24Hour = DateFormat.is24HourFormat(getContext())
        // Starts from the current date and time; only hour, minute and second are overwritten, so
        // the result keeps today's date.
        val calendar = Calendar.getInstance()
        if (is24Hour) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        } else {
            // In 12-hour mode the hour index is set as Calendar.HOUR (0 to 11) and the AM/PM index
            // as Calendar.AM_PM (0 is AM, 1 is PM).
            calendar.set(Calendar.HOUR, hourOfDay)
            calendar.set(Calendar.AM_PM, am)
        }
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        val pickedTime = calendar.time
        // Returns the token after the first space of formatDate's output; the defaults in
        // showWithTimes use an HH:mm:ss form for this element.
        return pickedTime.formatDate().split(" ")[1]
    }

    // Helper for external usage
    fun showWithTimes(
        title: String?,
        selectedTime: String?,
        startTS: Pair<String, String>?,
        endTS: Pair<String, String>?,
        isEndTime: Boolean
    ) {
        // State is set before super.show(), because the first show runs onCreate, and the code
        // after it expects the fields to be ready.
        this.sectionTitle = title
        this.editingEnd = isEndTime

        // Use the given times or fall back to defaults
        this.startTime = startTS ?: Pair(
            first = if (!DateFormat.is24HourFormat(context)) {
                toAmPmTime("09:00").lowercase()
            } else {
                "09:00"
            },
            second = "09:00:00"
        )
        this.endTime = endTS ?: Pair(
            first = if (!DateFormat.is24HourFormat(context)) {
                toAmPmTime("17:00").lowercase()
            } else {
                "17:00"
            },
            second = "17:00:00"
        )

        // Show dialog
        super.show()
        // Views are looked up only after show, once the content view exists.
        val btnNext = findViewById<TextView>(R.id.btnNext)!!
        val btnSave = findViewById<TextView>(R.id.btnSave)!!

        // Set visibility
        if (startTS != null && endTS != null) {
            // When both pairs are supplied, Save is shown directly; otherwise Next has to be used
            // first.
            btnNext.visibility = View.GONE
            btnSave.visibility = View.VISIBLE
        } else {
            btnNext.visibility = View.VISIBLE
            btnSave.visibility = View.GONE
        }

        // Update start and end fields
        this@ManualTimeEntryDialog.startTime?.first?.let { timeStart ->
            findViewById<TextView>(ViewIds.tvStartTime)!!.text = timeStart.lowercase()
        }
        this@ManualTimeEntryDialog.endTime?.first?.let { timeEnd ->
            findViewById<TextView>(ViewIds.tvEndTime)!!.text = timeEnd.lowercase()
        }

        // Decide which is editing
        if (isEndTime) highlightEndTime() else highlightStartTime()

        // Set pickers
        val hoursPicker = findViewById<NumberPicker>(R.id.hoursPicker)!!
        val minutePicker = findViewById<NumberPicker>(R.id.minutePicker)!!
        val amPMPicker = findViewById<NumberPicker>(R.id.am_pm)!!

        // selectedTime, when given, overrides the time that highlighting just loaded; the default
        // depends on which field is active and on the 24-hour setting.
        val toUse = (selectedTime ?: (
            if (isEndTime) {
                if (DateFormat.is24HourFormat(context)) "17:00" else toAmPmTime("17:00").lowercase()
            } else {
                if (!DateFormat.is24HourFormat(context)) toAmPmTime("09:00")
                    .lowercase() else "09:00"
            }
        ))
        setPickersFromTime(hoursPicker, minutePicker, amPMPicker, toUse)
        // Writing the picker result back replaces the active pair with what the pickers show, so
        // with rounding the stored time is the rounded one, e.g. 10:52 becomes 10:45.
        applyPickerTime(hoursPicker, minutePicker, amPMPicker, isEndTime)
    }
}
