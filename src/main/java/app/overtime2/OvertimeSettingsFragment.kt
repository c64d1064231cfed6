/*
 * Shows and edits one user's weekly, daily and daily double overtime settings, each with an on/off
 * checkbox, a pay rate field and an hours/minutes picker. onCreateView sets up labels, read-only
 * mode for role 3, the rate filters and the pickers, then observes the view model. Each emitted
 * pair of user and company settings goes to bindSettings, which fills the views and attaches
 * listeners that write edits straight into the held UserSetting. Edits call updateSaveButton,
 * which does nothing until isInitializing is cleared 500 ms after binding. It also calls
 * updateResetState, which enables the reset row when the user values differ from the company ones.
 * Save and reset send the edited UserSetting to the view model, and the ui state observer reports
 * the result through EventBus.
 */
package app.overtime2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import com.shawnlin.numberpicker.NumberPicker
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.database.entities.UserSetting
import app.binding.OvertimeBinding
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.ui.extensions.hide
import app.ui.extensions.show
import filters.MinMaxInputFilter
import javax.inject.Inject
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.R.id as ViewIds
import app.utils.Utils

/**
 * Holds the most recently bound settings in userSetting and companySetting; the listeners attached
 * in bindSettings capture the UserSetting instance of the emission that created them.
 */
class OvertimeSettingsFragment : BaseFragment() {
    /**
     * Set in onAttach and used for colour lookups in updateSaveButton and observeSaveState, so
     * those must run only after attachment.
     */
    private lateinit var mContext: Context
    /**
     * Must be set before viewModel is first read, which happens in onCreateView.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: OvertimeBinding
    /**
     * Edited in place by the checkboxes, rate fields, pickers and reset, then handed to the view
     * model on save. It stays null until the first emission, and every write uses ?., so edits
     * made before then are dropped.
     */
    private var userSetting: UserSetting? = null
    /**
     * Reference values that onResetClick copies into userSetting and that updateResetState
     * compares against.
     */
    private var companySetting: CompanySetting? = null
    /**
     * Shared by save and reset, so a tap on either one blocks both for one second.
     */
    private var lastClickTime: Long = 0
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Built on first access, scoped to this fragment through viewModelFactory.
     */
    private val viewModel: WorkweekOvertimeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(WorkweekOvertimeViewModel::class.java)
    }

    // Suppresses save button updates until the loaded settings have been bound
    private var isInitializing = true


    /**
     * Opens or closes the double overtime section's first part; onCreateView wires it to that
     * section's hours field, as the expand handlers are wired for weekly and daily.
     */
    private fun onResetCompanyClick(view: View) {
        binding.dailyDoubleOvertime.firstSection.toggle()
    }


    /**
     * Runs on every emission of observeUserSettings; the pickers passed in are the ones configured
     * in onCreateView.
     */
    private fun bindSettings(
        weeklyHoursPicker: NumberPicker,
        weeklyMinutesPicker: NumberPicker,
        dailyHoursPicker: NumberPicker,
        dailyMinutesPicker: NumberPicker,
        dailyDoubleHoursPicker: NumberPicker,
        dailyDoubleMinutesPicker: NumberPicker,
        m: Pair<UserSetting?, CompanySetting?>
    ) {

        val u = m.first
        val co = m.second
        userSetting = u
        companySetting = co

        // Passes the possibly null user setting to the layout binding.
        binding.setSettings(u)

        // The reset row is updated only when both settings are present.
        co?.let { company ->
            u?.let { user ->
                updateResetState(company, user)
            }
        }

        //Weekly
        binding.weeklyOvertime.editTextRate.addTextChangedListener(object : TextWatcher {
            // Writes into u from this emission, not the userSetting field; parseRate yields 1 for
            // empty or unparsable text.
            override fun afterTextChanged(s: Editable?) {
                u?.let { it.weeklyPayRate = parseRate(binding, binding.weeklyOvertime.editTextRate) }
            }

            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}
            override fun onTextChanged(s: CharSequence?, st: Int, b: Int, cont: Int) {}
        })

        //Daily
        binding.dailyOvertime.editTextRate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                u?.let { it.dailyPayRate = parseRate(binding, binding.dailyOvertime.editTextRate) }
            }

            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}
            override fun onTextChanged(s: CharSequence?, st: Int, b: Int, cont: Int) {}
        })

        //Double
        binding.dailyDoubleOvertime.editTextRate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                u?.let { it.dailyDoublePayRate = parseRate(binding, binding.dailyDoubleOvertime.editTextRate) }
            }

            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}
            override fun onTextChanged(s: CharSequence?, st: Int, b: Int, cont: Int) {}
        })

        // With no user setting, both sections start expanded and the double checkbox is clickable.
        binding.weeklyOvertime.secondSection.setExpanded(u?.weeklyOvertime ?: true)
        // The double checkbox can be clicked only while daily overtime is on, the same rule that
        // onDailyOvertimeToggled applies later.
        binding.dailyDoubleOvertime.checkboxRow.checkbox.isClickable = u?.dailyOvertime ?: true
        binding.dailyDoubleOvertime.secondSection.setExpanded(u?.dailyDoubleOvertime ?: true)

        // Each call replaces the checkbox's previous listener, so the toggles write into the
        // newest u.
        binding.weeklyOvertime.checkboxRow.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            onWeeklyOvertimeToggled(u, buttonView, isChecked)
        }
        binding.dailyOvertime.checkboxRow.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            onDailyOvertimeToggled(u, buttonView, isChecked)
        }
        binding.dailyDoubleOvertime.checkboxRow.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            onDailyDoubleOvertimeToggled(u, buttonView, isChecked)
        }

        // Each stored value must be an "H:M" string; setPickerValues uses !!, so a null value
        // throws.
        setPickerValues(binding.weeklyOvertime.editTextHours, weeklyHoursPicker, weeklyMinutesPicker, u?.weeklyCalculateAfter)
        setPickerValues(binding.dailyOvertime.editTextHours, dailyHoursPicker, dailyMinutesPicker, u?.dailyCalculateAfter)
        setPickerValues(binding.dailyDoubleOvertime.editTextHours, dailyDoubleHoursPicker, dailyDoubleMinutesPicker, u?.dailyDoubleCalculateAfter)

        // The save button ignores changes for 500 ms so callbacks fired while the bound values
        // settle do not enable it. Every emission schedules another call, and nothing sets
        // isInitializing back to true, so later emissions update the save button at once.
        Handler(Looper.getMainLooper()).postDelayed({
            finishInitializing()
        }, 500)

        binding.progressBar.hide()
    }

    /**
     * Expands or collapses the weekly details to match the checkbox and stores the choice. Save is
     * checked again because turning a section on with an empty rate must disable it.
     */
    private fun onWeeklyOvertimeToggled(u: UserSetting?, b: CompoundButton, i: Boolean) {
        binding.weeklyOvertime.secondSection.setExpanded(i)
        u?.weeklyOvertime = i
        updateSaveButton(binding)
    }

    private fun onDailyOvertimeToggled(u: UserSetting?, b: CompoundButton, i: Boolean) {
        binding.dailyOvertime.secondSection.setExpanded(i)
        u?.dailyOvertime = i
        updateSaveButton(binding)
        // Turning daily off makes the double checkbox unclickable but leaves its checked state and
        // dailyDoubleOvertime unchanged.
        binding.dailyDoubleOvertime.checkboxRow.checkbox.isClickable = i
    }

    private fun onDailyDoubleOvertimeToggled(u: UserSetting?, b: CompoundButton, i: Boolean) {
        binding.dailyDoubleOvertime.secondSection.setExpanded(i)
        u?.dailyDoubleOvertime = i
        updateSaveButton(binding)
    }

    private fun finishInitializing() {
        isInitializing = false
    }

    /**
     * A null state or any other UiState leaves the screen as it is. After a success, save stays
     * grey until an edit re-enables it through updateSaveButton.
     */
    private fun observeSaveState(saveBtn: TextView, it: UiState?) {
        when (it) {
            is UiState.Success -> {
                saveBtn.isEnabled = false
                saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
                binding.progressBar.hide()
                // Forwards the view model's message and code.
                EventBus.post(0, SuccessMessage(it.message, it.code))
            }
            is UiState.Error -> {
                binding.progressBar.hide()
                // Shows the general error label rather than the state's own message; only the code
                // is forwarded.
                EventBus.post(0, ErrorEvent(LabelManager.getLabel("general_error_message"), it.code))
            }
        }
    }

    /**
     * Debounce: a tap counts only if more than 1000 ms have passed since the previous tap. Ignored
     * taps also reset lastClickTime, so taps at T, T+800 and T+1600 ms trigger only the first
     * save.
     */
    private fun onSaveClick(view: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            userSetting?.let {
                binding.progressBar.show()
                // The second argument is false here and true from onResetClick.
                viewModel.updateUserSettings(it, false)
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Copies the nine overtime fields from the company setting into userSetting and saves with the
     * flag true. With no company setting, userSetting is saved unchanged. This method writes only
     * to userSetting and does not set any view itself.
     */
    private fun onResetClick(view: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            companySetting?.let { co ->
                userSetting?.weeklyOvertime = co.weeklyOvertime
                userSetting?.weeklyCalculateAfter = co.weeklyCalculateAfter
                userSetting?.weeklyPayRate = co.weeklyPayRate
                userSetting?.dailyOvertime = co.dailyOvertime
                userSetting?.dailyCalculateAfter = co.dailyCalculateAfter
                userSetting?.dailyPayRate = co.dailyPayRate
                userSetting?.dailyDoubleOvertime = co.dailyDoubleOvertime
                userSetting?.dailyDoubleCalculateAfter = co.dailyDoubleCalculateAfter
                userSetting?.dailyDoublePayRate = co.dailyDoublePayRate
            }
            userSetting?.let {
                binding.progressBar.show()
                viewModel.updateUserSettings(it, true)
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun onWeeklyExpandClick(view: View) {
        binding.weeklyOvertime.firstSection.toggle()
    }

    /**
     * Ignores its arguments and reads both pickers from the views, so the hours and minutes
     * handlers for a section do the same thing.
     */
    private fun onWeeklyHoursChanged(numberPicker: NumberPicker, i: Int, i1: Int) {
        val weeklyCalculateAfterContainer = binding.weeklyOvertime.numberPickerView.numberPickerItem
        val weeklyCalculateAfter = binding.weeklyOvertime.editTextHours
        // Code 0 picks the weekly hour list and writes weeklyCalculateAfter.
        updatePickerText(weeklyCalculateAfterContainer, weeklyCalculateAfter, 0)
        updateSaveButton(binding)
    }

    private fun onWeeklyMinutesChanged(numberPicker: NumberPicker, i: Int, i1: Int) {
        val weeklyCalculateAfterContainer = binding.weeklyOvertime.numberPickerView.numberPickerItem
        val weeklyCalculateAfter = binding.weeklyOvertime.editTextHours
        updatePickerText(weeklyCalculateAfterContainer, weeklyCalculateAfter, 0)
        updateSaveButton(binding)
    }

    private fun onDailyExpandClick(view: View) {
        binding.dailyOvertime.firstSection.toggle()
    }

    private fun onDailyHoursChanged(numberPicker: NumberPicker, i: Int, i1: Int) {
        val dailyCalculateAfterContainer = binding.dailyOvertime.numberPickerView.numberPickerItem
        val dailyCalculateAfter = binding.dailyOvertime.editTextHours
        // Code 1 writes dailyCalculateAfter using the day hour list.
        updatePickerText(dailyCalculateAfterContainer, dailyCalculateAfter, 1)
        updateSaveButton(binding)
    }

    private fun onDailyMinutesChanged(numberPicker: NumberPicker, i: Int, i1: Int) {
        val dailyCalculateAfterContainer = binding.dailyOvertime.numberPickerView.numberPickerItem
        val dailyCalculateAfter = binding.dailyOvertime.editTextHours
        updatePickerText(dailyCalculateAfterContainer, dailyCalculateAfter, 1)
        updateSaveButton(binding)
    }

    private fun onDoubleHoursChanged(numberPicker: NumberPicker, i: Int, i1: Int) {
        val dailyDoubleCalculateAfterContainer = binding.dailyDoubleOvertime.numberPickerView.numberPickerItem
        val dailyDoubleCalculateAfter = binding.dailyDoubleOvertime.editTextHours
        // Code 2 writes dailyDoubleCalculateAfter and also uses the day hour list.
        updatePickerText(dailyDoubleCalculateAfterContainer, dailyDoubleCalculateAfter, 2)
        updateSaveButton(binding)
    }

    private fun onDoubleMinutesChanged(numberPicker: NumberPicker, i: Int, i1: Int) {
        val dailyDoubleCalculateAfterContainer = binding.dailyDoubleOvertime.numberPickerView.numberPickerItem
        val dailyDoubleCalculateAfter = binding.dailyDoubleOvertime.editTextHours
        updatePickerText(dailyDoubleCalculateAfterContainer, dailyDoubleCalculateAfter, 2)
        updateSaveButton(binding)
    }

    /**
     * Builds the stored "HH:MM" string from the pickers' current positions and writes a readable
     * duration into textView. view must contain the hoursPicker and minutesPicker ids.
     */
    private fun updatePickerText(view: View, textView: TextView, picker: Int) {
        val hoursPicker = view.findViewById<NumberPicker>(ViewIds.hoursPicker)
        val mMinutesPicker = view.findViewById<NumberPicker>(ViewIds.minutesPicker)
        // The minutes picker value is used as an index into getMinutesFormat; !! throws if that
        // entry is null.
        val minuteValue = Utils.getMinutesFormat()[mMinutesPicker.value]!!
        var hourValue: String

        when (picker) {
            0 -> {
                hourValue = Utils.getHoursInWeekFormat()[hoursPicker.value]
                // Hours up to 9 get a leading zero, so hour "8" with minute "30" is stored as
                // "08:30", while "40" gives "40:30".
                if (hourValue.toInt() > 9)
                    userSetting?.weeklyCalculateAfter = "$hourValue:$minuteValue"
                else
                    userSetting?.weeklyCalculateAfter = "0$hourValue:$minuteValue"
            }
            1 -> {
                hourValue = Utils.getHoursInDayFormat()[hoursPicker.value]
                if (hourValue.toInt() > 9)
                    userSetting?.dailyCalculateAfter = "$hourValue:$minuteValue"
                else
                    userSetting?.dailyCalculateAfter = "0$hourValue:$minuteValue"
            }
            2 -> {
                hourValue = Utils.getHoursInDayFormat()[hoursPicker.value]
                if (hourValue.toInt() > 9)
                    userSetting?.dailyDoubleCalculateAfter = "$hourValue:$minuteValue"
                else
                    userSetting?.dailyDoubleCalculateAfter = "0$hourValue:$minuteValue"
            }
            else -> {
                // Any other code leaves the settings unchanged and shows only the minutes.
                hourValue = "0"
            }
        }

        // Example: hour "8" and minute "30" give "8h:30m", shown as "8h 30m". Hour "0" with minute
        // "45" gives "45 min", hour "0" with minute "0" gives "0 min", and hour "8" with minute
        // "0" gives "8h".
        textView.text = when {
            hourValue.toInt() > 0 && minuteValue.toInt() > 0 -> {
                "${hourValue}h:${minuteValue}m"
            }
            hourValue.toInt() == 0 -> {
                minuteValue.toInt().toString() + " min"
            }
            hourValue.toInt() > 0 && minuteValue.toInt() == 0 -> {
                "${hourValue}h"
            }
            else -> {
                "0h"
            }
        }.replace(":", " ")

    }

    /**
     * Moves the pickers to a stored "H:M" value and fills the summary text. "08:05" shows "8h
     * 05m", "00:30" shows "30m", "10:00" shows "10h", and "00:00" shows "0h".
     */
    private fun setPickerValues(
        tvPickers: TextView?,
        hoursPicker: NumberPicker,
        minutesPicker: NumberPicker,
        calculateAfter: String?
    ) {
        // Splits on ":" and parses the first two parts; a value without ":" makes index 1 throw.
        val hour = calculateAfter!!.split(":".toRegex())[0].toInt()
        val minute = calculateAfter.split(":".toRegex())[1].toInt()
        val tv = if (hour > 0 && minute > 0) {
            if (minute > 9) "${hour}h:${minute}m" else "${hour}h:0${minute}m"
        } else if (hour == 0 && minute > 0) {
            "${minute}m"
        } else if (hour > 0 && minute == 0) {
            "${hour}h"
        } else {
            "0h"
        }
        // The parsed numbers become picker positions directly; minutes 0 to 59 match the minutes
        // picker range.
        hoursPicker.value = hour
        minutesPicker.value = minute
        tvPickers?.text = tv.replace(":", " ")
    }


    /**
     * Back is handled by the hosting activity.
     */
    private fun onBackClick(view: View) {
        val activity: ComponentActivity? = this.activity
        activity?.onBackPressed()
    }

    /**
     * Enables save only after initialization and only when every enabled section has a rate, then
     * refreshes the reset row. Any exception inside leaves the button as it was.
     */
    private fun updateSaveButton(binding: OvertimeBinding) {
        try {
            val saveButton = binding.appBar.txtEdit
            val weeklyOvertimeRate = binding.weeklyOvertime.editTextRate
            val dailyOvertimeRate = binding.dailyOvertime.editTextRate
            val dailyDoubleOvertimeRate = binding.dailyDoubleOvertime.editTextRate
            if (!isInitializing) {
                // && binds tighter than ||, so a section's empty rate counts only while that
                // section is on. For example, an empty weekly rate with weekly off does not
                // disable save.
                if (userSetting?.weeklyOvertime == true && weeklyOvertimeRate.text!!.isEmpty() ||
                    userSetting?.dailyOvertime == true && dailyOvertimeRate.text!!.isEmpty() ||
                    userSetting?.dailyDoubleOvertime == true && dailyDoubleOvertimeRate.text!!.isEmpty()
                ) {
                    saveButton.isEnabled = false
                    saveButton.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver))
                } else {
                    saveButton.isEnabled = true
                    saveButton.setTextColor(ContextCompat.getColor(mContext, R.color.blueberry))
                }
                // The reset row is refreshed by the same edits that re-evaluate save.
                companySetting?.let { co ->
                    userSetting?.let { u -> updateResetState(co, u) }
                }
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Turns a rate field's text into a Float and marks the field's background. It starts at 1f, so
     * empty or unparsable text returns 1 together with the error background.
     */
    private fun parseRate(binding: OvertimeBinding, editTextRate: AppCompatEditText): Float {
        // Runs from afterTextChanged before parsing, so the save check sees the text just typed.
        updateSaveButton(binding)
        var rate = 1f
        try {
            if (editTextRate.text!!.isEmpty()) {
                editTextRate.setBackgroundResource(R.drawable.overtime_edit_text_error_background)
            } else if (editTextRate.text!!.toString() == "00") {
                editTextRate.setText("0")
                // Puts the cursor after the single remaining character.
                editTextRate.setSelection(1)
                rate = 0f
            } else {
                editTextRate.setBackgroundResource(R.drawable.overtime_edit_text_background)
                rate = editTextRate.text!!.toString().toFloat()
            }
        } catch (e: Exception) {
            editTextRate.setBackgroundResource(R.drawable.overtime_edit_text_error_background)
        }

        return rate
    }


    /**
     * Enables or disables the reset row and colours its text blue or grey to match.
     */
    private fun setResetEnabled(enabled: Boolean) {
        binding.resetCompanySettingsLayout.isEnabled = enabled
        binding.resetCompanySettingsLayout.isClickable = enabled
        if (enabled)
            binding.resetCompanySettingsLayout.findViewById<TextView>(R.id.resetCompanySettingsText)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.blueberry))
        else
            binding.resetCompanySettingsLayout.findViewById<TextView>(R.id.resetCompanySettingsText)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.spanish_gray))
    }

    /**
     * Only for roles other than 3. Each flag is true when the company and user values are equal,
     * despite the names, so reset is enabled when any of the nine fields differs. For example, if
     * only dailyPayRate differs, the conjunction is false and reset is enabled.
     */
    private fun updateResetState(companySetting: CompanySetting, userSetting: UserSetting) {
        if (SharedPreferencesUtil.getLoggedUserRole() != 3) {
            val isWeeklyOvertimeChanged = companySetting.weeklyOvertime == userSetting.weeklyOvertime
            val isWeeklyCalculateAfterChanged =
                companySetting.weeklyCalculateAfter == userSetting.weeklyCalculateAfter
            val isWeeklyPayRateChanged = companySetting.weeklyPayRate == userSetting.weeklyPayRate
            val isDailyOvertimeChanged = companySetting.dailyOvertime == userSetting.dailyOvertime
            val isDailyCalculateAfterChanged =
                companySetting.dailyCalculateAfter == userSetting.dailyCalculateAfter
            val isDailyPayRateChanged = companySetting.dailyPayRate == userSetting.dailyPayRate
            val isDailyDoubleOvertimeChanged =
                companySetting.dailyDoubleOvertime == userSetting.dailyDoubleOvertime
            val isDailyDoubleCalculateAfterChanged =
                companySetting.dailyDoubleCalculateAfter == userSetting.dailyDoubleCalculateAfter
            val isDailyDoublePayRateChanged =
                companySetting.dailyDoublePayRate == userSetting.dailyDoublePayRate

            setResetEnabled(
                !(isWeeklyOvertimeChanged
                        && isWeeklyCalculateAfterChanged
                        && isWeeklyPayRateChanged
                        && isDailyOvertimeChanged
                        && isDailyCalculateAfterChanged
                        && isDailyPayRateChanged
                        && isDailyDoubleOvertimeChanged
                        && isDailyDoubleCalculateAfterChanged
                        && isDailyDoublePayRateChanged)
            )
        }
    }


    /**
     * Keeps the context for later colour lookups.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching; the root is returned at the end of this method.
        binding = OvertimeBinding.inflate(inflater, container, false)


        //region Labels
        binding.weeklyOvertime.label.text = LabelManager.getLabel("calculate_after")
        binding.weeklyOvertime.value.text = LabelManager.getLabel("overtime_pay_rate")

        binding.dailyOvertime.label.text = LabelManager.getLabel("calculate_after")
        binding.dailyOvertime.value.text = LabelManager.getLabel("overtime_pay_rate")

        binding.dailyDoubleOvertime.label.text = LabelManager.getLabel("calculate_after")
        binding.dailyDoubleOvertime.value.text = LabelManager.getLabel("overtime_pay_rate")
        //endregion

        val userId = arguments?.getInt("userId")


        binding.appBar.imgAdd.hide()
        val saveBtn = binding.appBar.txtEdit
        saveBtn.text = LabelManager.getLabel("save")
        // Role 3 is read-only: save and reset are hidden, the rate fields are disabled and the
        // checkboxes cannot be clicked. Click handlers for the hours fields are set only in the
        // other branch.
        if (SharedPreferencesUtil.getLoggedUserRole() == 3) {
            saveBtn.hide()
            binding.readOnlyLayout.readOnlyDescription.show()
            binding.weeklyOvertime.editTextRate.isFocusable = false
            binding.weeklyOvertime.editTextRate.isEnabled = false
            binding.weeklyOvertime.checkboxRow.checkbox.isClickable = false
            binding.resetCompanySettingsLayout.hide()
            binding.dailyOvertime.editTextRate.isFocusable = false
            binding.dailyOvertime.editTextRate.isEnabled = false
            binding.dailyOvertime.checkboxRow.checkbox.isClickable = false
            binding.dailyDoubleOvertime.editTextRate.isFocusable = false
            binding.dailyDoubleOvertime.editTextRate.isEnabled = false
            binding.dailyDoubleOvertime.checkboxRow.checkbox.isClickable = false

        } else {
            saveBtn.show()
            binding.resetCompanySettingsLayout.show()
            binding.weeklyOvertime.editTextHours.setOnClickListener { onWeeklyExpandClick(it) }
            binding.dailyOvertime.editTextHours.setOnClickListener { onDailyExpandClick(it) }
            // The double overtime hours field is wired to onResetCompanyClick, which toggles that
            // section's first part.
            binding.dailyDoubleOvertime.editTextHours.setOnClickListener { onResetCompanyClick(it) }
        }

        // Both click listeners are set in either mode; in read-only mode their views are hidden
        // above.
        saveBtn.setOnClickListener { onSaveClick(it) }
        binding.resetCompanySettingsLayout.setOnClickListener { onResetClick(it) }

        // Assigning the array replaces any filters the field already had.
        binding.weeklyOvertime.editTextRate.filters = arrayOf<InputFilter>(
            MinMaxInputFilter("0", "100", 3)
        )
        binding.dailyOvertime.editTextRate.filters = arrayOf<InputFilter>(
            MinMaxInputFilter("0", "100", 3)
        )
        binding.dailyDoubleOvertime.editTextRate.filters = arrayOf<InputFilter>(
            MinMaxInputFilter("0", "100", 3)
        )

        val hoursPickerWeekly = binding.weeklyOvertime.numberPickerView.hourPicker
        hoursPickerWeekly.minValue = 0
        // Positions run from 0 to the hour list size minus 1, so the picker value is an index into
        // that list, which updatePickerText reads.
        hoursPickerWeekly.maxValue = Utils.getHoursInWeekFormat().size - 1
        hoursPickerWeekly.displayedValues = Utils.getHoursInWeekFormat().toTypedArray()

        val minutesPickerWeekly = binding.weeklyOvertime.numberPickerView.minutesPicker
        minutesPickerWeekly.minValue = 0
        // Positions 0 to 59 index getMinutesFormat, the same array updatePickerText reads.
        minutesPickerWeekly.maxValue = 59
        minutesPickerWeekly.displayedValues = Utils.getMinutesFormat()

        // The AM/PM column is hidden because these pickers hold a duration.
        binding.weeklyOvertime.numberPickerView.amPM.hide()


        // The weekly hour and minute pickers both write weeklyCalculateAfter and refresh the
        // weekly text.
        hoursPickerWeekly.setOnValueChangedListener { numberPicker, i, i1 ->
            onWeeklyHoursChanged(
                numberPicker,
                i,
                i1
            )
        }

        minutesPickerWeekly.setOnValueChangedListener { numberPicker, i, i1 ->
            onWeeklyMinutesChanged(
                numberPicker,
                i,
                i1
            )
        }

        val hoursPickerDaily = binding.dailyOvertime.numberPickerView.hourPicker
        hoursPickerDaily.minValue = 0
        // The daily and double pickers share the day hour list.
        hoursPickerDaily.maxValue = Utils.getHoursInDayFormat().size - 1
        hoursPickerDaily.displayedValues = Utils.getHoursInDayFormat().toTypedArray()

        val minutesPickerDaily = binding.dailyOvertime.numberPickerView.minutesPicker
        minutesPickerDaily.minValue = 0
        minutesPickerDaily.maxValue = 59
        minutesPickerDaily.displayedValues = Utils.getMinutesFormat()
        binding.dailyOvertime.numberPickerView.amPM.hide()

        hoursPickerDaily.setOnValueChangedListener { numberPicker, i, i1 ->
            onDailyHoursChanged(
                numberPicker,
                i,
                i1
            )
        }

        minutesPickerDaily.setOnValueChangedListener { numberPicker, i, i1 ->
            onDailyMinutesChanged(
                numberPicker,
                i,
                i1
            )
        }

        val hoursPickerDouble = binding.dailyDoubleOvertime.numberPickerView.hourPicker
        hoursPickerDouble.minValue = 0
        hoursPickerDouble.maxValue = Utils.getHoursInDayFormat().size - 1
        hoursPickerDouble.displayedValues = Utils.getHoursInDayFormat().toTypedArray()

        val minutesPickerDouble = binding.dailyDoubleOvertime.numberPickerView.minutesPicker
        minutesPickerDouble.minValue = 0
        minutesPickerDouble.maxValue = 59
        minutesPickerDouble.displayedValues = Utils.getMinutesFormat()
        binding.dailyDoubleOvertime.numberPickerView.amPM.hide()

        hoursPickerDouble.setOnValueChangedListener { numberPicker, i, i1 ->
            onDoubleHoursChanged(
                numberPicker,
                i,
                i1
            )
        }

        minutesPickerDouble.setOnValueChangedListener { numberPicker, i, i1 ->
            onDoubleMinutesChanged(
                numberPicker,
                i,
                i1
            )
        }

        //region Navbar
        binding.appBar.txtTitle.text = LabelManager.getLabel("overtime")
        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener { onBackClick(it) }
        //endregion

        binding.workweekHeader.setTitle(LabelManager.getLabel("overtime"))
        binding.workweekHeader.bottomLine.hide()

        binding.weeklyOvertime.checkboxRow.setTitle(LabelManager.getLabel("weekly_overtime"))
        binding.dailyOvertime.checkboxRow.setTitle(LabelManager.getLabel("daily_overtime"))
        binding.dailyDoubleOvertime.checkboxRow.setTitle(LabelManager.getLabel("daily_double_overtime"))


        // Tied to the view lifecycle; each emission rebinds the whole screen. userId is null when
        // no arguments were set.
        viewModel.observeUserSettings(userId).observe(
            this.viewLifecycleOwner
        ) { m ->
            bindSettings(
                hoursPickerWeekly, minutesPickerWeekly, hoursPickerDaily,
                minutesPickerDaily, hoursPickerDouble, minutesPickerDouble, m
            )
        }


        // Save and reset results arrive here and are handled by observeSaveState.
        viewModel.uiState().observe(
            this.viewLifecycleOwner
        ) { m -> observeSaveState(saveBtn, m) }

        return binding.root
    }


    /**
     * Empties viewCache together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        /**
         * Creates the fragment with no arguments, so onCreateView reads userId as null unless
         * arguments are attached afterwards.
         */
        fun newInstance() =
            OvertimeSettingsFragment()
    }
}
