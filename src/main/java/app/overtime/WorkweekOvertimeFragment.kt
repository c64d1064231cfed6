/*
 * Lets a user edit a company's workweek and overtime rules: the start day, and weekly, daily and
 * daily double overtime, each with a threshold time and a pay rate. onCreateView builds the screen
 * and wires the pickers, then waits for the view model's settings stream; onSettingLoaded stores
 * the loaded CompanySetting and bindSettings fills the controls from it. From then on, every
 * picker, switch, text field and day choice writes straight into that one companySetting object
 * and calls enableSaveButton. onSaveClicked checks the three pay rate fields, then hands the same
 * object to updateCompanySetting, and handleUiState reacts to the result. The integer codes 0, 1
 * and 2 mean weekly, daily and daily double overtime in both updateCalculateAfter and
 * applyPayRate.
 */
package app.overtime

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.binding.OvertimeBaseBinding
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.model.CompanyPayrollSettings
import app.overtime2.WeekdayPickerDialog
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import app.ui.extensions.ViewUtils
import app.utils.Utils
import com.shawnlin.numberpicker.NumberPicker
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.database.entities.Weekday
import java.util.Locale
import javax.inject.Inject

class WorkweekOvertimeFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created on first access, which happens in onCreateView, so viewModelFactory must already be
     * injected by then.
     */
    private val viewModel: CompanyOvertimeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CompanyOvertimeViewModel::class.java)
    }
    /**
     * Assigned only in onSettingLoaded; every handler that reads or writes it must run after the
     * first load, or the lateinit access throws.
     */
    private lateinit var companySetting: CompanySetting
    private lateinit var saveBtn: TextView
    /**
     * Elapsed-realtime stamp of the last save tap, used by onSaveClicked to drop taps that come
     * less than one second apart.
     */
    private var lastClickTime: Long = 0
    /**
     * Kept from onAttach so enableSaveButton, onSaveClicked and the weekday dialog can resolve
     * colors and build views.
     */
    private lateinit var mContext: Context
    /**
     * Set only when the loaded start day matches a known weekday; onDaysSelectorClick passes it to
     * the dialog as the current choice.
     */
    private lateinit var selectedDay: Weekday

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    companion object {
        fun newInstance() = WorkweekOvertimeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is never stored in a field; it is passed to each handler, so the lambdas
        // below hold it for the life of the view.
        val binding = OvertimeBaseBinding.inflate(inflater, container, false)

        binding.footerBinding.txtLabel.setText(LabelManager.getLabel("workweek_start_day"))

        binding.weeklyOvertime.label.setText(LabelManager.getLabel("calculate_after"))
        binding.weeklyOvertime.value.setText(LabelManager.getLabel("overtime_pay_rate"))

        binding.dailyOvertime.label.setText(LabelManager.getLabel("calculate_after"))
        binding.dailyOvertime.value.setText(LabelManager.getLabel("overtime_pay_rate"))

        binding.dailyDoubleOvertime.label.setText(LabelManager.getLabel("calculate_after"))
        binding.dailyDoubleOvertime.value.setText(LabelManager.getLabel("overtime_pay_rate"))

        ViewUtils.hide(binding.appBar.imgAdd)
        // The app bar's edit text view serves as the save button, and enableSaveButton and
        // onSaveClicked change its color and enabled state.
        saveBtn = binding.appBar.txtEdit

        ViewUtils.show(saveBtn)
        saveBtn.setText(LabelManager.getLabel("save"))
        saveBtn.setOnClickListener { onSaveClicked(binding, it) }

        binding.appBar.txtTitle.setText(LabelManager.getLabel("workweek_overtime"))
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { onBackClicked(it) }

        binding.workweekHeader.setTitle(LabelManager.getLabel("workweek"))
        ViewUtils.hide(binding.workweekHeader.bottomLine)
        binding.overtimeHeader.setTitle(LabelManager.getLabel("overtime"))
        ViewUtils.hide(binding.overtimeHeader.bottomLine)

        binding.weeklyOvertime.checkboxRow.setTitle(LabelManager.getLabel("weekly_overtime"))
        binding.dailyOvertime.checkboxRow.setTitle(LabelManager.getLabel("daily_overtime"))
        binding.dailyDoubleOvertime.checkboxRow.setTitle(LabelManager.getLabel("daily_double_overtime"))

        // Tapping the threshold label opens or closes that section's picker; see
        // toggleWeeklyHours.
        val weeklyHoursLabel = binding.weeklyOvertime.editTextHours
        weeklyHoursLabel.setOnClickListener {
            toggleWeeklyHours(binding, it)
        }
        val weeklyHoursPicker = binding.weeklyOvertime.numberPickerView.hourPicker
        val weeklyMinutesPicker = binding.weeklyOvertime.numberPickerView.minutesPicker
        ViewUtils.hide(binding.weeklyOvertime.numberPickerView.amPM)
        weeklyHoursPicker.setMinValue(0)
        // Picker values are indexes into the week hours list, so the highest value is its size
        // minus one and the picker shows the list's strings, not the raw index.
        weeklyHoursPicker.setMaxValue(Utils.getHoursInWeekFormat().size - 1)
        weeklyHoursPicker.setDisplayedValues(Utils.getHoursInWeekFormat().toTypedArray())
        weeklyMinutesPicker.setMinValue(0)
        // Minutes use the same scheme: indexes 0 to 59 into Utils.getMinutesFormat(), which must
        // hold at least 60 entries.
        weeklyMinutesPicker.setMaxValue(59)
        weeklyMinutesPicker.setDisplayedValues(Utils.getMinutesFormat())
        // The hour and minute listeners both call updateCalculateAfter with code 0, which reads
        // both pickers again, so a change to either one rewrites the whole weekly threshold.
        weeklyHoursPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            onWeeklyHourChanged(binding, weeklyHoursLabel, picker, oldVal, newVal)
        }
        weeklyMinutesPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            onWeeklyMinuteChanged(binding, weeklyHoursLabel, picker, oldVal, newVal)
        }

        val dailyHoursLabel = binding.dailyOvertime.editTextHours
        dailyHoursLabel.setOnClickListener {
            toggleDailyHours(binding, it)
        }
        val dailyHoursPicker = binding.dailyOvertime.numberPickerView.hourPicker
        val dailyMinutesPicker = binding.dailyOvertime.numberPickerView.minutesPicker
        ViewUtils.hide(binding.dailyOvertime.numberPickerView.amPM)
        dailyHoursPicker.setMinValue(0)
        // The daily picker uses the day hours list instead of the week list, so its range is
        // shorter than the weekly one.
        dailyHoursPicker.setMaxValue(Utils.getHoursInDayFormat().size - 1)
        dailyHoursPicker.setDisplayedValues(Utils.getHoursInDayFormat().toTypedArray())
        dailyMinutesPicker.setMinValue(0)
        dailyMinutesPicker.setMaxValue(59)
        dailyMinutesPicker.setDisplayedValues(Utils.getMinutesFormat())
        dailyHoursPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            onDailyHourChanged(binding, dailyHoursLabel, picker, oldVal, newVal)
        }
        dailyMinutesPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            onDailyMinuteChanged(binding, dailyHoursLabel, picker, oldVal, newVal)
        }

        val dailyDoubleHoursLabel = binding.dailyDoubleOvertime.editTextHours
        dailyDoubleHoursLabel.setOnClickListener {
            toggleDailyDoubleHours(binding, it)
        }
        val dailyDoubleHoursPicker = binding.dailyDoubleOvertime.numberPickerView.hourPicker
        val dailyDoubleMinutesPicker = binding.dailyDoubleOvertime.numberPickerView.minutesPicker
        ViewUtils.hide(binding.dailyDoubleOvertime.numberPickerView.amPM)
        dailyDoubleHoursPicker.setMinValue(0)
        // Daily double shares the day hours list with daily overtime; the two differ only in the
        // code passed on, 2 instead of 1.
        dailyDoubleHoursPicker.setMaxValue(Utils.getHoursInDayFormat().size - 1)
        dailyDoubleHoursPicker.setDisplayedValues(Utils.getHoursInDayFormat().toTypedArray())
        dailyDoubleMinutesPicker.setMinValue(0)
        dailyDoubleMinutesPicker.setMaxValue(59)
        dailyDoubleMinutesPicker.setDisplayedValues(Utils.getMinutesFormat())
        dailyDoubleHoursPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            onDailyDoubleHourChanged(binding, dailyDoubleHoursLabel, picker, oldVal, newVal)
        }
        dailyDoubleMinutesPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            onDailyDoubleMinuteChanged(binding, dailyDoubleHoursLabel, picker, oldVal, newVal)
        }

        // Null emissions are skipped, so nothing is bound until real settings arrive; each
        // non-null emission replaces companySetting and binds again.
        viewModel.observeCompanySettingsWeekdaysPayroll()
            .observe(viewLifecycleOwner) { if (it != null) onSettingLoaded(binding, it) }

        viewModel.uiState().observe(viewLifecycleOwner) {
            handleUiState(binding, it)
        }

        return binding.root
    }

    /**
     * overtimeFlag is a binding variable that Loading sets to true and Error and Success2 set to
     * false. Only Error re-enables save; after Success2 the button stays disabled until another
     * edit calls enableSaveButton.
     */
    private fun handleUiState(binding: OvertimeBaseBinding, uiState: UiState) {
        when (uiState) {
            is UiState.Loading -> {
                binding.overtimeFlag = true
            }
            is UiState.Error -> {
                binding.overtimeFlag = false
                enableSaveButton()
                EventBus.post(0, ErrorEvent(uiState.message, uiState.details))
            }
            is UiState.Success2 -> {
                binding.overtimeFlag = false
                EventBus.post(0, SuccessMessage(uiState.title, uiState.message))
            }
            else -> {}
        }
    }

    /**
     * The three toggle methods work as an accordion: the tapped section flips open or closed and
     * the other two are always closed, so at most one picker shows at a time.
     */
    private fun toggleWeeklyHours(binding: OvertimeBaseBinding, view: View) {
        with(binding.weeklyOvertime) {
            firstSection.isExpanded = !firstSection.isExpanded
        }
        with(binding.dailyOvertime) {
            firstSection.isExpanded = false
        }
        with(binding.dailyDoubleOvertime) {
            firstSection.isExpanded = false
        }
    }

    /**
     * The picker and value arguments are ignored; the current values are read back from the views
     * inside updateCalculateAfter.
     */
    private fun onWeeklyHourChanged(
        binding: OvertimeBaseBinding,
        weeklyHoursLabel: TextView,
        picker: NumberPicker,
        oldValue: Int,
        p: Int
    ) {
        val timePicker = binding.weeklyOvertime.numberPickerView
        val calculateAfterView = timePicker.numberPickerItem
        updateCalculateAfter(calculateAfterView, weeklyHoursLabel, 0)
    }

    private fun onWeeklyMinuteChanged(
        binding: OvertimeBaseBinding,
        weeklyHoursLabel: TextView,
        picker: NumberPicker,
        oldValue: Int,
        p: Int
    ) {
        val timePicker = binding.weeklyOvertime.numberPickerView
        val calculateAfterView = timePicker.numberPickerItem
        updateCalculateAfter(calculateAfterView, weeklyHoursLabel, 0)
    }

    private fun toggleDailyHours(binding: OvertimeBaseBinding, view: View) {
        with(binding.dailyOvertime) {
            firstSection.isExpanded = !firstSection.isExpanded
        }
        with(binding.weeklyOvertime) {
            firstSection.isExpanded = false
        }
        with(binding.dailyDoubleOvertime) {
            firstSection.isExpanded = false
        }
    }

    private fun onDailyHourChanged(
        binding: OvertimeBaseBinding,
        dailyHoursLabel: TextView,
        picker: NumberPicker,
        oldValue: Int,
        p: Int
    ) {
        val timePicker = binding.dailyOvertime.numberPickerView
        val calculateAfterView = timePicker.numberPickerItem
        updateCalculateAfter(calculateAfterView, dailyHoursLabel, 1)
    }

    private fun onDailyMinuteChanged(
        binding: OvertimeBaseBinding,
        dailyHoursLabel: TextView,
        picker: NumberPicker,
        oldValue: Int,
        p: Int
    ) {
        val timePicker = binding.dailyOvertime.numberPickerView
        val calculateAfterView = timePicker.numberPickerItem
        updateCalculateAfter(calculateAfterView, dailyHoursLabel, 1)
    }

    private fun toggleDailyDoubleHours(binding: OvertimeBaseBinding, view: View) {
        with(binding.dailyDoubleOvertime) {
            firstSection.isExpanded = !firstSection.isExpanded
        }
        with(binding.weeklyOvertime) {
            firstSection.isExpanded = false
        }
        with(binding.dailyOvertime) {
            firstSection.isExpanded = false
        }
    }

    private fun onDailyDoubleHourChanged(
        binding: OvertimeBaseBinding,
        hoursLabel: TextView,
        picker: NumberPicker,
        oldValue: Int,
        p: Int
    ) {
        val timePicker = binding.dailyDoubleOvertime.numberPickerView
        val calculateAfterView = timePicker.numberPickerItem
        updateCalculateAfter(calculateAfterView, hoursLabel, 2)
    }

    private fun onDailyDoubleMinuteChanged(
        binding: OvertimeBaseBinding,
        hoursLabel: TextView,
        picker: NumberPicker,
        oldValue: Int,
        p: Int
    ) {
        val timePicker = binding.dailyDoubleOvertime.numberPickerView
        val calculateAfterView = timePicker.numberPickerItem
        updateCalculateAfter(calculateAfterView, hoursLabel, 2)
    }

    /**
     * Reads both pickers of the given view, stores the threshold in the companySetting field
     * chosen by type, then writes a short label. For type 0 with hours entry "7" and minutes entry
     * "30", weeklyCalculateAfter becomes "07:30" and the label "7h 30m". Hours entries must parse
     * as integers, since toInt() would throw otherwise.
     */
    private fun updateCalculateAfter(
        calculateAfterView: View,
        label: TextView,
        type: Int
    ) {
        val hoursPicker = calculateAfterView.findViewById<NumberPicker>(R.id.hourPicker)
        val minuteMinutePicker = calculateAfterView.findViewById<NumberPicker>(R.id.minutesPicker)

        // The minutes entry is used as it is in the stored string, while the hours entry gets a
        // leading zero below 10.
        var minutes = Utils.getMinutesFormat()[minuteMinutePicker.value]!!
        var hours: String
        when (type) {
            0 -> {
                hours = Utils.getHoursInWeekFormat()[hoursPicker.value]
                if (hours.toInt() > 9) {
                    companySetting.weeklyCalculateAfter = "$hours:$minutes"
                } else {
                    companySetting.weeklyCalculateAfter = "0$hours:$minutes"
                }
            }
            1 -> {
                hours = Utils.getHoursInDayFormat()[hoursPicker.value]
                if (hours.toInt() > 9) {
                    companySetting.dailyCalculateAfter = "$hours:$minutes"
                } else {
                    companySetting.dailyCalculateAfter = "0$hours:$minutes"
                }
            }
            2 -> {
                hours = Utils.getHoursInDayFormat()[hoursPicker.value]
                if (hours.toInt() > 9) {
                    companySetting.dailyDoubleCalculateAfter = "$hours:$minutes"
                } else {
                    companySetting.dailyDoubleCalculateAfter = "0$hours:$minutes"
                }

            }
            else -> hours = "0"
        }
        // Branches are tried in order: hours 0 gives minutes only (hours 0, minutes "30" gives "30
        // min", and minutes 0 gives "0 min"), a whole number of hours gives just "Nh", and "0h" is
        // reached only if no branch above matches.
        val text = when {
            hours.toInt() > 0 && minutes.toInt() > 0 -> "${hours}h:${minutes}m"
            hours.toInt() == 0 -> "${minutes.toInt()} min"
            hours.toInt() > 0 && minutes.toInt() == 0 -> "${hours}h"
            else -> "0h"
        }
        label.text = text.replace(":", " ")

        // Every picker change marks the form as edited, even if the new value equals the saved
        // one.
        enableSaveButton()
    }

    /**
     * Does the reverse of updateCalculateAfter: it parses a stored "HH:MM" value, sets the pickers
     * and writes the label. For "08:05" the pickers go to 8 and 5 and the label reads "8h 05m". A
     * null value throws at the !! below, and text without a colon throws on index 1.
     */
    private fun bindCalculateAfter(
        label: TextView?,
        hourPicker: NumberPicker,
        minuteMinutePicker: NumberPicker,
        calculateAfter: String?
    ) {
        val hour = calculateAfter!!.split(":")[0].toInt()
        val minutes = calculateAfter.split(":")[1].toInt()

        val text = when {
            hour > 0 && minutes > 0 -> {
                if (minutes > 9) {
                    "${hour}h:${minutes}m"
                } else {
                    "${hour}h:0${minutes}m"
                }
            }
            hour == 0 && minutes > 0 -> "${minutes}m"
            hour > 0 && minutes == 0 -> "${hour}h"
            else -> "0h"
        }

        // Picker values are indexes, so this relies on each hours and minutes list entry sitting
        // at the index equal to its number.
        hourPicker.value = hour
        minuteMinutePicker.value = minutes
        label?.text = text.replace(":", " ")
    }

    /**
     * Returns true at once for an overtime type that is switched off, leaving its stored rate
     * untouched. Otherwise an empty field, or text that toFloat() rejects, gets the error
     * background and focus and returns false. Valid text such as "1.5" resets the background and
     * stores 1.5f in the rate field chosen by overtimeType.
     */
    private fun applyPayRate(editTextRate: AppCompatEditText, overtimeType: Int): Boolean {
        if (overtimeType == 0 && !companySetting.weeklyOvertime) return true
        if (overtimeType == 1 && !companySetting.dailyOvertime) return true
        if (overtimeType == 2 && !companySetting.dailyDoubleOvertime) return true

        try {
            if (editTextRate.text!!.isEmpty()) {
                editTextRate.setBackgroundResource(R.drawable.overtime_edit_text_error_background)
                editTextRate.requestFocus()
                return false
            }
            editTextRate.setBackgroundResource(R.drawable.overtime_edit_text_background)

            val value = editTextRate.text!!.toString().toFloat()
            when (overtimeType) {
                0 -> companySetting.weeklyPayRate = value
                1 -> companySetting.dailyPayRate = value
                2 -> companySetting.dailyDoublePayRate = value
            }

        } catch (e: Exception) {
            editTextRate.setBackgroundResource(R.drawable.overtime_edit_text_error_background)
            editTextRate.requestFocus()
            return false
        }
        return true
    }

    /**
     * The color changes only on the disabled-to-enabled step, undoing the grey that onSaveClicked
     * sets; calling it again while enabled has no visible effect.
     */
    private fun enableSaveButton() {
        if (!saveBtn.isEnabled) {
            saveBtn.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.blueberry
                )
            )
        }
        saveBtn.isEnabled = true
    }

    /**
     * Runs after companySetting is assigned, and fills each control from it. Values are written
     * before the check and text listeners are attached, so the first fill does not mark the form
     * as edited.
     */
    private fun bindSettings(binding: OvertimeBaseBinding) {
        val startDayLabel = binding.footerBinding.txtStartDay
        // first() throws if startDay matches no weekday in ScheduleUtils.getWeekdays(). The name
        // gets its first letter in upper case for the default locale.
        startDayLabel.text =
            ScheduleUtils.getWeekdays()
                .first { it.id == companySetting.startDay }.name.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(
                        Locale.getDefault()
                    ) else it.toString()
                }

        // The picker dialog's content is inflated here with its title and button text set, then
        // passed to WeekdayPickerDialog as its content view.
        val view = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
            .apply {
                this.findViewById<TextView>(R.id.selectDayTitle).text =
                    LabelManager.getLabel("select_day")
                this.findViewById<AppCompatButton>(R.id.selectButton).text =
                    LabelManager.getLabel("select_day")
            }
        // On a choice, the dialog callback stores the chosen weekday's id as startDay and shows
        // its name without changing its case, unlike the title-cased text above.
        val daysBottomSheetDialog = WeekdayPickerDialog(mContext) {
            companySetting.startDay = it.id
            startDayLabel.text = it.name
            enableSaveButton()
        }
        with(daysBottomSheetDialog) {
            setContentView(view)
        }
        binding.footerBinding.rowButton.setOnClickListener { onDaysSelectorClick(daysBottomSheetDialog, it) }

        val weeklyOvertimeSwitch = binding.weeklyOvertime.checkboxRow.checkbox
        weeklyOvertimeSwitch.isChecked = companySetting.weeklyOvertime
        // The rate section is open only while its overtime type is on, and the switch listener
        // keeps the two in step after that.
        binding.weeklyOvertime.secondSection.isExpanded = companySetting.weeklyOvertime
        weeklyOvertimeSwitch.setOnCheckedChangeListener { compoundButton, flag ->
            onWeeklyOvertimeToggled(binding, compoundButton, flag)
        }
        // Rates are shown with Float.toString, so a stored 1.5 appears as "1.5" and a whole rate
        // like 2 appears as "2.0".
        binding.weeklyOvertime.editTextRate.setText(companySetting.weeklyPayRate.toString())

        val dailyOvertimeSwitch = binding.dailyOvertime.checkboxRow.checkbox
        dailyOvertimeSwitch.isChecked = companySetting.dailyOvertime
        binding.dailyOvertime.secondSection.isExpanded = companySetting.dailyOvertime
        dailyOvertimeSwitch.setOnCheckedChangeListener { compoundButton, flag ->
            onDailyOvertimeToggled(binding, compoundButton, flag)
        }
        binding.dailyOvertime.editTextRate.setText(companySetting.dailyPayRate.toString())

        val dailyDoubleSwitch = binding.dailyDoubleOvertime.checkboxRow.checkbox
        dailyDoubleSwitch.isChecked = companySetting.dailyDoubleOvertime
        // Daily double overtime can be switched only while daily overtime is on; if daily is off
        // its switch cannot be clicked and its rate section stays closed, whatever its stored flag
        // says.
        if (!companySetting.dailyOvertime) {
            binding.dailyDoubleOvertime.checkboxRow.checkbox.isClickable = false
        }
        if (!companySetting.dailyOvertime) {
            binding.dailyDoubleOvertime.secondSection.isExpanded = false
            binding.dailyDoubleOvertime.checkboxRow.checkbox.isClickable = false
        } else {
            binding.dailyDoubleOvertime.secondSection.isExpanded =
                companySetting.dailyDoubleOvertime
        }
        dailyDoubleSwitch.setOnCheckedChangeListener { compoundButton, flag ->
            onDailyDoubleOvertimeToggled(binding, compoundButton, flag)
        }
        binding.dailyDoubleOvertime.editTextRate.setText(companySetting.dailyDoublePayRate.toString())

        // Any edit to one of the three rate fields enables save, but the typed text reaches
        // companySetting only when applyPayRate runs at save time.
        binding.weeklyOvertime.editTextRate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                enableSaveButton()
            }
        })
        binding.dailyOvertime.editTextRate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                enableSaveButton()
            }
        })
        binding.dailyDoubleOvertime.editTextRate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                enableSaveButton()
            }
        })

        //Weekly Time picker
        val weeklyHoursLabel = binding.weeklyOvertime.editTextHours
        val weeklyHoursPicker = binding.weeklyOvertime.numberPickerView.hourPicker
        val weeklyMinutesPicker = binding.weeklyOvertime.numberPickerView.minutesPicker
        // Each threshold is read from companySetting and pushed into its pickers and label; the
        // pickers and labels are the ones wired in onCreateView.
        bindCalculateAfter(
            weeklyHoursLabel,
            weeklyHoursPicker,
            weeklyMinutesPicker,
            companySetting.weeklyCalculateAfter
        )

        //Daily time picker
        val dailyHoursLabel = binding.dailyOvertime.editTextHours
        val dailyHoursPicker = binding.dailyOvertime.numberPickerView.hourPicker
        val dailyMinutesPicker = binding.dailyOvertime.numberPickerView.minutesPicker
        bindCalculateAfter(
            dailyHoursLabel,
            dailyHoursPicker,
            dailyMinutesPicker,
            companySetting.dailyCalculateAfter
        )

        //Daily Double Time picker
        val dailyDoubleHoursLabel = binding.dailyDoubleOvertime.editTextHours
        val dailyDoubleHoursPicker = binding.dailyDoubleOvertime.numberPickerView.hourPicker
        val dailyDoubleMinutesPicker = binding.dailyDoubleOvertime.numberPickerView.minutesPicker
        bindCalculateAfter(
            dailyDoubleHoursLabel,
            dailyDoubleHoursPicker,
            dailyDoubleMinutesPicker,
            companySetting.dailyDoubleCalculateAfter
        )
    }

    /**
     * The full weekday list is cast to ArrayList, which throws if ScheduleUtils.getWeekdays()
     * returns another List type.
     */
    private fun onDaysSelectorClick(daysBottomSheetDialog: WeekdayPickerDialog, it: View?) {
        daysBottomSheetDialog.showWithDays(
            selectedDay,
            ScheduleUtils.getWeekdays() as ArrayList<Weekday>
        )
    }

    private fun onWeeklyOvertimeToggled(
        binding: OvertimeBaseBinding,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        // Toggling only flips the flag and opens or closes the rate section; the rate field's text
        // is checked later, and only while the flag is on.
        binding.weeklyOvertime.secondSection.isExpanded = isChecked
        companySetting.weeklyOvertime = isChecked
        enableSaveButton()
    }

    private fun onDailyOvertimeToggled(
        binding: OvertimeBaseBinding,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        // Turning daily overtime off also closes and unchecks daily double overtime. Unchecking
        // fires onDailyDoubleOvertimeToggled, which clears companySetting.dailyDoubleOvertime too,
        // so daily double can never stay on without daily.
        binding.dailyOvertime.secondSection.isExpanded = isChecked
        companySetting.dailyOvertime = isChecked
        binding.dailyDoubleOvertime.checkboxRow.checkbox.isClickable = isChecked
        if (!isChecked) {
            binding.dailyDoubleOvertime.secondSection.isExpanded = false
            binding.dailyDoubleOvertime.checkboxRow.checkbox.isChecked = false
        }
        enableSaveButton()
    }

    private fun onDailyDoubleOvertimeToggled(
        binding: OvertimeBaseBinding,
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        binding.dailyDoubleOvertime.secondSection.isExpanded = isChecked
        companySetting.dailyDoubleOvertime = isChecked
        enableSaveButton()
    }

    /**
     * Checks weekly, then daily, then daily double rates and stops at the first failure, so only
     * that field shows the error. When all pass, save is disabled and greyed, the progress bar is
     * shown, and companySetting goes to the view model.
     */
    private fun onSaveClicked(binding: OvertimeBaseBinding, view: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            if (applyPayRate(binding.weeklyOvertime.editTextRate, 0)) {
                if (applyPayRate(binding.dailyOvertime.editTextRate, 1)) {
                    if (applyPayRate(binding.dailyDoubleOvertime.editTextRate, 2)) {
                        saveBtn.isEnabled = false
                        saveBtn.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.chinese_silver
                            )
                        )
                        ViewUtils.show(binding.progressBar)
                        viewModel.updateCompanySetting(companySetting)
                    }
                }
            }
        }
        // The stamp is updated on every tap, including ignored ones, so a run of taps less than a
        // second apart is all dropped after the first.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun onBackClicked(it: View?) {
        activity?.onBackPressed()
    }

    /**
     * Must run before any handler that touches companySetting. selectedDay stays as it was if no
     * weekday matches startDay, though bindSettings then throws at its first() lookup for the same
     * id.
     */
    private fun onSettingLoaded(binding: OvertimeBaseBinding, payrollSettings: CompanyPayrollSettings) {
        companySetting = payrollSettings.companySetting
        binding.overtimeFlag = false
        ScheduleUtils.getWeekdays().firstOrNull { it.id == payrollSettings.companySetting.startDay }
            ?.let { selectedDay = it }
        bindSettings(binding)
    }

}
