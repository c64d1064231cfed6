/*
 * Builds the form for creating or editing one availability entry and holds the edited values in a
 * single AvailabilityRequest. In onCreateView, the mode comes from the "availabilityId" argument:
 * an id above 0 loads the stored entry through the view model and binds it with bindAvailability,
 * and any other value starts an empty form. The click and switch handlers write into
 * availabilityRequest and show, hide or recolor the matching rows. Date and time pickers report
 * back through callbacks, and period choices pass through a shared AtomicReference. On save the
 * request is validated and sent to create or update, and the view model's state observer posts the
 * outcome and navigates.
 */
package app.period.picker

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.network.availability.AvailabilityRequest
import com.solvinia.weeklyhorizontalcalendar.WeekCalendar
import app.availability.AvailabilityViewModel
import java.util.concurrent.atomic.AtomicReference
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.base.BaseFragment
import ui.availability.AvailabilityDetailFragment as AvailabilityDetailsFragment
import app.binding.AddEditAvailabilityBinding
import app.ui.extensions.ViewUtils.capitalizeWords
import app.ui.extensions.DateUtils.formatDate
import app.ui.extensions.hide
import app.ui.extensions.reformatDateExt as reformatDate
import app.ui.extensions.setBackgroundColorRes
import app.ui.extensions.setTextColorRes
import app.ui.extensions.show
import app.ui.extensions.toAmPmTime
import app.events.ErrorEvent
import app.events.EventBus
import app.validation.FieldErrorHighlighter
import app.events.SuccessMessage
import app.state.UiState
import app.dialogs.CalendarPickerDialog
import app.dialogs.ConfirmationDialog
import app.dialogs.ManualTimeEntryDialog
import app.dialogs.RecyclerBottomSheetDialog
import javax.inject.Inject

class AddAvailabilityFragment : BaseFragment() {
    /**
     * The single mutable model of the form. bindAvailability replaces it with the loaded data, and
     * the handlers and dialogs mutate it in place before it is sent.
     */
    internal var availabilityRequest: AvailabilityRequest = AvailabilityRequest()
    /**
     * Shared by the remove, add and save handlers, so a tap on any of them also delays the other
     * two.
     */
    private var lastClickTime: Long = 0
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    internal lateinit var mContext: Context
    /**
     * Built lazily on first use, so viewModelFactory must already be injected when onCreateView
     * first touches it.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AvailabilityViewModel::class.java)
    }

    /**
     * Each pair holds the label shown on screen first and the raw "HH:mm:ss" request value second.
     * They seed the time picker and are replaced by its result.
     */
    private var startPair: Pair<String, String>? = null
    private var endPair: Pair<String, String>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the color and error helpers, which run from onCreateView onward, so it must be
        // set before the view is built.
        mContext = context
    }

    /**
     * Wired to availabilitySwitch. Checking it marks the request all-day and collapses the whole
     * time row, so no time is needed.
     */
    private fun onAllDayChanged(binding: AddEditAvailabilityBinding, buttonView: CompoundButton, isChecked: Boolean) {
        availabilityRequest.allDay = isChecked
        // Reassigning the request pushes the changed flag into the layout's data binding.
        binding.availabilityRequest = availabilityRequest
        if (isChecked) {
            // The time error is cleared because validateInputs skips the time check for all-day
            // entries.
            FieldErrorHighlighter.clearError(
                mContext, binding.txtTime, binding.txtStartTime,
                binding.timeErrorView, binding.allDayBottomDivider, binding.timeBottomDivider
            )
            if (availabilityRequest.startTime.isNullOrEmpty())
                binding.txtStartTime.setTextColorRes(mContext, R.color.blueberry)
            binding.txtTime.hide()
            binding.timeDivider.hide()
            binding.txtStartTime.hide()
            binding.arrow.hide()
            binding.txtEndTime.hide()
            binding.imgDeleteTime.hide()
            binding.timeBottomDivider.hide()
        } else {
            binding.txtTime.show()
            binding.timeDivider.show()
            binding.txtStartTime.show()
            binding.timeBottomDivider.show()
            // The end time, arrow and delete icon only come back if an end time was already
            // chosen, because only the start label is visible before a time is picked.
            if (availabilityRequest.endTime != null) {
                binding.arrow.show()
                binding.txtEndTime.show()
                binding.imgDeleteTime.show()
            }
        }
    }

    /**
     * Wired to allDaySwitch. It toggles repeats, and turning it off clears the period error, since
     * validateInputs only requires a period when repeats is set.
     */
    private fun onRepeatsChanged(binding: AddEditAvailabilityBinding, buttonView: CompoundButton, isChecked: Boolean) {
        availabilityRequest.repeats = isChecked
        binding.availabilityRequest = availabilityRequest
        if (!isChecked) {
            FieldErrorHighlighter.clearError(
                mContext, binding.txtPeriod, binding.txtSetPeriod,
                binding.periodErrorView, binding.repeatsBottomDivider, binding.periodBottomDivider
            )
            // A period below 0 means no period is chosen, so the placeholder keeps its prompt
            // color.
            if (availabilityRequest.period < 0)
                binding.txtSetPeriod.setTextColorRes(mContext, R.color.blueberry)
            binding.imgDeletePeriod.hide()
        } else if (availabilityRequest.period >= 0) {
            binding.imgDeletePeriod.show()
        }
    }

    private fun onStartTimeClick(binding: AddEditAvailabilityBinding, view: View) {
        // Passes the current start label so the picker can open on the last chosen start.
        showTimePicker(binding, false, startPair?.first)
    }

    private fun onEndTimeClick(binding: AddEditAvailabilityBinding, view: View) {
        showTimePicker(binding, true, endPair?.first)
    }

    /**
     * Resets the time row to its prompt and nulls both request times. startPair and endPair are
     * left as they were, so the picker still reopens on the last chosen pair.
     */
    private fun onClearTimeClick(binding: AddEditAvailabilityBinding, view: View) {
        binding.imgDeleteTime.hide()
        binding.txtStartTime.text = LabelManager.getLabel("set_time")
        binding.txtStartTime.setTextColorRes(mContext, R.color.blueberry)
        binding.txtEndTime.setTextColorRes(mContext, R.color.blueberry)
        binding.arrow.hide()
        binding.txtEndTime.hide()
        availabilityRequest.startTime = null
        availabilityRequest.endTime = null
    }

    /**
     * Runs from the bottom sheet's action button. The AtomicReference is filled when a row is
     * picked in the adapter. If nothing is held, nothing happens and the sheet stays open.
     */
    private fun onPeriodSelected(
        period: AtomicReference<PeriodOption?>, binding: AddEditAvailabilityBinding,
        listBottomSheetDialog: RecyclerBottomSheetDialog, view: View
    ) {
        period.get()?.let {
            binding.txtSetPeriod.text = it.name
            binding.txtSetPeriod.setTextColorRes(mContext, R.color.raisin_black)
            binding.imgDeletePeriod.show()
            // The chosen id (0 every day, 1 every week, 2 every 2 weeks, 3 every month, per the
            // list built in onCreateView) is the request's period.
            availabilityRequest.period = it.id
            FieldErrorHighlighter.clearError(
                mContext, binding.txtPeriod, binding.txtSetPeriod,
                binding.periodErrorView, binding.repeatsBottomDivider, binding.periodBottomDivider
            )
            // Keeps the time row's bottom divider in the error color while the time error is still
            // visible after the period error is cleared.
            if (binding.timeErrorView.visibility == View.VISIBLE)
                binding.timeBottomDivider.setBackgroundColorRes(mContext, R.color.valencia)
            listBottomSheetDialog.dismiss()
        }
    }

    private fun onRemoveClick(binding: AddEditAvailabilityBinding, availabilityId: Int, v: View) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            val removeEmpLayout = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
            val dialog = ConfirmationDialog(
                mContext,
                LabelManager.getLabel("remove_availability_question"),
                LabelManager.getLabel("remove_availability_description"),
                LabelManager.getLabel("cancel"),
                LabelManager.getLabel("remove"),
                R.color.valencia
            ) {
                // The remove request only starts from the dialog's confirm callback. Its result
                // arrives through the getState observer, which hides the progress bar again.
                binding.progressBar.show()
                viewModel.removeAvailability(availabilityId)
            }
            dialog.setContentView(removeEmpLayout)
            dialog.show()
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Clears the period in the shared reference, the request (-1) and the adapter's selection, so
     * the list no longer highlights the old row. notifyDataSetChanged redraws every row.
     */
    private fun onClearPeriodClick(
        period: AtomicReference<PeriodOption?>, binding: AddEditAvailabilityBinding,
        adapter: PeriodAdapter, view: View
    ) {
        period.set(null)
        binding.imgDeletePeriod.hide()
        binding.txtSetPeriod.text = LabelManager.getLabel("set_period")
        binding.txtSetPeriod.setTextColorRes(mContext, R.color.blueberry)
        availabilityRequest.period = -1
        adapter.setSelectedId(availabilityRequest.period)
        adapter.notifyDataSetChanged()
    }

    private fun onShowPeriodDialog(listBottomSheetDialog: RecyclerBottomSheetDialog, view: View) {
        listBottomSheetDialog.show()
    }

    /**
     * Same one-second debounce as onRemoveClick, used by the bottom add button in create mode.
     */
    private fun onAddAvailabilityClick(binding: AddEditAvailabilityBinding, availabilityId: Int, view: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            saveAvailability(binding, availabilityId)
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Same debounce for the app-bar save text, which is the save entry point in edit mode.
     */
    private fun onSaveClick(binding: AddEditAvailabilityBinding, availabilityId: Int, view: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            saveAvailability(binding, availabilityId)
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Handles every state the view model emits, for save, update and remove alike, and always
     * hides the progress bar first.
     */
    private fun handleSaveResult(binding: AddEditAvailabilityBinding, result: UiState) {
        binding.progressBar.hide()
        when (result) {
            is UiState.Success2 -> {
                // A Boolean payload resets the parent's child fragments, and a nested Success
                // payload pops back. In both cases, and for any other payload, a success message
                // is posted.
                when (result.value) {
                    is Boolean -> {
                        (parentFragment as AvailabilityDetailsFragment).resetChildFragments()
                    }
                    is UiState.Success -> {
                        activity?.onBackPressed()
                    }
                }
                EventBus.post(0, SuccessMessage(result.title, result.message))
            }
            is UiState.Error -> {
                EventBus.post(0, ErrorEvent(result.title, result.message))
            }
        }
    }

    /**
     * Loads a stored entry into the form. The request is replaced wholesale, and each field is
     * rendered from data.
     */
    private fun bindAvailability(
        binding: AddEditAvailabilityBinding,
        periods: ArrayList<PeriodOption>, data: AvailabilityRequest
    ) {
        binding.progressBar.hide()
        availabilityRequest = data
        // Times are stored as "HH:mm:ss" and cut to "HH:mm" for the picker seed. For example,
        // "13:30:00" becomes "13:30".
        val formattedStartTime = data.startTime?.reformatDate(
            "HH:mm:ss",
            "HH:mm"
        )

        // Without a stored time, the picker seeds default to 09:00 to 17:00. The second element
        // keeps the raw or default "HH:mm:ss" value. On 12-hour devices the first element is
        // passed through toAmPmTime and lowercased.
        startPair = if (!DateFormat.is24HourFormat(requireContext())) {
            val startTimeFormatted = toAmPmTime(formattedStartTime ?: "09:00").lowercase()
            Pair(startTimeFormatted, data.startTime ?: "09:00:00")
        } else {
            Pair(formattedStartTime ?: "09:00", data.startTime ?: "09:00:00")
        }

        val formattedEndTime = data.endTime?.reformatDate(
            "HH:mm:ss", "HH:mm"
        )

        endPair = if (!DateFormat.is24HourFormat(requireContext())) {
            val endTimeFormatted = toAmPmTime(formattedEndTime ?: "17:00").lowercase()
            Pair(endTimeFormatted, data.endTime ?: "17:00:00")
        } else {
            Pair(formattedEndTime ?: "17:00", data.endTime ?: "17:00:00")
        }
        // A period of -1, or any id outside 0 to 3, matches nothing and leaves the "set_period"
        // prompt.
        val selectedPeriod = periods.firstOrNull { it.id == data.period }
        selectedPeriod?.let {
            binding.txtSetPeriod.text = it.name
            binding.txtSetPeriod.setTextColorRes(mContext, R.color.raisin_black)
            binding.imgDeletePeriod.show()
        }

        val builder = StringBuilder()
        // Stored "yyyy-MM-dd" dates are joined as "MMM dd" with ", ". For example,
        // ["2024-03-05","2024-03-07"] is shown as "Mar 05, Mar 07".
        data.dates.forEachIndexed { index, date ->
            if (index == 0)
                builder.append(date.reformatDate("yyyy-MM-dd", "MMM dd"))
            else {
                builder.append(", " + date.reformatDate("yyyy-MM-dd", "MMM dd"))
            }
        }
        binding.txtDate.text = builder
        binding.txtDate.setTextColorRes(mContext, R.color.raisin_black)
        // The label uses "HH:mm" or "h:mm a" depending on the device's 24-hour setting, so
        // "13:30:00" is shown as "13:30" or "1:30 PM".
        data.startTime?.let {
            if (DateFormat.is24HourFormat(mContext)) {
                binding.txtStartTime.text = it.reformatDate(
                    "HH:mm:ss",
                    "HH:mm"
                )
            } else {
                binding.txtStartTime.text = it.reformatDate(
                    "HH:mm:ss",
                    "h:mm a"
                )
            }
            binding.txtStartTime.setTextColorRes(mContext, R.color.raisin_black)
            binding.arrow.show()
            binding.imgDeleteTime.show()
        }
        data.endTime?.let {
            binding.txtEndTime.show()
            if (DateFormat.is24HourFormat(mContext)) {
                binding.txtEndTime.text = it.reformatDate(
                    "HH:mm:ss",
                    "HH:mm"
                )
            } else {
                binding.txtEndTime.text = it.reformatDate(
                    "HH:mm:ss",
                    "h:mm a"
                )
            }
            binding.txtEndTime.setTextColorRes(mContext, R.color.raisin_black)
        }
        // Binding the loaded request refreshes the switches and other bound fields from the stored
        // values.
        binding.availabilityRequest = data

        // Duplicate dates are removed before they reach the week calendar's selection.
        setupCalendar(binding.root, data.dates.distinct())
    }

    /**
     * Opens the calendar picker on the current dates. The callback replaces the label, the request
     * dates and the week calendar selection all at once.
     */
    private fun onDateClick(binding: AddEditAvailabilityBinding, view: View) {
        CalendarPickerDialog(requireContext(), false, availabilityRequest.dates) { selectedDatesList ->
            val builder = StringBuilder()
            for (j in selectedDatesList.indices) {
                if (j == 0) {
                    // The label here uses "MMM d" while stored data is shown as "MMM dd", so "Mar
                    // 5" here versus "Mar 05" after loading.
                    builder.append(formatDate(selectedDatesList[j], "MMM d"))
                } else {
                    builder.append(", " + formatDate(selectedDatesList[j], "MMM d"))
                }
            }
            binding.txtDate.text = builder.toString()
            binding.txtDate.setTextColorRes(requireContext(), R.color.raisin_black)
            // Dates are always kept as "yyyy-MM-dd" strings, the same form bindAvailability reads.
            availabilityRequest.dates = selectedDatesList.map { formatDate(it, "yyyy-MM-dd") }.toMutableList()
            val firstDate = formatDate(selectedDatesList.first(), "yyyy-MM-dd")
            // The week calendar is reloaded around the first picked date, so it jumps to that week
            // with every picked date selected.
            binding.weekCalendar.loadCalendar(SharedPreferencesUtil.getCompanyStartDay(), firstDate, selectedDatesList.map { formatDate(it, "yyyy-MM-dd") })
            binding.weekCalendar.setIsMultiSelect(true)
            FieldErrorHighlighter.clearError(
                mContext, binding.dateLabel, binding.txtDate,
                binding.dateErrorView, binding.calendarDivider, binding.bottomDivider
            )
        }.show()
    }

    /**
     * The dialog always edits both ends. Its callback returns a new start and end pair, which
     * become the labels (first) and the request times (second).
     */
    private fun showTimePicker(binding: AddEditAvailabilityBinding, isEndTime: Boolean, selectedStartTime: String?) {
        val layout = layoutInflater.inflate(R.layout.new_time_bottom_sheet_dialog, null)

        val dialog = ManualTimeEntryDialog(
            requireContext(),
            title = LabelManager.getLabel("add_time")
        ) { mStartPair, mEndPair ->
            startPair = mStartPair
            endPair = mEndPair

            binding.arrow.show()
            binding.txtEndTime.show()
            binding.txtStartTime.setTextColorRes(mContext, R.color.raisin_black)
            binding.txtEndTime.setTextColorRes(mContext, R.color.raisin_black)
            binding.txtStartTime.text = mStartPair.first
            availabilityRequest.startTime = mStartPair.second
            binding.txtEndTime.text = mEndPair.first
            availabilityRequest.endTime = mEndPair.second
            binding.imgDeleteTime.show()
            FieldErrorHighlighter.clearError(
                mContext, binding.txtTime, binding.txtStartTime,
                binding.timeErrorView, binding.allDayBottomDivider, binding.timeBottomDivider
            )
            // Keeps the time divider in the error color if the period error below it is still
            // showing, just as onPeriodSelected does in reverse.
            if (binding.periodErrorView.visibility == View.VISIBLE)
                binding.timeBottomDivider.setBackgroundColorRes(mContext, R.color.valencia)
        }
        dialog.setContentView(layout)
        if (isEndTime)
            // The two calls differ only in the final flag, which tells the dialog whether the end
            // time was tapped.
            dialog.showWithTimes(null, selectedStartTime, startPair, endPair, true)
        else
            dialog.showWithTimes(null, selectedStartTime, startPair, endPair, false)
    }

    /**
     * Every check runs, rather than stopping at the first failure, so all invalid fields are
     * highlighted together.
     */
    private fun validateInputs(binding: AddEditAvailabilityBinding): Boolean {
        var isValid = true
        if (availabilityRequest.dates.isEmpty()) {
            FieldErrorHighlighter.showError(
                mContext, binding.dateLabel,
                binding.txtDate, binding.dateErrorView,
                binding.calendarDivider, binding.bottomDivider
            )
            isValid = false
        }
        // Time is required only when the entry isn't all-day, and both start and end must be set.
        if (!availabilityRequest.allDay && (availabilityRequest.startTime == null || availabilityRequest.endTime == null)) {
            FieldErrorHighlighter.showError(
                mContext, binding.txtTime, binding.txtStartTime,
                binding.timeErrorView, binding.allDayBottomDivider, binding.timeBottomDivider
            )
            isValid = false
        }
        // A period is required only when repeats is on. Below 0 means none chosen.
        if (availabilityRequest.repeats && availabilityRequest.period < 0) {
            FieldErrorHighlighter.showError(
                mContext, binding.txtPeriod, binding.txtSetPeriod,
                binding.periodErrorView, binding.repeatsBottomDivider, binding.periodBottomDivider
            )
            isValid = false
        }

        if (!isValid) {
            // Scrolls to the top when the date field failed, otherwise to the time row, which sits
            // above the period row.
            if (availabilityRequest.dates.isEmpty())
                binding.scrollContainer.smoothScrollTo(0, 0)
            else
                binding.scrollContainer.smoothScrollTo(0, binding.txtTime.y.toInt())
        }
        return isValid
    }

    /**
     * Used in create mode with no selection, and after loading in edit mode. It wires the
     * date-click, load and week-change listeners to the root view and this fragment.
     */
    private fun setupCalendar(view: View, selectedList: List<String>?) {
        view.findViewById<WeekCalendar>(R.id.weekCalendar).loadCalendar(SharedPreferencesUtil.getCompanyStartDay(), null, selectedList?.distinct())
        view.findViewById<WeekCalendar>(R.id.weekCalendar).setIsMultiSelect(true)
        view.findViewById<WeekCalendar>(R.id.weekCalendar).setOnDateClickListener(DateSelectionListener(view, this))
        view.findViewById<WeekCalendar>(R.id.weekCalendar).setOnCalendarLoadedListener(WeekHeaderListener(view))
        view.findViewById<WeekCalendar>(R.id.weekCalendar).setOnWeekChangeListener(WeekSubtitleListener(view))
    }

    /**
     * Does nothing when validation fails, because validateInputs already highlighted the fields.
     */
    private fun saveAvailability(binding: AddEditAvailabilityBinding, availabilityId: Int) {
        if (validateInputs(binding)) {
            binding.progressBar.show()
            // An empty notes box is sent as null rather than as an empty string.
            if (binding.repeatsInput.text.toString().isNotEmpty())
                availabilityRequest.note = binding.repeatsInput.text.toString()
            else availabilityRequest.note = null
            // An id of 0 creates a new entry, and any other id updates that entry. The result
            // comes back through the getState observer.
            if (availabilityId == 0) viewModel.createAvailability(availabilityRequest)
            else viewModel.updateAvailability(availabilityId, availabilityRequest)
        }
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onPreviousWeek(binding: AddEditAvailabilityBinding, view: View) {
        binding.weekCalendar.previousWeek()
    }

    private fun onNextWeek(binding: AddEditAvailabilityBinding, view: View) {
        binding.weekCalendar.nextWeek()
    }

    private fun onPreferToWorkChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only the "prefer to work" radio is listened to. Checking the other radio unchecks it,
        // which sets preferToWork to false.
        availabilityRequest.preferToWork = isChecked
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AddEditAvailabilityBinding.inflate(inflater, container, false)
        binding.dateLabel.text = LabelManager.getLabel("date_label")
        binding.firstRadio.text = LabelManager.getLabel("prefer_to_work")
        binding.secondRadio.text = LabelManager.getLabel("unavailable_to_work")

        binding.endDateLabel.text = LabelManager.getLabel("details")
        binding.startDateLabel.text = LabelManager.getLabel("all_day")
        binding.txtTime.text = LabelManager.getLabel("time_label")
        binding.txtStartTime.text = LabelManager.getLabel("set_time")

        binding.durationLabel.text = LabelManager.getLabel("repeats")
        binding.txtPeriod.text = LabelManager.getLabel("period")
        binding.txtSetPeriod.text = LabelManager.getLabel("set_period")

        binding.repeatLabel.text = LabelManager.getLabel("notes_label")
        binding.repeatsInput.hint = LabelManager.getLabel("add_notes_here")
        binding.btnAddAvailability.text = LabelManager.getLabel("add_availability")
        binding.btnRemoveAvailability.text = LabelManager.getLabel("remove_availability")

        // Bundle.getInt returns 0 for a missing key, and newInstance never sets "availabilityId",
        // so instances built there start in create mode.
        val availabilityId = arguments?.getInt("availabilityId") ?: 0
        arguments?.let {
            availabilityRequest.userId = it.getInt("userId")
        }
        val periods = arrayListOf<PeriodOption>(
            PeriodOption(0, LabelManager.getLabel("every_day")),
            PeriodOption(1, LabelManager.getLabel("every_week")),
            PeriodOption(2, LabelManager.getLabel("every_2_weeks")),
            PeriodOption(3, LabelManager.getLabel("every_month"))
        )

        binding.appBar.textTitle.text = LabelManager.getLabel("add_availability")

        binding.appBar.imgAdd.hide()
        binding.appBar.imgAction.hide()
        binding.appBar.txtAction.show()
        binding.appBar.txtAction.text = LabelManager.getLabel("cancel")
        binding.appBar.txtEdit.setTextColor(ContextCompat.getColor(mContext, R.color.blueberry))
        binding.appBar.txtEdit.text = LabelManager.getLabel("save")
        binding.appBar.txtAction.setOnClickListener {
            onBackClick(it)
        }

        // In edit mode the app-bar save and the remove button replace the add button, and the
        // stored entry is observed until the view is destroyed.
        if (availabilityId > 0) {
            binding.progressBar.show()
            binding.appBar.txtEdit.show()
            binding.appBar.txtEdit.isEnabled = true
            binding.btnRemoveAvailability.show()
            binding.btnAddAvailability.hide()
            binding.appBar.textTitle.text = LabelManager.getLabel("edit_availability")
            binding.btnRemoveAvailability.setOnClickListener { onRemoveClick(binding, availabilityId, it) }

            viewModel.observeAvailabilityForUpdate(availabilityId).observe(viewLifecycleOwner, Observer { data ->
                bindAvailability(binding, periods, data)
            })

        } else {
            binding.btnRemoveAvailability.hide()
            binding.btnAddAvailability.show()
            binding.availabilityRequest = availabilityRequest
            setupCalendar(binding.root, null)
        }

        binding.txtDate.setOnClickListener {
            onDateClick(binding, it)
        }

        binding.validIconStart.setOnClickListener {
            onPreviousWeek(binding, it)
        }

        binding.validIconEnd.setOnClickListener {
            onNextWeek(binding, it)
        }

        binding.firstRadio.setOnCheckedChangeListener { button, isChecked ->
            onPreferToWorkChanged(button, isChecked)
        }

        binding.availabilitySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onAllDayChanged(binding, buttonView, isChecked)
        }

        binding.allDaySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onRepeatsChanged(binding, buttonView, isChecked)
        }

        binding.txtStartTime.setOnClickListener {
            onStartTimeClick(binding, it)
        }

        binding.txtEndTime.setOnClickListener {
            onEndTimeClick(binding, it)
        }

        binding.imgDeleteTime.setOnClickListener {
            onClearTimeClick(binding, it)
        }

        // Shared between PeriodItemSetter, onPeriodSelected and onClearPeriodClick, and holds the
        // period picked in the sheet until it is confirmed.
        val period = AtomicReference<PeriodOption?>()

        val adapter = PeriodAdapter(periods, PeriodItemSetter(period))
        val dialogView = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
        dialogView.findViewById<TextView>(R.id.dialogTitle).text =
            capitalizeWords(LabelManager.getLabel("select_period"))
        dialogView.findViewById<AppCompatButton>(R.id.actionDialogButton).text =
            LabelManager.getLabel("select_period")

        dialogView.findViewById<MaxHeightRecyclerView>(R.id.daysRecycler).setHasFixedSize(true)
        dialogView.findViewById<MaxHeightRecyclerView>(R.id.daysRecycler).adapter = adapter

        // The period sheet is built once per view and reused every time txtSetPeriod is tapped.
        val listBottomSheetDialog = RecyclerBottomSheetDialog(mContext)

        dialogView.findViewById<AppCompatButton>(R.id.actionDialogButton).setOnClickListener {
            onPeriodSelected(period, binding, listBottomSheetDialog, it)
        }

        listBottomSheetDialog.setContentView(dialogView)

        binding.imgDeletePeriod.setOnClickListener {
            onClearPeriodClick(period, binding, adapter, it)
        }

        binding.txtSetPeriod.setOnClickListener { onShowPeriodDialog(listBottomSheetDialog, it) }
        binding.btnAddAvailability.setOnClickListener { onAddAvailabilityClick(binding, availabilityId, it) }
        binding.appBar.txtEdit.setOnClickListener { onSaveClick(binding, availabilityId, it) }

        // Observed with the view's lifecycle, so results delivered while the view is gone are not
        // handled.
        viewModel.getState().observe(viewLifecycleOwner, Observer { result ->
            handleSaveResult(binding, result)
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * A null userId leaves the arguments unset, so onCreateView keeps the request's default
         * userId and opens in create mode.
         */
        fun newInstance(userId: Int?): AddAvailabilityFragment {
            val fragment = AddAvailabilityFragment()
            userId?.let {
                fragment.arguments = bundleOf("userId" to it)
            }
            return fragment
        }
    }
}
