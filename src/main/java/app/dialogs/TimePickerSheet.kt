/*
 * Shows a bottom sheet with an hours picker and a minutes picker, and reports the chosen time to a
 * callback as an HH:mm string. Every scroll or value change on either picker rebuilds the stored
 * string from both picker values. The Select button and cancelling the sheet both pass that string
 * to the callback, but only once one has been stored. A supplied initial time sets both pickers
 * and stores the matching string at once.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.prefs.LabelManager
import app.ui.PickerChangeListener
import app.utils.KeyboardUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shawnlin.numberpicker.NumberPicker
import com.solvinia.jallalin.R

/**
 * Bottom sheet for selecting hours and minutes.
 * Cancelling the dialog passes the last picked time to the callback, if one was picked.
 * @property title title of the sheet
 * @property initialHours time (HH:mm) to populate the pickers with, if any.
 * @property callback receives the selected time as a 24 hour format string (HH:mm).
 */
class TimePickerSheet(
    mContext: Context,
    private val title: String,
    private val initialHours: String?,
    private val callback: (String) -> Unit
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme), DialogInterface.OnCancelListener {

    /**
     * Only updateTimeFromPickers assigns this. If it stays unset, Select and cancel deliver
     * nothing to the callback.
     */
    private lateinit var selectedValue: String
    private var selectedHours = "00"
    private var selectedMinutes = "00"
    private var timeText: String = ""

    /**
     * Runs when the sheet is dismissed by back press or an outside touch. The Select button
     * dismisses instead, so it does not trigger this callback a second time.
     */
    override fun onCancel(p0: DialogInterface?) {
        if (::selectedValue.isInitialized) callback(selectedValue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setOnCancelListener(this)
        setCancelable(true)
        val bottomSheet: FrameLayout = findViewById(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet).setState(3)
        BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true)

        val timeTitle = findViewById<TextView?>(R.id.txtSetTime)
        timeTitle?.text = title

        // Buttons
        val btnSelect = findViewById<AppCompatButton>(R.id.btnSelect)!!
        btnSelect.text = LabelManager.getLabel("select")

        //Hours picker and minute picker
        val hoursPicker = findViewById<NumberPicker>(R.id.hoursPicker)!!
        val minutePicker = findViewById<NumberPicker>(R.id.minutePicker)!!

        // HOURS
        hoursPicker.apply {
            minValue = 0
            // Picker values are indexes into the label list, from 0 to size - 1. The stored hour
            // is the index, not the label text.
            maxValue = KeyboardUtils.hourLabels().size - 1
            displayedValues = KeyboardUtils.hourLabels().toTypedArray()
        }

        // MINUTES
        minutePicker.apply {
            minValue = 0
            maxValue = 59
            displayedValues = KeyboardUtils.minuteLabels()
        }

        btnSelect.setOnClickListener {
            if (::selectedValue.isInitialized) callback(selectedValue)
            dismiss()
        }

        // The same listener is registered for both scrolling and value changes. This keeps the
        // stored time current while the picker is still moving.
        val hoursPickerListener = PickerChangeListener { _ ->
            updateTimeFromPickers(hoursPicker, minutePicker)
        }

        hoursPicker.apply {
            setOnScrollListener(hoursPickerListener)
            setOnValueChangedListener(hoursPickerListener)
        }

        val minutePickerListener = PickerChangeListener { _ ->
            updateTimeFromPickers(hoursPicker, minutePicker)
        }

        minutePicker.apply {
            setOnScrollListener(minutePickerListener)
            setOnValueChangedListener(minutePickerListener)
        }

        // The stored string is built straight from the pickers here. Select or cancel with no
        // interaction therefore returns the initial time.
        if (initialHours != null) {
            setPickersFromTime(hoursPicker, minutePicker, initialHours)
            updateTimeFromPickers(hoursPicker, minutePicker)
        }


    }

    // Stores the picker values as an HH:mm string
    private fun updateTimeFromPickers(
        hoursPicker: NumberPicker,
        minutePicker: NumberPicker
    ) {
        // Pads each value to two digits. For example, hours 7 and minutes 5 become "07:05".
        selectedHours = String.format("%02d", hoursPicker.value)
        selectedMinutes = String.format("%02d", minutePicker.value)
        timeText = "$selectedHours:$selectedMinutes"
        selectedValue = timeText
    }

    private fun setPickersFromTime(hoursPicker: NumberPicker, minutePicker: NumberPicker, time: String) {
        // Expects "H:mm" or "HH:mm". For example, "9:30" sets hours to 9 and minutes to 30. Input
        // without a colon fails on the index, and non-numeric parts throw NumberFormatException.
        val timeArray = Regex(":").split(time)
        val hours = timeArray[0].toInt()
        val minutes = timeArray[1].toInt()
        hoursPicker.value = hours
        minutePicker.value = minutes

    }

}
