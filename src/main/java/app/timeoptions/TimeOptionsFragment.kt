/*
 * Shows and edits a TimeOption record: the fixed time zone, decimal hour format, timesheet
 * rounding and the rounding increment. onCreateView sets the static labels, then observes the view
 * model; each non-null TimeOption it emits is stored in mTimeOptions and bound to the rows by
 * bindViews. Checkbox listeners, the rounding bottom sheet and the time zone picker result all
 * change mTimeOptions in place and enable the save button. Save sends the same object to
 * updateTimeOption, and the resulting UiState is turned into error or success events on the
 * EventBus.
 */
package app.timeoptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.binding.TimeOptionsBinding
import app.events.ErrorEvent
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.dialogs.SelectionBottomSheetDialog
import app.json.JsonParser
import app.prefs.LabelManager
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.TimeOption
import com.solvinia.jallalin.network.timeZoneResponse.SearchTimeZoneResponse
import com.solvinia.jallalin.ui.more.settings.timeOptions.timeZone.TimeZoneActivity
import javax.inject.Inject

class TimeOptionsFragment : BaseFragment() {

    companion object {
        fun newInstance() = TimeOptionsFragment()
    }

    /**
     * Must be set before viewModel is first read, which happens in onCreateView.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider.
     */
    private val viewModel : TimeOptionsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(TimeOptionsViewModel::class.java)
    }

    private lateinit var binding: TimeOptionsBinding
    private lateinit var mContext: Context
    /**
     * Set only by onTimeOptionsLoaded; handlers and onActivityResult change its fields directly,
     * and onSaveClicked passes this same object to the view model.
     */
    private lateinit var mTimeOptions: TimeOption

    /**
     * Elapsed realtime of the last save tap, used by onSaveClicked to ignore quick repeats.
     */
    private var lastClickTime: Long = 0

    /**
     * Recolours the button only when it goes from disabled to enabled, then enables it, so calling
     * it repeatedly is harmless.
     */
    private fun updateSaveButton() {
        val saveBtn = binding.appBar.txtEdit
        if (saveBtn.isEnabled == false) {
            saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.blueberry));
        }
        saveBtn.isEnabled = true
    }

    /**
     * Runs each time a non-null TimeOption arrives, copying its values into the rows and wiring
     * the edit handlers.
     */
    private fun bindViews() {
        binding.timeZoneRow.checkBoxRow.checkbox.isChecked = mTimeOptions.fixedTimezone
        binding.timeZoneRow.expandableLayout.isExpanded = mTimeOptions.fixedTimezone
        // The listener is attached after isChecked is set, so the initial value does not count as
        // an edit and enable save.
        binding.timeZoneRow.checkBoxRow.checkbox.setOnCheckedChangeListener(::onFixedTimezoneChanged)

        // Only the city is checked here, so a null country is shown as the text "null".
        if (mTimeOptions.timezoneCity != null) {
            binding.timeZoneRow.txtValue.setText("${mTimeOptions.timezoneCity}, ${mTimeOptions.timezoneCountry}")
        } else {
            binding.timeZoneRow.txtValue.setText("")
        }

        binding.useDecimalHoursRow.checkbox.isChecked = mTimeOptions.decimalTimeFormat
        binding.useDecimalHoursRow.checkbox.setOnCheckedChangeListener(::onDecimalTimeFormatChanged)

        binding.roundingRow.checkBoxRow.checkbox.isChecked = mTimeOptions.timesheetRounding
        binding.roundingRow.expandableLayout.isExpanded = mTimeOptions.timesheetRounding
        // An increment of 15 is shown as "15 min".
        binding.roundingRow.txtValue.setText("${mTimeOptions.roundingIncrement} min")
        binding.roundingRow.checkBoxRow.checkbox.setOnCheckedChangeListener(::onTimesheetRoundingChanged)

        // Inflated with no parent because it becomes the bottom sheet's content view.
        val daysBottomSheetView = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)

        val daysTitle = daysBottomSheetView.findViewById<TextView>(R.id.h2_days_title)
        daysTitle.text = ViewUtils.capitalizeWords(LabelManager.getLabel("rounding_increment"))

        // Called with the picked increment, which updates the model and the row label and marks
        // the screen as changed.
        val daysBottomSheetDialog = SelectionBottomSheetDialog(mContext, { value ->
            mTimeOptions.roundingIncrement = value
            binding.roundingRow.txtValue.text = "$value min"
            updateSaveButton()
        })

        daysBottomSheetDialog.setContentView(daysBottomSheetView)
        binding.roundingRow.expandableLayout.setOnClickListener(View.OnClickListener {
            onRoundingIncrementClick(daysBottomSheetDialog, it)
        })

        binding.timeZoneRow.checkBoxRow.setChecked(mTimeOptions.fixedTimezone)

        viewModel.getUpdateState().observe(viewLifecycleOwner, ::handleUiEvent)
    }

    /**
     * Turning the option on with no offset stored opens the picker with request code 111 and
     * returns without changing mTimeOptions or expanding the row; onActivityResult completes the
     * change.
     */
    private fun onFixedTimezoneChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked && mTimeOptions.timezoneOffset == null) {
            startActivityForResult(Intent(mContext, TimeZoneActivity::class.java), 111)
            return
        }

        binding.timeZoneRow.expandableLayout.isExpanded = isChecked
        mTimeOptions.fixedTimezone = isChecked
        updateSaveButton()
    }

    private fun onDecimalTimeFormatChanged(button: CompoundButton, isChecked: Boolean) {
        mTimeOptions.decimalTimeFormat = isChecked
        updateSaveButton()
    }

    private fun onTimesheetRoundingChanged(button: CompoundButton, isChecked: Boolean) {
        binding.roundingRow.expandableLayout.isExpanded = isChecked
        mTimeOptions.timesheetRounding = isChecked
        updateSaveButton()
    }

    /**
     * Opens the sheet with the current increment preselected.
     */
    private fun onRoundingIncrementClick(bottomSheetDialog: SelectionBottomSheetDialog, view: View) {
        bottomSheetDialog.showWithSelection(mTimeOptions.roundingIncrement)
    }

    /**
     * Loading does nothing, and Completed posts a success message without enabling save again.
     */
    private fun handleUiEvent(state: UiState) {
        when (state) {
            is UiState.Loading -> {

            }
            is UiState.Error -> {
                // Save was disabled while the update ran, so it is enabled again to allow a retry.
                updateSaveButton()
                EventBus.post(0, ErrorEvent(state.title, state.message))
            }
            is UiState.Completed -> {
                EventBus.post(0, SuccessMessage(state.title, state.message))
            }
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * A tap counts only if more than 1000 ms have passed since the previous tap, counted or not.
     */
    private fun onSaveClicked(saveBtn: TextView, view: View) {
        // Ignores repeated taps within one second.
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            // A fixed time zone without an offset cannot be kept, so the option is cleared and the
            // row is unchecked and collapsed before saving.
            if (mTimeOptions.fixedTimezone && mTimeOptions.timezoneOffset == null) {
                mTimeOptions.fixedTimezone = false

                // The listener is still attached, so this runs onFixedTimezoneChanged with false,
                // which also calls updateSaveButton.
                binding.timeZoneRow.checkBoxRow.checkbox.isChecked = false
                binding.timeZoneRow.expandableLayout.isExpanded = false
            }

            // Disabled and greyed until an edit or an Error state enables it again.
            saveBtn.isEnabled = false;
            saveBtn.setTextColor(ContextCompat.getColor(mContext, R.color.chinese_silver));

            viewModel.updateTimeOption(mTimeOptions)
        }
        // Updated even for ignored taps: taps at 5000, 5600 and 6500 ms save once, because each
        // gap is measured from the previous tap.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun onTimeZoneClicked(view: View) {
        startActivityForResult(Intent(mContext, TimeZoneActivity::class.java), 111)
    }

    private fun onTimeOptionsLoaded(timeOption: TimeOption?) {
        if (timeOption != null) {
            this.mTimeOptions = timeOption
            bindViews()
        }
    }

    /**
     * Acts only when the result code is 111 and the "resultBack" extra is true, reading the picked
     * zone from the "timeZone" JSON extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 111) {
            if (data!!.getBooleanExtra("resultBack", false)) {
                // The JSON string is parsed with the shared Gson instance into a
                // SearchTimeZoneResponse.
                val searchTimeZoneResponse = JsonParser.getGson().fromJson(data.getStringExtra("timeZone"), SearchTimeZoneResponse::class.java)
                binding.timeZoneRow.expandableLayout.isExpanded = true
                // All four time zone fields are copied as returned, so null values replace what
                // was stored.
                mTimeOptions.fixedTimezone = true
                mTimeOptions.timezoneCity = searchTimeZoneResponse.timezoneCity
                mTimeOptions.timezoneCountry = searchTimeZoneResponse.timezoneCountry
                mTimeOptions.timezoneOffset = searchTimeZoneResponse.timezoneOffset
                mTimeOptions.timezoneDst = searchTimeZoneResponse.timezoneDst

                // Both city and country must be present here, unlike in bindViews.
                if (mTimeOptions.timezoneCity != null && mTimeOptions.timezoneCountry != null) {
                    binding.timeZoneRow.txtValue.setText("${mTimeOptions.timezoneCity}, ${mTimeOptions.timezoneCountry}")
                } else {
                    binding.timeZoneRow.txtValue.setText("")
                }

                updateSaveButton()
            }
        }
    }

    /**
     * The stored context is used for colours and for the picker intents.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    /**
     * Sets only the static labels and the back and save handlers; the row values come later from
     * bindViews.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = TimeOptionsBinding.inflate(inflater, container, false)

        val labelManager = LabelManager

        binding.txtTimeZoneDescription.setText(labelManager.getLabel("time_zone_description"))
        binding.txtDecimalHoursDescription.setText(labelManager.getLabel("use_decimal_hours_description"))
        binding.txtRoundingDescription.setText(labelManager.getLabel("rounding_increment_description"))

        ViewUtils.hide(binding.appBar.imgAdd)
        binding.appBar.txtTitle.text = labelManager.getLabel("time_options")

        binding.appBar.imgBack.setImageResource(R.drawable.ic_arrow_back_large_black)
        binding.appBar.imgBack.setOnClickListener(::onBackClicked)

        val saveBtn = binding.appBar.txtEdit
        ViewUtils.show(saveBtn)
        saveBtn.text = labelManager.getLabel("save")
        // Save starts disabled and is enabled only by updateSaveButton after a change.
        saveBtn.isEnabled = false
        saveBtn.setOnClickListener { view -> onSaveClicked(saveBtn, view); }

        // Time zone section.
        binding.timeZoneHeader.setTitle(labelManager.getLabel("time_zone"))
        binding.timeZoneRow.checkBoxRow.setTitle(labelManager.getLabel("fixed_time_zone"))
        ViewUtils.hide(binding.timeZoneRow.checkBoxRow.topLine)
        binding.timeZoneRow.txtLabel.text = labelManager.getLabel("time_zone")
        binding.timeZoneRow.expandableLayout.setOnClickListener(::onTimeZoneClicked)

        // Timesheet rounding section.
        binding.timesheetRoundingHeader.setTitle(labelManager.getLabel("timesheet_rounding"))

        // Time format section.
        binding.timeFormatHeader.setTitle(labelManager.getLabel("time_format"))
        ViewUtils.hide(binding.useDecimalHoursRow.topLine)
        binding.useDecimalHoursRow.setTitle(labelManager.getLabel("use_decimal_hours"))
        binding.roundingRow.checkBoxRow.setTitle(labelManager.getLabel("round_clock_in_out_times"))
        ViewUtils.hide(binding.roundingRow.checkBoxRow.topLine)
        binding.roundingRow.txtLabel.text = labelManager.getLabel("rounding_increment");

        // Tied to the view lifecycle, so no updates reach the binding after the view is destroyed.
        viewModel.observeTimeOptions().observe(viewLifecycleOwner, ::onTimeOptionsLoaded)
        return binding.root
    }
}
