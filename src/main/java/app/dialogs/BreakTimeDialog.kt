/*
 * Bottom sheet that lets the user pick a duration with an hour picker and a minute picker and, for
 * breaks only, a paid or unpaid choice, then passes the result to the callback. Picker changes and
 * an optional starting hours string all go through updateSelectedTime, which keeps resultTime as
 * "HH:MM". The Done button reads resultTime and paid, then dismisses.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import app.prefs.LabelManager
import app.ui.extensions.show
import app.utils.KeyboardUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.shawnlin.numberpicker.NumberPicker
import com.solvinia.jallalin.R

class BreakTimeDialog(
    mContext: Context,
    private val title: String = LabelManager.getLabel("add_break_time"),
    private val hours: String?,
    private var paid: Boolean = false,
    private val isBreak: Boolean = false,
    private val callback: (String, Boolean) -> Unit
) : BottomSheetDialog(mContext, R.style.AppBottomSheetDialogTheme) {

    private var selectedTime = ""
    private var selectedHours = "00"
    private var selectedMinutes = "00"
    /**
     * Stays null until a picker moves or a starting hours string is applied; while it is null,
     * Done closes the sheet without calling the callback.
     */
    private var resultTime: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)

        val parent = findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The sheet opens fully expanded, and skipCollapsed makes a downward drag hide it instead
        // of stopping at the collapsed height.
        BottomSheetBehavior.from(parent!!).state = BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from(parent).skipCollapsed = true

        findViewById<TextView>(R.id.txtTitle)?.text = title

        val btnDone = findViewById<TextView>(R.id.txtSave)!!
        btnDone.text = LabelManager.getLabel("done")

        val hourPicker = findViewById<NumberPicker>(R.id.hourPicker)!!
        val minutesPicker = findViewById<NumberPicker>(R.id.minutesPicker)!!

        hourPicker.apply {
            minValue = 0
            // The hour range is sized from the label list, so picker value N is an index that
            // displays the Nth label.
            maxValue = KeyboardUtils.hourLabels().size - 1
            displayedValues = KeyboardUtils.hourLabels().toTypedArray()
        }

        minutesPicker.apply {
            minValue = 0
            maxValue = 59
            displayedValues = KeyboardUtils.minuteLabels()
        }

        val radioGroup = findViewById<RadioGroup>(R.id.radioButtons)
        val radioButtonPaid = findViewById<AppCompatRadioButton>(R.id.paidRadioButton)
        val radioButtonUnpaid = findViewById<AppCompatRadioButton>(R.id.unPaidRadioButton)

        // The paid choice is shown and tracked only for breaks; otherwise paid keeps its
        // constructor value and reaches the callback unchanged.
        if(isBreak) {
            radioGroup?.show()
            radioButtonPaid?.isChecked = paid
            radioButtonUnpaid?.isChecked = !paid

            radioGroup?.setOnCheckedChangeListener { _, checkId ->  onPaidChanged(checkId)}
        }

        btnDone.setOnClickListener { onConfirmClick(it) }

        hourPicker.setOnValueChangedListener { picker, oldVal, newVal -> onHoursChanged(hourPicker, minutesPicker, picker, oldVal, newVal) }
        minutesPicker.setOnValueChangedListener { picker, oldVal, newVal ->  onMinutesChanged(hourPicker, minutesPicker, picker, oldVal, newVal)}

        // When hours is given, both pickers start there and resultTime is filled at once, so Done
        // returns a time even if the user changes nothing.
        hours?.let {
            applyInitialTime(hourPicker, minutesPicker, it)
            updateSelectedTime(hourPicker, minutesPicker)
        }
    }

    private fun onPaidChanged(checkId: Int) {
        // Any other id, such as -1 when the group is cleared, leaves paid as it was.
        if (checkId == R.id.paidRadioButton) {
            paid = true
        } else if (checkId == R.id.unPaidRadioButton) {
            paid = false
        }
    }

    private fun onConfirmClick(it: View?) {
        resultTime?.let { callback(it, paid) }
        this.dismiss()
    }

    /**
     * Both change listeners ignore which picker moved and its old and new values, and rebuild the
     * time from both pickers.
     */
    private fun onMinutesChanged(hourPicker: NumberPicker, minutesPicker: NumberPicker , picker: NumberPicker?, oldVal: Int, newVal: Int) {
        updateSelectedTime(hourPicker, minutesPicker)
    }

    private fun onHoursChanged(hourPicker: NumberPicker, minutesPicker: NumberPicker ,picker: NumberPicker?, oldVal: Int, newVal: Int) {
        updateSelectedTime(hourPicker, minutesPicker)
    }
    private fun updateSelectedTime(hourPicker: NumberPicker, minutesPicker: NumberPicker) {
        // Values are zero-padded to two digits, so hour 1 and minute 5 give "01:05"; the hour part
        // is the picker index, not its displayed label.
        selectedHours = "%02d".format(hourPicker.value)
        selectedMinutes = "%02d".format(minutesPicker.value)
        selectedTime = "$selectedHours:$selectedMinutes"
        resultTime = selectedTime

    }
    private fun applyInitialTime(start: NumberPicker, end: NumberPicker, initialTime: String) {
        // Expects "H:M" text, so "1:30" sets the values to 1 and 30; text without a colon or with
        // non-digit parts throws.
        val hour = initialTime.split(":")[0].toInt()
        val minute = initialTime.split(":")[1].toInt()
        start.value = hour
        end.value = minute
    }

}
