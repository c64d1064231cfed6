/*
 * Collects a time-off request (dates, either a time range or hours per day, a type and a note) and
 * submits it through TimeOffRequestsViewModel, either creating a new request or updating an
 * existing one. Each picker callback writes into the shared ObmeLio `request` and also updates the
 * matching label, so the text on screen and `request` change together. Submission runs
 * validateForm first. New requests report back through the LiveData returned by createObmeLio and
 * onSaveResult, while updates report through obmeLioResult and onUiStateChanged. The view model's
 * list of time-off types fills `timeOffs`, which backs the type picker and lets the edit form
 * resolve the saved type id to a name.
 */
package app.timeoff6

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentTimeOffBinding
import app.binding.NoItemsBottomSheetBinding
import app.binding.TimeEntryOverlapDialogBinding
import app.dialogs.BreakTimeDialog
import app.dialogs.CalendarPickerDialog
import app.dialogs.EmptyStateDialog
import app.dialogs.ManualTimeEntryDialog
import app.dialogs.RecyclerBottomSheetDialog
import app.overlap.ui.OverlapGroupAdapter
import app.overlap.ui.ReservedConfirmSheet
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.R.id as ViewIds
import app.result.CreateTimeOffResult
import app.timeoff3.TimeOffRequestsViewModel
import app.timeoff5.TimeOffListFragment
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.network.request.ObmeLio
import com.solvinia.jallalin.network.timeOff.editObmeLio.EditTimeOffResponse
import com.solvinia.jallalin.network.timeOff.overlap.TimeOffOverlapResponse
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import app.base.BaseFragment
import com.solvinia.weeklyhorizontalcalendar.OnCalendarLoadedListener as CalendarLoadedListener
import com.solvinia.weeklyhorizontalcalendar.OnDateClickListener as DateClickListener
import com.solvinia.weeklyhorizontalcalendar.OnWeekChangeListener as WeekChangeListener
import com.solvinia.weeklyhorizontalcalendar.Week as WeekRange
import v8.ApiResult
import app.events.ErrorEvent
import app.events.EventBus
import app.validation.FieldErrorHighlighter
import app.events.Reloadable
import v8.ResultStatus
import app.events.SuccessMessage
import app.state.UiState
import javax.inject.Inject

/**
 * Form for requesting a new time off or editing an existing one.
 */
class RequestTimeOffFragment : BaseFragment(), Reloadable {

    /**
     * Time of the last accepted or ignored tap, in elapsedRealtime milliseconds. Both the submit
     * button and the overlap dismiss button use it, so a tap on one also blocks the other for a
     * second.
     */
    private var lastClickTime: Long = 0
    /**
     * First is the text shown on screen and second is the "HH:mm:ss" value sent in the request.
     * Null until a time is picked or an edited request supplies one.
     */
    private var startTimePair: Pair<String, String>? = null
    /**
     * Same layout as startTimePair: the display text first, the "HH:mm:ss" value second.
     */
    private var endTimePair: Pair<String, String>? = null
    /**
     * Set only by populateEditForm to the first date of the edited request, and handed to the time
     * picker. It stays null for new requests.
     */
    private var selectedDate: String? = null
    /**
     * Kept in a field so that both overlap sheet buttons can dismiss the same sheet instance.
     */
    private var overlapDialog: ReservedConfirmSheet? = null
    private lateinit var binding: FragmentTimeOffBinding
    private lateinit var mContext: Context

    /**
     * Must be injected before viewModel is first read, because the lazy delegate below uses this
     * factory on first access.
     */
    @Inject

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built lazily so the factory is only read after injection. The first access happens in
     * onCreateView.
     */
    private val viewModel: TimeOffRequestsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(
            TimeOffRequestsViewModel::
            class.java
        )
    }
    /**
     * Single mutable request that every picker callback edits in place. A timeOffId of 0 means no
     * type is chosen, and validateForm relies on that.
     */
    private var request = ObmeLio()
    /**
     * Filled by onTimeOffsLoaded. When it is empty, the type field opens the empty-state sheet
     * instead of the list.
     */
    private var timeOffs: List<TimeOff> = arrayListOf()
    /**
     * Set as soon as an item is tapped in the type list. It reaches request.timeOffId only when
     * the sheet's action button is pressed.
     */
    private var selectedTimeOff: TimeOff? = null

    /**
     * Called by almost every field change, so a stale overlap warning never stays next to edited
     * values.
     */
    private fun hideOverlapError() {
        ViewUtils.hide(binding.linearOverlapError)
    }

    /**
     * `dates` preselects days in "yyyy-MM-dd" form and is null for a new request. The calendar
     * listeners keep txtDate and request.dates in step with each tap.
     */
    private fun setupCalendar(dates: ArrayList<String>?) {
        // Role 3 gets isPast set to true. The same role check appears in the date dialog and in
        // isTimeRangeValid.
        binding.weekCalendar.loadCalendar(
            SharedPreferencesUtil.getCompanyStartDay(),
            null,
            selectedDates = dates,
            isPast = SharedPreferencesUtil.getLoggedUserRole() == 3
        )
        binding.weekCalendar.setIsMultiSelect(true)
        // The hint is lowercased and then word-capitalised, the same way onCreateView builds the
        // placeholder. This lets the listeners below recognise the placeholder by exact text.
        val dateHinit = LabelManager.getLabel("shift_select_dates").lowercase(LabelManager.getLocale())
        val dateHint = ViewUtils.capitalizeWords(dateHinit)
        binding.weekCalendar.setOnDateClickListener(object : DateClickListener {
            // Undoes onDateSelected for one day by removing its "MMM d" text from txtDate and its
            // "yyyy-MM-dd" value from request.dates.
            override fun onDateDeselected(date: Date) {
                val dateStr = DateUtils.formatDate(date, "MMM d")
                // The ", X" form is tried first, so a later entry is removed together with its
                // separator. The bare form only matches when no separator precedes it.
                when {
                    binding.txtDate.text.contains(", $dateStr") -> {
                        binding.txtDate.text =
                            binding.txtDate.text.toString().replace(", $dateStr", "")
                    }

                    binding.txtDate.text.contains(dateStr) -> {
                        binding.txtDate.text =
                            binding.txtDate.text.toString().replace(dateStr, "")
                    }
                }

                if (binding.txtDate.text.toString().trim().endsWith(",")) {
                    binding.txtDate.text =
                        binding.txtDate.text.toString().replaceFirst(", ", "")
                }
                // When the last date is removed, the placeholder comes back in its hint colour.
                if (binding.txtDate.text.isEmpty()) {
                    binding.txtDate.text = dateHint
                    ViewUtils.setTextColorRes(binding.txtDate, mContext, R.color.blueberry)
                }
                val date1 = DateUtils.formatDate(date, "yyyy-MM-dd")
                request.dates.remove(date1)
                hideOverlapError()
            }

            // The placeholder text is never empty, so the first real date is appended as "hint,
            // X". The replace below then leaves only "X". Later picks append ", Y".
            override fun onDateSelected(date: Date, position: Int) {
                val dateStr = DateUtils.formatDate(date, "MMM d")
                if (binding.txtDate.text.isEmpty()) {
                    binding.txtDate.append(dateStr)
                } else {
                    binding.txtDate.append(", $dateStr")
                }
                // Drop the placeholder text once a real date is listed
                binding.txtDate.text =
                    binding.txtDate.text.toString().replace("$dateHint, ", "")
                ViewUtils.setTextColorRes(binding.txtDate, mContext, R.color.raisin_black)
                // Calendar taps add to the existing list, unlike onDatesClick, which replaces it.
                request.dates.add(DateUtils.formatDate(date, "yyyy-MM-dd"))
                // Removes any date error that validateForm showed, now that at least one date
                // exists.
                FieldErrorHighlighter.clearError(
                    mContext,
                    binding.dateLabel,
                    binding.txtDate,
                    binding.dateErrorView,
                    binding.calendarDivider,
                    binding.bottomDivider
                )
                hideOverlapError()
            }
        })
        // Both the initial load and each week change rewrite the range label from the first and
        // last day of the shown week.
        binding.weekCalendar.setOnCalendarLoadedListener(object : CalendarLoadedListener {
            override fun onCalendarLoaded(week: WeekRange) {
                binding.txtWeekRange.text =
                    ScheduleUtils.formatWeekRange(week.days.first(), week.days.last())
            }
        })
        binding.weekCalendar.setOnWeekChangeListener(object : WeekChangeListener {
            override fun onWeekChange(week: WeekRange) {
                binding.txtWeekRange.text =
                    ScheduleUtils.formatWeekRange(week.days.first(), week.days.last())
                hideOverlapError()
            }
        })
    }

    /**
     * Only the hour and minute of startTime are read: for "14:30:00" the split gives 14 and 30,
     * and the seconds are ignored. Both calendars are cut to whole minutes, so a start in the
     * current minute does not count as past.
     */
    private fun isInPast(startTime: String, date: Date): Boolean {
        val selectedCalendar = Calendar.getInstance().apply {
            time = date
            set(
                Calendar.HOUR_OF_DAY,
                startTime.split(":")[0].toInt()
            )
            set(
                Calendar.MINUTE,
                startTime.split(":")[1].toInt()
            )
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val currentCalendar = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // The check is strictly earlier. A start equal to the current minute passes.
        return selectedCalendar.time < currentCalendar.time
    }

    /**
     * Only runs its checks for role 3 when at least one date is chosen. In every other case it
     * returns true without touching the error text.
     */
    private fun isTimeRangeValid(startTime: String, endTime: String): Boolean {
        if (SharedPreferencesUtil.getLoggedUserRole() == 3 && request.dates.isNotEmpty()) {
            val tempDate = request.dates.map {
                DateUtils.parseDate(it, "yyyy-MM-dd")
            }

            // Uses the latest chosen date. The past check is therefore made against the last day
            // of the request.
            val date = tempDate.maxOrNull()!!
            val startTime1 = DateUtils.parseDate(startTime, "HH:mm:ss")
            val endTime1 = DateUtils.parseDate(endTime, "HH:mm:ss")
            // Only a start after the end fails. For "18:00:00" and "09:00:00", compareTo is
            // positive and the error label is set. Equal times pass.
            if (startTime1.compareTo(endTime1) > 0) {
                // The error text is set here but not made visible. validateForm shows
                // txtErrorMessage when this returns false.
                binding.txtErrorMessage.text =
                    (LabelManager.getLabel("start_time_must_be_greater_than_end_time"))
                return false

            } else {
                if (isInPast(startTime, date)) {
                    binding.txtErrorMessage.text =
                        (LabelManager.getLabel("time_can_not_be_in_the_past"))
                    return false

                } else {
                    // On success the label is hidden. This also clears an error left from an
                    // earlier check, including one triggered from the time picker callback.
                    ViewUtils.hide(binding.txtErrorMessage)
                    return true

                }

            }
        }
        return true
    }


    /**
     * Opens the full calendar dialog preloaded with request.dates. On confirm it replaces both the
     * label and request.dates with the new selection.
     */
    private fun onDatesClick(view: View) {
        // The false argument and the role 3 isPast flag are passed through unchanged. Their
        // meaning lives inside CalendarPickerDialog.
        CalendarPickerDialog(requireContext(), false, selectedDates = request.dates,
            isPast =  SharedPreferencesUtil.getLoggedUserRole() == 3,
            onDatesSelected = { selectedDatesList ->
                val formattedDates = StringBuilder()
                selectedDatesList.forEachIndexed { index, date ->
                    if (index == 0) formattedDates.append(
                        DateUtils.formatDate(
                            date,
                            "MMM d"
                        )
                    ) else formattedDates.append(
                        ", ${
                            DateUtils.formatDate(
                                date,
                                "MMM d"
                            )
                        }"
                    )
                }
                binding.txtDate.text = formattedDates.toString()
                ViewUtils.setTextColorRes(binding.txtDate, requireContext(), R.color.raisin_black)
                request.dates = ArrayList(selectedDatesList.map {
                    DateUtils.formatDate(
                        it,
                        "yyyy-MM-dd"
                    )
                })
                FieldErrorHighlighter.clearError(
                    mContext,
                    binding.dateLabel,
                    binding.txtDate,
                    binding.dateErrorView,
                    binding.calendarDivider,
                    binding.bottomDivider
                )
                val firstSelectedDate =
                    DateUtils.formatDate(selectedDatesList.first(), "yyyy-MM-dd")
                binding.weekCalendar.loadCalendar(
                    SharedPreferencesUtil.getCompanyStartDay(),
                    firstSelectedDate,
                    selectedDates = ArrayList(selectedDatesList.map {
                        DateUtils.formatDate(
                            it,
                            "yyyy-MM-dd"
                        )
                    }),
                    isPast = SharedPreferencesUtil.getLoggedUserRole() == 3
                )
                binding.weekCalendar.setIsMultiSelect(true)
                ViewUtils.setTextColorRes(binding.txtDate, mContext, R.color.raisin_black)

                hideOverlapError()
            }).show()
    }

    /**
     * Fills every field from a saved request. `iterable` is the list of time-off types used to
     * turn response.timeOffId into a name. Runs when the edit LiveData emits.
     */
    private fun populateEditForm(
        iterable: MutableList<TimeOff>,
        response: EditTimeOffResponse
    ) {
        selectedDate = response.dates.firstOrNull()
        val defaultTime = "09:00"

        // Example: a saved "13:30:00" becomes "13:30". When there is no start time, "09:00" is
        // used. On 12-hour devices the text is then converted and lowercased.
        var startTime =
            response.startTime?.let { DateUtils.reformatDateExt(it, "HH:mm:ss", "HH:mm") }
                ?: defaultTime
        if (!DateFormat.is24HourFormat(requireContext())) {
            startTime = DateUtils.toAmPmTime(startTime).lowercase()
        }

        // The pair keeps the display text together with the raw server value, so the time picker
        // can open on the saved time. The raw value falls back to "09:00:00".
        startTimePair = Pair(startTime, response.startTime ?: "09:00:00")

        val defaultEndTime = "17:00"
        var endTime =
            response.endTime?.let { DateUtils.reformatDateExt(it, "HH:mm:ss", "HH:mm") }
                ?: defaultEndTime
        if (!DateFormat.is24HourFormat(requireContext())) {
            endTime = DateUtils.toAmPmTime(endTime).lowercase()
        }
        endTimePair = Pair(
            endTime,
            response.endTime ?: "17:00:00"
        )

        // Replaces the whole request object, so any earlier edits are dropped. A missing type id
        // becomes 0, the "no type" value.
        request = ObmeLio(
            response.dates,
            response.startTime,
            response.endTime,
            response.allDay,
            response.hours,
            response.timeOffId ?: 0,
            response.note
        )
        // Dates are joined with ", ", the same separator the calendar listeners use.
        val dates = StringBuilder()
        response.dates.forEachIndexed { index, data ->
            if (index == 0) dates.append(
                DateUtils.reformatDateExt(
                    data, "yyyy-MM-dd", "MMM dd"
                )
            )
            else dates.append(
                ", ${
                    DateUtils.reformatDateExt(
                        data,
                        "yyyy-MM-dd",
                        "MMM dd"
                    )
                }"
            )
        }
        binding.txtDate.text = dates.toString()
        ViewUtils.setTextColorRes(binding.txtDate, mContext, R.color.raisin_black)
        // The switch listener is already registered in onCreateView, so changing isChecked here
        // also runs onAllDayChanged. That call writes the same allDay value back to request.
        binding.allDaySwitch.isChecked = (response.allDay)
        if (response.allDay) {
            ViewUtils.show(binding.hoursLayout)
            ViewUtils.hide(binding.txtTime)
            ViewUtils.hide(binding.timeDivider)
            ViewUtils.hide(binding.txtStartTime)
            ViewUtils.hide(binding.timeBottomDivider)
            response.hours?.let {
                binding.txtHours.text = it
                ViewUtils.setTextColorRes(binding.txtHours, mContext, R.color.raisin_black)
            }
        }
        // The start time is shown in the device's 24-hour or 12-hour format, taken directly from
        // the server's "HH:mm:ss" value.
        response.startTime?.let { responseStartTime ->
            if (DateFormat.is24HourFormat(mContext)) {
                binding.txtStartTime.text =
                    DateUtils.reformatDateExt(
                        responseStartTime, "HH:mm:ss", "HH:mm"
                    )
            } else {
                binding.txtStartTime.text =
                    DateUtils.reformatDateExt(
                        responseStartTime, "HH:mm:ss", "h:mm a"
                    )
            }
            ViewUtils.setTextColorRes(binding.txtStartTime, mContext, R.color.raisin_black)

            ViewUtils.show(binding.arrow)
            ViewUtils.show(binding.imgDeleteTime)
        }
        response.endTime?.let { responseEndTime ->
            ViewUtils.show(binding.txtEndTime)
            if (DateFormat.is24HourFormat(mContext)) {
                binding.txtEndTime.text =
                    DateUtils.reformatDateExt(
                        responseEndTime, "HH:mm:ss", "HH:mm"
                    )
            } else {
                binding.txtEndTime.text =
                    DateUtils.reformatDateExt(
                        responseEndTime, "HH:mm:ss", "h:mm a"
                    )
            }
            ViewUtils.setTextColorRes(binding.txtEndTime, mContext, R.color.raisin_black)
        }
        response.timeOffId?.let {
            val timeOffId = it.toInt()
            // first throws NoSuchElementException if the list has no type with this id. The loaded
            // type list must contain the saved type.
            val selectedTimeOff = iterable.first { it.id == timeOffId }
            binding.txtSetType.text = (selectedTimeOff.name)
            ViewUtils.setTextColorRes(
                binding.txtSetType,
                mContext,
                R.color.raisin_black
            )
            ViewUtils.show(binding.imgDeleteType)
            this.selectedTimeOff = iterable.first { it.id == timeOffId }
        }
        // Only the clear icon depends on this. The hours text itself was set in the allDay branch
        // above.
        response.hours?.let {

            ViewUtils.show(binding.imgDeleteHours)
        }
        response.note?.let {
            binding.etNotes.setText(it)
        }
        // The week calendar is built here rather than in onCreateView, so that it opens with the
        // saved dates selected.
        setupCalendar(response.dates)
        ViewUtils.hide(binding.progressBar)

    }

    /**
     * Cancel in the app bar goes back through the activity's back handling without saving
     * anything.
     */
    private fun onBackClick(view: View?) {
        activity?.onBackPressed()
    }

    private fun onPreviousWeekClick(view: View?) {
        binding.weekCalendar.previousWeek()
    }

    private fun onNextWeekClick(view: View?) {
        binding.weekCalendar.nextWeek()
    }


    /**
     * When both times are already set, the label is tinted while the picker is open. The picker
     * callback sets it back to the normal colour.
     */
    private fun onStartTimeClick(view: View?) {
        if (request.startTime != null && request.endTime != null) {
            ViewUtils.setTextColorRes(binding.txtStartTime, mContext, R.color.blueberry)
        }

        // false opens the picker on its start-time tab. onEndTimeClick passes true.
        showTimePicker(false, startTimePair?.first)

    }

    private fun onEndTimeClick(view: View?) {
        if (request.startTime != null && request.endTime != null) {
            ViewUtils.setTextColorRes(binding.txtEndTime, mContext, R.color.blueberry)
        }
        showTimePicker(true, endTimePair?.first)
    }

    /**
     * b is the new switch state. All-day mode asks for hours per day, and time mode asks for a
     * start and end.
     */
    private fun onAllDayChanged(button: CompoundButton?, b: Boolean) {
        if (b) {
            ViewUtils.hide(binding.txtTime)
            ViewUtils.hide(binding.timeDivider)
            ViewUtils.hide(binding.txtStartTime)
            ViewUtils.hide(binding.arrow)
            ViewUtils.hide(binding.txtEndTime)
            ViewUtils.hide(binding.timeBottomDivider)
            ViewUtils.hide(binding.imgDeleteTime)
            ViewUtils.show(binding.hoursLayout)

        } else {
            // The arrow, end time and clear icon come back only if an end time is still stored.
            // This leaves a never-filled range showing just its placeholder.
            ViewUtils.show(binding.txtTime)
            ViewUtils.show(binding.timeDivider)
            ViewUtils.show(binding.txtStartTime)
            ViewUtils.show(binding.timeBottomDivider)
            ViewUtils.hide(binding.hoursLayout)
            request.endTime?.let {
                ViewUtils.show(binding.arrow)
                ViewUtils.show(binding.txtEndTime)
                ViewUtils.show(binding.imgDeleteTime)
            }
        }
        // Only the flag changes here. Stale hours or times are removed from the request in
        // onSubmitClick, depending on this flag.
        request.isAllDay = b
        hideOverlapError()
    }

    /**
     * When nothing is set yet, the dialog opens at "00:30". The chosen "HH:mm" text is shown as is
     * and stored with seconds added.
     */
    private fun onHoursClick(view: View?) {
        val bottomSheet = LayoutInflater.from(context).inflate(
            R.layout.hours_picker_dialog,
            null
        )
        val bottomSheetDialog = BreakTimeDialog(
            requireContext(),
            LabelManager.getLabel("set_hours_per_day"),
            request.hours ?: "00:30",
        ) { time, isNotOver24Hours ->
            ViewUtils.show(binding.imgDeleteHours)
            FieldErrorHighlighter.clearError(mContext, binding.txtHoursLabel, binding.txtHours, binding.hoursErrorView, binding.allDayBottomDivider, binding.hoursBottomDivider)
            binding.txtHours.text = time
            ViewUtils.setTextColorRes(binding.txtHours, mContext, R.color.raisin_black)
            // Example: "08:00" is stored as "08:00:00", matching the "HH:mm:ss" form of the time
            // fields.
            request.hours = "$time:00"
        }
        bottomSheetDialog.setContentView(bottomSheet)
        bottomSheetDialog.show()
    }

    /**
     * Resets the hours field to its placeholder and clears the value, so validateForm flags it
     * again in all-day mode.
     */
    private fun onHoursClear(view: View?) {
        ViewUtils.hide(binding.imgDeleteHours)
        binding.txtHours.text =
            ViewUtils.capitalizeWords(LabelManager.getLabel("set_hours_per_day").lowercase(LabelManager.getLocale()))
        ViewUtils.setTextColorRes(binding.txtHours, mContext, R.color.blueberry)
        request.hours = null
    }

    /**
     * Clears both ends of the range at once. The start label goes back to its placeholder and the
     * end label is hidden.
     */
    private fun onTimeClear(view: View?) {
        ViewUtils.hide(binding.imgDeleteTime)
        binding.txtStartTime.text =
            ViewUtils.capitalizeWords(LabelManager.getLabel("set_time").lowercase(LabelManager.getLocale()))
        ViewUtils.setTextColorRes(binding.txtStartTime, mContext, R.color.blueberry)
        ViewUtils.setTextColorRes(binding.txtEndTime, mContext, R.color.blueberry)
        ViewUtils.hide(binding.arrow)
        ViewUtils.hide(binding.txtEndTime)
        request.startTime = null
        request.endTime = null
    }

    /**
     * The selectedTimeOff parameter is not read. The field and request.timeOffId are reset
     * directly, with 0 meaning no type.
     */
    private fun onTypeClear(selectedTimeOff: TimeOff?, view: View?) {
        this.selectedTimeOff = null
        ViewUtils.hide(binding.imgDeleteType)
        binding.txtSetType.text =
            ViewUtils.capitalizeWords(LabelManager.getLabel("set_type").lowercase(LabelManager.getLocale()))
        ViewUtils.setTextColorRes(binding.txtSetType, mContext, R.color.blueberry)
        request.timeOffId = 0
    }

    /**
     * With no types loaded, an empty-state sheet is shown. Otherwise a list sheet is shown, where
     * a tap picks a type and the action button confirms it.
     */
    private fun onTypeClick(view: View) {
        if (timeOffs.isEmpty()) {
            val stateBinding = NoItemsBottomSheetBinding.
            inflate(layoutInflater)
            // Role 3 never sees the add button. This is checked again below, where the other roles
            // also get a different description.
            if (SharedPreferencesUtil.getLoggedUserRole() == 3)
                ViewUtils.hide(stateBinding.btnAdd)
            else ViewUtils.show(stateBinding.btnAdd)
             var imageResId = R.drawable.ic_no_time_off
            var title: String = LabelManager.getLabel("no_time_off_available")
            var description: String = LabelManager.getLabel("no_time_off_types_have_been_added")
            if (SharedPreferencesUtil.getLoggedUserRole() == 3)
                ViewUtils.hide(stateBinding.btnAdd)
            else{
                ViewUtils.show(stateBinding.btnAdd)
                description = LabelManager.getLabel("help_team_members_categorize_time_offs")
            }
            val actionButtonText: String = LabelManager.getLabel("add_time_off_types")
            // The add action opens TimeOffListFragment through the parent fragment's manager and
            // gives it a listener that refers back to this fragment.
            val bottomSheetDialog =
                EmptyStateDialog(requireContext(),
                    imageResId,
                    title,
                    description,
                    actionButtonText,
                    onButtonClick = {
                        val addShiftFrag = TimeOffListFragment.newInstance()
                        addShiftFrag.setResultListener(TimeOffListListener(this))
                        parentFragment?.fragmentManager?.let { manager ->
                            ViewUtils.addFragment(
                                manager,
                                R.id.fragmentContainerView, addShiftFrag, "TimeOffFragment",
                                true
                            )
                        }
                    })
            bottomSheetDialog.setContentView(stateBinding.root)
            bottomSheetDialog.show()
        } else {
            val bottomSheet = layoutInflater.inflate(
                R.layout.days_bottom_sheet_dialog,
                null
            )
            // The title and top divider in the shared bottom-sheet layout are made visible here
            // for this sheet.
            ViewUtils.show(bottomSheet.findViewById<TextView>(ViewIds.txtTitle))
            ViewUtils.show(bottomSheet.findViewById<View>(ViewIds.topDivider))
            bottomSheet.findViewById<TextView>(ViewIds.txtTitle).text =
                (LabelManager.getLabel("select_time_off_type"))

            // This text is replaced further down with "select_type" before the sheet is shown.
            bottomSheet.findViewById<AppCompatButton>(ViewIds.btnAction).text =
                (LabelManager.getLabel("send_request"))

            bottomSheet.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView).setHasFixedSize(true)
            // The adapter marks the current selectedTimeOff id, so reopening the sheet shows the
            // previous choice.
            bottomSheet.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView).adapter =
                TimeOffAdapter(
                    timeOffs,
                    selectedTimeOff?.id, {
                        selectedTimeOff = it

                    }
                )

            val bottomSheetDialog = RecyclerBottomSheetDialog(mContext)
            bottomSheet.findViewById<AppCompatButton>(ViewIds.btnAction)
                .text = (LabelManager.getLabel("select_type"))
            // The button confirms whatever selectedTimeOff holds and then closes the sheet.
            bottomSheet.findViewById<AppCompatButton>(ViewIds.btnAction)
                .setOnClickListener {
                    onTypeSelected(bottomSheetDialog, it)
                }

            bottomSheetDialog.setContentView(bottomSheet)
            bottomSheetDialog.show()
        }
    }

    /**
     * Copies the tapped type into the label and the request. If nothing was tapped, it only hides
     * the overlap warning and closes the sheet.
     */
    private fun onTypeSelected(
        bottomSheetDialog: RecyclerBottomSheetDialog,
        view: View,
    ) {
        selectedTimeOff?.let { timeOff ->
            binding.txtSetType.text = timeOff.name
            ViewUtils.setTextColorRes(binding.txtSetType, mContext, R.color.raisin_black)
            ViewUtils.show(binding.imgDeleteType)
            request.timeOffId = timeOff.id
            // The time error and the type error both use timeBottomDivider. Clearing the type
            // error resets that divider.
            FieldErrorHighlighter.clearError(
                mContext,
                binding.txtType,
                binding.txtSetType,
                binding.typeErrorView,
                binding.timeBottomDivider,
                binding.typeBottomDivider
            )
            // If the time error is still visible, the divider is painted red again so the time
            // error stays marked.
            if (binding.timeErrorView.isVisible) {
                ViewUtils.setBackgroundColorRes(
                    binding.timeBottomDivider,
                    mContext,
                    R.color.valencia
                )
            }
        }
        hideOverlapError()
        bottomSheetDialog.dismiss()
    }

    /**
     * selectedTimeOffId is null for a new request and holds the edited id otherwise. Nothing is
     * sent unless validateForm passes.
     */
    private fun onSubmitClick(selectedTimeOffId: Int?, view: View) {
        // Ignore clicks that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            hideOverlapError()
            if (validateForm()) {
                // The button stays disabled until a result comes back. onSaveResult and
                // onUiStateChanged enable it again.
                binding.sendRequest.isEnabled = false
                ViewUtils.show(binding.progressBar)
                // An empty note is sent as null, not as an empty string.
                if (binding.etNotes.text.toString().isNotEmpty())
                    request.note = binding.etNotes.text.toString()
                else request.note = null
                // Only the fields of the active mode are sent: hours for all-day requests, the
                // start and end times otherwise.
                if (request.isAllDay) {
                    request.startTime = null
                    request.endTime = null
                } else request.hours = null
                if (selectedTimeOffId == null) {
                    // Create results come back through this returned LiveData. Update results come
                    // back through obmeLioResult, which onCreateView observes.
                    viewModel.createObmeLio(request).observe(viewLifecycleOwner, ::onSaveResult)
                } else {
                    viewModel.updateObmeLio(selectedTimeOffId, request)
                }
            }

        }
        // Updated on every tap, including ignored ones. Taps 800 ms apart are therefore all
        // ignored, because each one is measured from the one just before it.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Handles only the create path. Success closes the form, and a failure with data shows the
     * overlap banner.
     */
    private fun onSaveResult(result: ApiResult<CreateTimeOffResult?>) {
        if (result.status == ResultStatus.SUCCESS) {
            parentFragmentManager.popBackStack()
            EventBus.post(
                0,
                SuccessMessage(
                    result.data!!.message,
                    null
                )
            )
        } else {
            // A failed result that still has data is treated as an overlap report. Its overlap
            // details are connected to the banner's click handler.
            val overlapData = result.data
            if (overlapData != null) {
                ViewUtils.hide(binding.progressBar)
                ViewUtils.show(binding.linearOverlapError)
                binding.sendRequest.isEnabled = true
                overlapData.overlap?.let { showOverlaps(it) }
            } else {
                ViewUtils.hide(binding.progressBar)
                binding.sendRequest.isEnabled = true

                // In this branch data is null, so the cast yields null and the ErrorEvent carries
                // no message.
                val errorMessage = result.data as String?
                EventBus.post(
                    0,
                    ErrorEvent(
                        errorMessage
                    )
                )
            }
        }
    }

    /**
     * Receives the view model's list of types. It is also reachable from outside this class, since
     * it is internal.
     */
    internal fun onTimeOffsLoaded(timeOffs: List<TimeOff>) {
        this.timeOffs = timeOffs

    }

    /**
     * Handles update results. It always enables the button again and hides the progress bar before
     * reacting to the state.
     */
    private fun onUiStateChanged(state: UiState) {
        binding.sendRequest.isEnabled = true
        ViewUtils.hide(binding.progressBar)
        when (state) {
            is UiState.Success2 -> {
                // The form only closes when the nested action is UiState.Success. The success
                // message is posted in either case.
                if (state.action is UiState.Success) {
                    activity?.onBackPressed()

                }
                EventBus.post(
                    0,
                    SuccessMessage(
                        state.message,
                        state.details

                    )
                )
            }

            is UiState.Error -> {
                EventBus.post(
                    0,
                    ErrorEvent(
                        state.message,
                        state.details
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * The banner itself is shown by onSaveResult. Here it only gets a click handler that opens the
     * conflict sheet.
     */
    private fun showOverlaps(overlaps: TimeOffOverlapResponse) {
        requireView().findViewById<LinearLayout>(ViewIds.linearOverlapError).setOnClickListener {
            showOverlapDialog(overlaps, it)
        }
    }


    /**
     * Groups conflicting shifts and time offs under their own headings. Only groups with at least
     * one entry are added.
     */
    private fun showOverlapDialog(
        overlaps: TimeOffOverlapResponse, view: View
    ) {

        val dialogBinding = TimeEntryOverlapDialogBinding.inflate(
            requireContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        )


        dialogBinding.textTitle.text = LabelManager.getLabel("time_off_conflict")
        val groups = ArrayList<OverlapGroupAdapter.OverlapItem>().apply {
            if (overlaps.shifts.isNotEmpty()) this.add(
                OverlapGroupAdapter.OverlapItem(
                    LabelManager.getLabel("existing_time_entries"),
                    overlaps.shifts
                )
            )
            if (overlaps.timeOffs.isNotEmpty()) this.add(
                OverlapGroupAdapter.OverlapItem(
                    LabelManager.getLabel("time_off"),
                    overlaps.timeOffs
                )
            )

        }
        dialogBinding.rcvOverlaps.adapter = OverlapGroupAdapter(groups)
        // btnCancel hides the banner and closes the sheet, with the shared one-second click guard.
        dialogBinding.btnCancel.setOnClickListener { onOverlapDismissClick(it) }
        // btnProceed only closes the sheet. The banner stays visible.
        dialogBinding.btnProceed.setOnClickListener { onOverlapCancelClick(it) }

        overlapDialog = ReservedConfirmSheet(requireContext())
        overlapDialog?.setContentView(dialogBinding.root)
        overlapDialog?.show()
    }

    /**
     * Shares lastClickTime with onSubmitClick. A submit tap less than a second earlier therefore
     * blocks this dismissal.
     */
    private fun onOverlapDismissClick(view: View) {
        // Ignore clicks that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            ViewUtils.hide(binding.linearOverlapError)
            overlapDialog?.dismiss()
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun onOverlapCancelClick(view: View) {
        overlapDialog?.dismiss()
    }

    /**
     * The dialog gets both current pairs, the edited request's first date and the text of the
     * tapped side. On confirm, its callback writes both ends into the labels, the pairs and the
     * request.
     */
    private fun showTimePicker(endTimeTabSelected: Boolean, selectedTime: String?) {
        val bottomSheet = layoutInflater.inflate(
            R.layout.new_time_bottom_sheet_dialog,
            null
        )

        // Each pair from the callback holds the display text first and the "HH:mm:ss" value
        // second. The second value is what goes into request.
        ManualTimeEntryDialog(
            requireContext(),
            title = LabelManager.getLabel("set_time"),
            callback = { mStartTimePair, mEndTimePair ->
                startTimePair = mStartTimePair
                endTimePair = mEndTimePair
                ViewUtils.show(binding.arrow)
                binding.txtStartTime.text = mStartTimePair.first
                binding.txtEndTime.text = mEndTimePair.first
                ViewUtils.show(binding.txtEndTime)
                ViewUtils.show(binding.imgDeleteTime)
                ViewUtils.setTextColorRes(
                    binding.txtStartTime,
                    requireContext(),
                    R.color.raisin_black
                )
                ViewUtils.setTextColorRes(binding.txtEndTime, requireContext(), R.color.raisin_black)
                request.startTime = mStartTimePair.second
                request.endTime = mEndTimePair.second
                FieldErrorHighlighter.clearError(
                    mContext,
                    binding.txtTime,
                    binding.txtStartTime,
                    binding.timeErrorView,
                    binding.allDayBottomDivider,
                    binding.timeBottomDivider
                )
                if (binding.typeErrorView.isVisible) {
                    // The shared divider is painted red again while the type error is still
                    // visible, mirroring onTypeSelected.
                    ViewUtils.setBackgroundColorRes(
                        binding.timeBottomDivider,
                        mContext,
                        R.color.valencia
                    )
                }

                hideOverlapError()
                isTimeRangeValid(mStartTimePair.second, mEndTimePair.second)
            }
        ).also { dialog ->
            dialog.setContentView(bottomSheet)
        }.showWithTimes(selectedDate, selectedTime, startTimePair, endTimePair, endTimeTabSelected)
    }

    /**
     * Checks every field before returning, so all missing values are highlighted together. Any
     * failure scrolls the form back to the top.
     */
    private fun validateForm(): Boolean {
        var isValid = true
        // An empty date list fails. request.dates is filled by calendar taps, the date dialog or
        // the edit form.
        if (request.dates.isEmpty()) {
            isValid = false

            FieldErrorHighlighter.showError(
                mContext,
                binding.dateLabel,
                binding.txtDate,
                binding.dateErrorView,
                binding.calendarDivider,
                binding.bottomDivider
            )
        }
        // Only the active mode's fields are required: hours when all-day is on, otherwise both
        // start and end.
        if (request.isAllDay) {
            if (request.hours == null) {
                isValid = false
                FieldErrorHighlighter.showError(
                    mContext,
                    binding.txtHoursLabel,
                    binding.txtHours,
                    binding.hoursErrorView,
                    binding.allDayBottomDivider,
                    binding.hoursBottomDivider
                )

            }
        } else {
            if (request.startTime == null
                || request.endTime == null
            ) {
                isValid = false
                FieldErrorHighlighter.showError(
                    mContext,
                    binding.txtTime,
                    binding.txtStartTime,
                    binding.timeErrorView,
                    binding.allDayBottomDivider,
                    binding.timeBottomDivider
                )

            } else if (!isTimeRangeValid(request.startTime!!, request.endTime!!)) {
                // isTimeRangeValid has already set the message text; this only makes it visible.
                ViewUtils.show(binding.txtErrorMessage)
                isValid = false
            }
        }
        // 0 is the value used by the clear handler and by the edit form when no type exists, so it
        // counts as missing.
        if (request.timeOffId == 0) {
            isValid = false
            FieldErrorHighlighter.showError(
                mContext,
                binding.txtType,
                binding.txtSetType,
                binding.typeErrorView,
                binding.timeBottomDivider,
                binding.typeBottomDivider
            )
        }

        // Scrolls to the top so the first highlighted field is in view.
        if (!isValid) {
            binding.scrollView.smoothScrollTo(0,0)
        }

        return isValid
    }

    override fun onResume() {
        super.onResume()

        // The type list is fetched again on every resume, so types added on another screen appear
        // when the user returns.
        viewModel.getTimeOffs()
    }

    /**
     * External reload requests also just fetch the type list again.
     */
    override fun reload(o: Any?) {
        viewModel.getTimeOffs()
    }

    /**
     * The context is stored for color and highlight helpers used from listeners and callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Sets every label from LabelManager and wires all click handlers. It then chooses create or
     * edit mode from the arguments and starts observing the view model.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimeOffBinding.inflate(inflater)
        // A non-null id switches the form to edit mode. newInstance supplies no arguments, so it
        // always starts in create mode.
        val selectedTimeOffId = arguments?.getInt("timeOffId")
        binding.txtDate.text =
            ViewUtils.capitalizeWords(LabelManager.getLabel("shift_select_dates").lowercase(LabelManager.getLocale()))
        binding.dateLabel.text =
            LabelManager.getLabel("date_label")
        binding.txtAllDay.text =
            LabelManager.getLabel("all_day")
        binding.txtHoursLabel.text =
            LabelManager.getLabel("hours_per_day")
        binding.txtHours.text =
            ViewUtils.capitalizeWords(LabelManager.getLabel("set_hours_per_day").lowercase(LabelManager.getLocale()))
        binding.txtTime.text =
            LabelManager.getLabel("time_label")
        binding.txtStartTime.text =
            ViewUtils.capitalizeWords(LabelManager.getLabel("set_time").lowercase(LabelManager.getLocale()))
        binding.txtType.text =
            LabelManager.getLabel("type")
        binding.txtSetType.text =
            ViewUtils.capitalizeWords(LabelManager.getLabel("set_type").lowercase(LabelManager.getLocale()))
        binding.notesLabel.text =
            LabelManager.getLabel("notes_label")
        binding.sendRequest.text =
            LabelManager.getLabel("send_request").uppercase(LabelManager.getLocale())
        binding.etNotes.hint =
            LabelManager.getLabel("type_your_notes_here")
        // Starts with no chosen type, so an earlier selection is not carried into a new view.
        selectedTimeOff = null
        binding.txtDate.setOnClickListener { onDatesClick(it) }
        // In edit mode the progress bar stays visible until populateEditForm hides it. The
        // calendar is also set up inside that method.
        selectedTimeOffId?.let { selectedTimeOff ->
            ViewUtils.show(binding.progressBar)
            binding.sendRequest.text =
                LabelManager.getLabel("save_request")
            // Emits a pair of the type list and the saved request. Both are passed to
            // populateEditForm.
            viewModel.observeObmeLioForEdit(selectedTimeOff).
            observe(viewLifecycleOwner) {
                populateEditForm(it.
                first, it.second)
            }

        } ?: kotlin.run {
            // In create mode the calendar starts without any selected dates.
            setupCalendar(null)
        }
        ViewUtils.hide(binding.appBar.imgAdd)
        ViewUtils.show(binding.appBar.txtAction)
        binding.appBar.txtTitle.text = LabelManager.getLabel("request_time_off")
        binding.appBar.txtAction.text = LabelManager.getLabel("cancel")
        ViewUtils.hide(binding.appBar.imgAction)
        binding.appBar.txtAction.setOnClickListener {
            onBackClick(it)
        }


        binding.btnPreviousWeek.setOnClickListener {

            onPreviousWeekClick(it)
        }
        binding.btnNextWeek.setOnClickListener {

            onNextWeekClick(it)
        }

        binding.txtStartTime.setOnClickListener {

            onStartTimeClick(it)
        }

        binding.txtEndTime.setOnClickListener {

            onEndTimeClick(it)
        }
        // Registered before the edit data arrives, so setting the switch in populateEditForm runs
        // this listener.
        binding.allDaySwitch
            .setOnCheckedChangeListener { button, b -> onAllDayChanged(button, b) }
        binding.txtHours.setOnClickListener {

            onHoursClick(it)
        }
        binding.imgDeleteHours.setOnClickListener {

            onHoursClear(it)
        }
        binding.imgDeleteTime.setOnClickListener {

            onTimeClear(it)
        }

        binding.imgDeleteType.setOnClickListener {
            onTypeClear(selectedTimeOff, it)
        }
        binding.txtSetType.setOnClickListener {

            onTypeClick(it)
        }
        // The id captured in onCreateView decides between create and update on every tap.
        binding.sendRequest.setOnClickListener {

            onSubmitClick(selectedTimeOffId, it)
        }
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again when the view is recreated.
        viewModel.observeTimeOffs().observe(viewLifecycleOwner, ::onTimeOffsLoaded)
        // Reports update results, which onSubmitClick does not observe directly.
        viewModel.obmeLioResult.observe(viewLifecycleOwner, ::onUiStateChanged)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }



    companion object {
        /**
         * Creates the fragment with no arguments, which opens the form in create mode.
         */
        fun newInstance() = RequestTimeOffFragment()
    }
}
