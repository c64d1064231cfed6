/*
 * Lets the user edit an existing shift, loaded by the id passed in the intent, and sends the
 * edited shift back through the view model. initUi sets up the labels, then waits for the view
 * model's shift data, which arrives as a shift, its locations and its members. Only after that
 * data arrives does it wire the date, time, location, member, break, save and delete controls, so
 * taps before loading do nothing. The pickers write straight into the mutable shift field and the
 * start and end pairs. Save validates the shift and calls updateShift. The uiState observer then
 * closes the screen on success, or shows an overlap banner. That banner's dialog can mark
 * conflicting shifts in shift.deletedShifts and resubmit.
 */
package com.solvinia.jallalin.ui.schedule.shift.edit

import javax.inject.Inject
import app.timeentry.adapters.BreakListAdapter
import app.timeentry.adapters.ShiftMemberAdapter
import app.timeentry.adapters.ShiftOverlapAdapter
import android.os.SystemClock
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.network.request.CreateNewShift
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import com.solvinia.jallalin.network.shiftoverlap.ShiftOverlapResponse
import com.solvinia.jallalin.network.timeEntry.Break
import com.squareup.timessquare.CalendarPickerView
import app.binding.EditShiftBinding
import app.clock.ClockOutEvent
import app.dialogs.CalendarPickerDialog
import app.dialogs.ConfirmationDialog
import dialogs.DeleteSheet
import app.dialogs.EmptyStateDialog
import app.dialogs.FreeTrialExpiredDialog
import app.dialogs.ManualTimeEntryDialog
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import app.prefs.SharedPreferencesUtil
import app.signup.InviteEmployeesFragment
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import dialogs.LocationDialog
import app.locations.LocationsFragment
import app.jobposition2.MyPositionsFragment
import com.solvinia.jallalin.R.id as ViewIds
import app.schedule2.TimeEntryOverlapSheet
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils
import ui.schedule.shift.ShiftViewModel
import com.solvinia.weeklyhorizontalcalendar.OnCalendarLoadedListener
import com.solvinia.weeklyhorizontalcalendar.OnDateClickListener
import com.solvinia.weeklyhorizontalcalendar.OnWeekChangeListener
import com.solvinia.weeklyhorizontalcalendar.Week

class EditShiftActivity : BaseActivity() {

    /**
     * Must be injected before viewModel is first read, because the lazy viewModel uses this
     * factory when it is created.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: EditShiftBinding
    /**
     * Created on first access, which happens inside initUi after injection, and scoped to this
     * activity.
     */
    private val viewModel: ShiftViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ShiftViewModel::class.java]
    }
    /**
     * Working copy of the shift. The loaded shift replaces it, the date, time and location
     * handlers change it, and save and saveWithOverlap send it as it stands.
     */
    private var shift: CreateNewShift =
        CreateNewShift()
    /**
     * Sent as shift.locationId at save time, so a null here removes the location from the saved
     * shift.
     */
    private var selectedLocation: Location? = null
    /**
     * Stays null if the loaded shift has no member. Save then leaves shift.member as it was
     * loaded.
     */
    private var memberAdapter: ShiftMemberAdapter? = null

    internal fun getMemberAdapter() = memberAdapter
    /**
     * Starts with one placeholder break, Break(0, 0, null, false, true). Once the shift loads,
     * setBreaks replaces the list with the loaded breaks plus the same kind of trailing
     * placeholder.
     */
    private val breakAdapter: BreakListAdapter by lazy {
        BreakListAdapter(this, null, null, arrayListOf(Break(0, 0, null, false, true)))
    }
    /**
     * In each pair, first is the text shown to the user and second is the server value in
     * "HH:mm:ss". Both pairs go to the time dialog so it opens on the current times.
     */
    private var startTimePair: Pair<String, String>? = null
    private var endTimePair: Pair<String, String>? = null
    /**
     * Replaced both by the loaded data and by each later member reload from observeShiftMembers.
     */
    private var shiftMembers: List<ShiftMember> = ArrayList()
    /**
     * Shared by onSaveClick and saveWithOverlap, so a tap on either within a second of the last
     * tap on either is ignored.
     */
    private var lastClickTime: Long = 0L
    /**
     * Kept so the confirm and cancel buttons inside the sheet can dismiss it later.
     */
    private var overlapDialog: TimeEntryOverlapSheet? = null


    /**
     * Inflates the layout and sets the labels at once. Everything tied to the shift is built
     * inside the observer of the loaded shift, and the member and uiState observers are registered
     * whether or not a shift id was given.
     */
    override fun initUi() {
        binding = EditShiftBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Defaults to 0 when the extra is missing. The shiftId > 0 check below then skips loading,
        // so save and delete never get click handlers.
        val shiftId = intent.getIntExtra("shiftId", 0)
        // Lowercases the label, then uppercases only its first character, so "EDIT SHIFT" becomes
        // "Edit shift".
        binding.appBar.txtTitle.text = LabelManager.getLabel("edit_shift").lowercase(Locale.ROOT)
            .replaceFirstChar { char -> char.uppercase(Locale.ROOT) }
        binding.appBar.txtAction.text = LabelManager.getLabel("cancel")
        binding.shiftDateTimeLayout.dateLabel.text = LabelManager.getLabel("date_label")
        binding.txtWhoIsWorking.text = LabelManager.getLabel("who_s_working")
        binding.btnDeleteShift.text = LabelManager.getLabel("delete_shift")
        binding.txtErrorMessage.text = LabelManager.getLabel("please_fill_required_fields")
        binding.txtTimeOverlap.text = LabelManager.getLabel("error_overlap_an_existing_time_entry")
        binding.txtViewExistingEntries.text = LabelManager.getLabel("view_existing_entries")

        // The app bar shows text actions here, with cancel on one side and save on the other, in
        // place of its icons.
        ViewUtils.hide(binding.appBar.imgAction)
        ViewUtils.hide(binding.appBar.imgAdd)
        ViewUtils.show(binding.appBar.txtAction)
        ViewUtils.show(binding.appBar.txtEdit)
        binding.appBar.txtEdit.isEnabled = true
        binding.appBar.txtEdit.text = LabelManager.getLabel("save")
        ViewUtils.setTextColorRes(binding.appBar.txtEdit, this, R.color.blueberry)

        // Cancel closes the screen without saving. Nothing is written to the shift until save is
        // tapped.
        binding.appBar.txtAction.setOnClickListener {
            finish()
        }
        binding.shiftDateTimeLayout.txtDate.text = LabelManager.getLabel("add_date")
        binding.locationLayout.dateLabel.text = LabelManager.getLabel("location")
        val txtAddLocation = binding.locationLayout.txtDate
        // The label is lowercased in the app's locale and then capitalized word by word, so
        // mixed-case labels come out in one style.
        txtAddLocation.text = ViewUtils.capitalizeWords(LabelManager.getLabel("add_shift_location").lowercase(LabelManager.getLocale()))
        binding.shiftDateTimeLayout.txtTime.text = LabelManager.getLabel("work_hours")
        binding.shiftDateTimeLayout.txtStartTime.text = LabelManager.getLabel("add_work_hours")
        // A local var captured by the location listeners. It is filled from the loaded data and
        // replaced by the LocationsFragment result, so the next tap sees the new list.
        var locations: List<Location> = ArrayList()

        if (shiftId > 0) {
            // Each emission copies the shift, locations and members into this screen and rebuilds
            // the listeners and adapters from them.
            viewModel.observeShiftForEdit(shiftId).observe(this) { result ->
                shift = result.first
                locations = result.second
                val loadedMembers = result.third
                shiftMembers = loadedMembers
                // Set here rather than earlier, because showDatePicker reads shift.date, which
                // only exists after loading.
                binding.shiftDateTimeLayout.txtDate.setOnClickListener {
                    showDatePicker(it)
                }
                // A null start time shows as "09:00". A loaded "14:30:00" becomes "14:30", and
                // when the device uses 12-hour time it is converted again to lowercase AM/PM text.
                var startTimeText = shift.startTime?.let { startTime ->
                    // First format as "HH:mm" which is 24-hour format
                    DateUtils.reformatDateExt(startTime, "HH:mm:ss", "HH:mm")
                } ?: "09:00"  // Default to 9 AM if null

                // Then check if we need to adjust for 12/24 hour format preference
                if (!DateFormat.is24HourFormat(this)) {
                    // Convert to AM/PM format for display if user prefers 12-hour format
                    startTimeText = DateUtils.toAmPmTime(
                        shift.startTime?.let { DateUtils.reformatDateExt(it, "HH:mm:ss", "HH:mm") } ?: "09:00"
                    ).lowercase()
                }
                // The server half falls back to "09:00:00", matching the display fallback, so the
                // time dialog opens on the same default that is shown.
                startTimePair = Pair(startTimeText, shift.startTime ?: "09:00:00")

                // Same conversion as the start time, with "17:00" as the fallback.
                var endTimeText = shift.endTime?.let { endTime ->
                    // First format as "HH:mm" which is 24-hour format
                    DateUtils.reformatDateExt(endTime, "HH:mm:ss", "HH:mm")
                } ?: "17:00"  // Default to 5 PM if null

                // Then check if we need to adjust for 12/24 hour format preference
                if (!DateFormat.is24HourFormat(this)) {
                    // Convert to AM/PM format for display if user prefers 12-hour format
                    endTimeText = DateUtils.toAmPmTime(
                        shift.endTime?.let { DateUtils.reformatDateExt(it, "HH:mm:ss", "HH:mm") } ?: "17:00"
                    ).lowercase()
                }
                // The server half falls back to "17:00:00".
                endTimePair = Pair(endTimeText, shift.endTime ?: "17:00:00")

                binding.imgLeftArrow.setOnClickListener {
                    onPreviousWeekClick(it)
                }
                binding.imgRightArrow.setOnClickListener {
                    onNextWeekClick(it)
                }

                // The week strip is loaded only when the shift has a date. That date is both the
                // week to show and the one selected day.
                shift.date?.let { date ->
                    binding.weekCalendar.loadCalendar(
                        SharedPreferencesUtil.getCompanyStartDay(),
                        shift.date,
                        arrayListOf(date)
                    )
                }
                // One selectable day, since the shift has a single date.
                binding.weekCalendar.setIsMultiSelect(false)
                // The header shows the range from the week's first day to its last, both on the
                // first load and on each week change below.
                binding.weekCalendar.setOnCalendarLoadedListener(object : OnCalendarLoadedListener {
                    override fun onCalendarLoaded(week: Week) {
                        binding.txtDates.text = ScheduleUtils.formatWeekRange(week.days.first(), week.days.last())
                    }
                })
                binding.weekCalendar.setOnWeekChangeListener(object : OnWeekChangeListener {
                    override fun onWeekChange(week: Week) {
                        binding.txtDates.text = ScheduleUtils.formatWeekRange(week.days.first(), week.days.last())
                    }
                })
                // Picking a day stores it as "yyyy-MM-dd" in shift.date, which is what
                // validateDate checks. It then clears any date error styling.
                binding.weekCalendar.setOnDateClickListener(object : OnDateClickListener {
                    override fun onDateSelected(date: Date, position: Int) {
                        binding.shiftDateTimeLayout.txtDate.text = DateUtils.formatDate(date, "MMM dd")
                        ViewUtils.setTextColorRes(
                            binding.shiftDateTimeLayout.txtDate,
                            this@EditShiftActivity,
                            R.color.raisin_black
                        )
                        val formattedDate =
                            DateUtils.formatDate(date, "yyyy-MM-dd")
                        shift.date = formattedDate
                        updateValidationUi()
                    }

                    // Deselecting clears shift.date, so the next save fails validateDate and shows
                    // the date error. The error styling is not cleared here.
                    override fun onDateDeselected(date: Date) {
                        binding.shiftDateTimeLayout.txtDate.text = LabelManager.getLabel("shift_select_dates")
                        ViewUtils.setTextColorRes(
                            binding.shiftDateTimeLayout.txtDate,
                            this@EditShiftActivity,
                            R.color.blueberry
                        )
                        shift.date = null
                    }
                })
                // Converts the server date "yyyy-MM-dd" to "MMM dd" for display. If the shift has
                // no date, the text is set to null.
                binding.shiftDateTimeLayout.txtDate.text = shift.date?.let {
                    DateUtils.reformatDateExt(it, "yyyy-MM-dd", "MMM dd")
                }
                ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.txtDate, this, R.color.raisin_black)
                // Uses the same start and end fallbacks as the time pairs above, so the row never
                // shows a blank time.
                binding.shiftDateTimeLayout.txtStartTime.text = ScheduleUtils.formatTime(this, shift.startTime ?: "09:00:00")
                ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.txtStartTime, this, R.color.raisin_black)
                ViewUtils.show(binding.shiftDateTimeLayout.arrow)
                ViewUtils.show(binding.shiftDateTimeLayout.txtEndTime)
                binding.shiftDateTimeLayout.txtEndTime.text = ScheduleUtils.formatTime(this, shift.endTime ?: "17:00:00")

                // Shows the saved location's name only when its id is in the loaded list.
                // Otherwise the "add location" prompt set earlier stays.
                locations.firstOrNull {
                    it.id == shift.locationId
                }?.name?.apply {
                    txtAddLocation.text = this
                    ViewUtils.setTextColorRes(txtAddLocation, this@EditShiftActivity, R.color.raisin_black)
                }
                // The add icon shows only when the shift has no location at all.
                if (shift.locationId == null) {
                    ViewUtils.show(binding.locationLayout.imgAdd)
                }

                // Shows the night-shift icon when the start time is later than the end time,
                // meaning the shift crosses midnight. For example, "22:00:00" to "06:00:00" shows
                // it, while "09:00:00" to "17:00:00" hides it.
                if (shift.startTime != null && shift.endTime != null) {
                    val startTime = DateUtils.parseDate(shift.startTime!!, "HH:mm:ss")
                    val endTime = DateUtils.parseDate(shift.endTime!!, "HH:mm:ss")
                    if (startTime.compareTo(endTime) > 0) {
                        ViewUtils.show(binding.shiftDateTimeLayout.imgNightShift)
                    } else {
                        ViewUtils.hide(binding.shiftDateTimeLayout.imgNightShift)
                    }
                } else {
                    ViewUtils.hide(binding.shiftDateTimeLayout.imgNightShift)
                }
                // The adapter gets the loaded members with the last one appended once more
                val memberList = shiftMembers.toMutableList()
                memberList.add(loadedMembers.last())
                // Built only when the shift has a member. It is single-selection, starts with that
                // member, and offers the loaded members as choices.
                shift.member?.let { member ->
                    memberAdapter = ShiftMemberAdapter(
                        thisActivity = this,
                        members = arrayListOf(member),
                        shiftMembers = memberList.toList(),
                        singleSelection = true,
                        clockOutEventCallback = { event ->
                            if (event is ClockOutEvent.NoPositions) {
                                // NoPositions opens MyPositionsFragment for that member and
                                // company. When the fragment returns, reloadData asks the view
                                // model for members again, and the result reaches the
                                // observeShiftMembers observer below.
                                val fragment = MyPositionsFragment.newInstance().apply {
                                    arguments = bundleOf(
                                        "userId" to event.memberId,
                                        "companyId" to event.companyId
                                    )
                                    setResultListener { reloadData() }
                                }
                                ViewUtils.addFragment(supportFragmentManager, R.id.fragmentContainerView, fragment, "MyPositionsFragment", true)
                            } else if (event is ClockOutEvent.Pending) {
                                // Pending opens the invite screen, with fromEdit set so that
                                // screen knows it was opened from here.
                                ViewUtils.addFragment(supportFragmentManager, R.id.fragmentContainerView, InviteEmployeesFragment.newInstance().apply { arguments = bundleOf("fromEdit" to true) }, "InviteNewMembersFragment", true)
                            }
                        })
                    binding.rcvMembers.adapter = memberAdapter
                }
                // Adds a placeholder break after the loaded ones, with the same values as the
                // adapter's initial placeholder.
                shift.breaks.add(Break(0, 0, null, false, true))
                // The shift times are passed before the breaks, so the adapter has the shift's
                // bounds when it receives the list.
                breakAdapter.setShiftTimes(shift.startTime, shift.endTime)
                breakAdapter.setBreaks(shift.breaks)
                binding.rcvBreaks.adapter = breakAdapter
                // The time pickers need the server date, so the time fields stay inert when the
                // shift has no date.
                shift.date?.let { date -> setupTimeClickListeners(date, breakAdapter) }
                // Starts as the shift's saved location. It is null when the shift has no location
                // or its id is not in the loaded list.
                selectedLocation = locations.firstOrNull { location ->
                    val locationId = shift.locationId
                    locationId != null && location.id == locationId
                }
                // Clearing the location only changes the screen and selectedLocation. The shift
                // keeps its old locationId until save copies selectedLocation into it.
                binding.locationLayout.imgDelete.setOnClickListener {
                    selectedLocation = null
                    val capitalizedText = ViewUtils.capitalizeWords(LabelManager.getLabel("add_shift_location").lowercase(LabelManager.getLocale()))
                    txtAddLocation.text = capitalizedText
                    ViewUtils.setTextColorRes(txtAddLocation, this, R.color.blueberry)
                    ViewUtils.hide(binding.locationLayout.imgDelete)
                    ViewUtils.show(binding.locationLayout.imgAdd)
                }

                binding.locationLayout.container.setOnClickListener {
                    // With no locations, an empty-state sheet offers to open LocationsFragment.
                    // Its result replaces the captured list, so the next tap opens the picker
                    // instead.
                    if (locations.isEmpty()) {
                        val dialogView = LayoutInflater.from(this).inflate(R.layout.no_items_available_bottom_sheet_dialog_layout, null)
                        val noLocationsDialog = EmptyStateDialog(this@EditShiftActivity,
                            R.drawable.ic_no_positions,
                            LabelManager.getLabel("no_location_available"),
                            LabelManager.getLabel("add_locations_to_your_account"),
                            LabelManager.getLabel("add_locations")
                        ) {
                            val fragment = LocationsFragment.newInstance().apply {
                                // filterIsInstance keeps only Location items from the fragment's
                                // result.
                                setResultListener { updatedLocations -> locations = updatedLocations.filterIsInstance<Location>() }
                            }
                            ViewUtils.addFragment(supportFragmentManager, R.id.fragmentContainerView, fragment, "LocationsFragment", true)
                        }
                        noLocationsDialog.setContentView(dialogView)
                        noLocationsDialog.show()
                    } else {
                        // The picker opens with the current selection marked. Choosing a location
                        // shows its name and swaps the add icon for the delete icon.
                        val view = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
                        view.findViewById<TextView>(R.id.txtTitle).text = LabelManager.getLabel("select_location")
                        val dialog = LocationDialog(
                            this,
                            locations,
                            selectedLocation
                        ) { location ->
                            selectedLocation = location
                            txtAddLocation.text = location.name
                            ViewUtils.setTextColorRes(txtAddLocation, this, R.color.raisin_black)
                            ViewUtils.hide(binding.locationLayout.imgAdd)
                            ViewUtils.show(binding.locationLayout.imgDelete)
                        }
                        dialog.setContentView(view)
                        dialog.show()
                    }
                }

                // Save and delete are wired only here, after the shift has loaded.
                binding.appBar.txtEdit.setOnClickListener {
                    onSaveClick(it)
                }
                binding.btnDeleteShift.setOnClickListener {
                    onDeleteClick(shiftId, it)
                }
                // The progress bar is hidden once the loaded data has been shown.
                ViewUtils.hide(binding.progressBar)
            }
        }

        // Rebuilds the adapter's member list in the same shape as on load: every member with the
        // last one added again. Nothing happens if no adapter was created because the shift had no
        // member.
        viewModel.observeShiftMembers().observe(this) { shiftMembers ->
            this.shiftMembers = shiftMembers
            memberAdapter?.setShiftMembers(shiftMembers.toMutableList().apply {
                add(shiftMembers.last())
            })
        }

        // Every state hides the progress bar first, because save, delete and overlap-save all show
        // it before calling the view model.
        viewModel.uiState.observe(this) { value ->
            ViewUtils.hide(binding.progressBar)
            when (value) {
                is UiState.Success2 -> {
                    // The screen closes only when a Success2 wraps a Success. Any other Success2
                    // data leaves the screen open.
                    if (value.data is UiState.Success) {
                        if (intent.hasExtra("updateUnpublishedPosts")) {
                            // runBlocking makes the preference write finish on this thread before
                            // finish() runs.
                            runBlocking {
                                SharedPreferencesUtil.setClosedUnpublishedShiftsToast(false)
                            }
                        }
                        finish()
                        // The success title and message are posted to the event bus after the
                        // screen starts closing.
                        EventBus.post(0, SuccessMessage(value.title, value.message))
                    }
                }
                is UiState.Error -> {
                    // An error carrying a list is treated as a scheduling overlap. Its
                    // ShiftOverlapResponse items feed the banner, and any other error shows a
                    // snackbar for 2000 ms.
                    if (value.data is List<*>) {
                        val overlaps = (value.data as List<*>).filterIsInstance<ShiftOverlapResponse>()
                        showOverlapWarning(overlaps)
                        // Scrolls back to the top of the form after the overlap banner is shown.
                        binding.nestedScrollView.smoothScrollTo(0, 0)
                    } else {
                        ViewUtils.showErrorSnackbar(
                            binding.root,
                            value.title,
                            value.message,
                            2000
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Called when MyPositionsFragment returns. The members come back through the
     * observeShiftMembers observer registered in initUi.
     */
    fun reloadData() {
        viewModel.loadShiftMembers()
    }

    /**
     * Both pickers get the shift's server date and the same break adapter, so either one can
     * update the break bounds.
     */
    private fun setupTimeClickListeners(serverDate: String, breakAdapter: BreakListAdapter) {
        binding.shiftDateTimeLayout.txtStartTime.setOnClickListener {
            showStartTimePicker(serverDate, breakAdapter)
        }

        binding.shiftDateTimeLayout.txtEndTime.setOnClickListener {
            showEndTimePicker(serverDate, breakAdapter)
        }
    }

    /**
     * Opens the time dialog with the start time as the current value. The dialog returns both
     * start and end pairs, so the callback updates both labels, the shift times, the break bounds,
     * the night-shift icon and the validation styling.
     */
    private fun showStartTimePicker(serverDate: String, breakAdapter: BreakListAdapter) {
        val sheetView = layoutInflater.inflate(R.layout.new_time_bottom_sheet_dialog, null)

        val calendarPickerDialog = ManualTimeEntryDialog(
            this,
            callback = { mStartPair, mEndPair ->
                startTimePair = mStartPair
                endTimePair = mEndPair
                ViewUtils.show(binding.shiftDateTimeLayout.arrow)
                ViewUtils.show(binding.shiftDateTimeLayout.txtEndTime)
                ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.txtStartTime,
                    this, R.color.raisin_black)
                ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.txtEndTime,
                    this, R.color.raisin_black)

                binding.shiftDateTimeLayout.txtStartTime.text = mStartPair.first
                binding.shiftDateTimeLayout.txtEndTime.text = mEndPair.first

                shift.startTime = mStartPair.second
                shift.endTime = mEndPair.second
                breakAdapter.setShiftTimes(shift.startTime, shift.endTime)
                if (shift.startTime != null && shift.endTime != null) {
                    val startTime = DateUtils.parseDate(shift.startTime!!, "HH:mm:ss")
                    val endTime = DateUtils.parseDate(shift.endTime!!, "HH:mm:ss")
                    if (startTime.compareTo(endTime) > 0) {
                        ViewUtils.show(binding.shiftDateTimeLayout.imgNightShift)
                    } else {
                        ViewUtils.hide(binding.shiftDateTimeLayout.imgNightShift)
                    }
                }
                else {
                    ViewUtils.hide(binding.shiftDateTimeLayout.imgNightShift)
                }
                updateValidationUi()
            }
        )

        calendarPickerDialog.setContentView(sheetView)
        // isEndTime = false tells the dialog to edit the start time. Both current pairs are passed
        // so it can show the full range.
        calendarPickerDialog.showWithTimes(serverDate, startTimePair?.first, startTimePair, endTimePair, isEndTime = false)
    }

    /**
     * Works like showStartTimePicker, but opens on the end time with isEndTime = true. The
     * callback runs the same steps, because the dialog may return a changed start time too.
     */
    private fun showEndTimePicker(serverDate: String, breakAdapter: BreakListAdapter) {
        val sheetView = layoutInflater.inflate(R.layout.new_time_bottom_sheet_dialog, null)

        val calendarPickerDialog = ManualTimeEntryDialog(
            this,
            callback = { mStartPair, mEndPair ->
                startTimePair = mStartPair
                endTimePair = mEndPair
                ViewUtils.show(binding.shiftDateTimeLayout.arrow)
                ViewUtils.show(binding.shiftDateTimeLayout.txtEndTime)
                ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.txtStartTime, this, R.color.raisin_black)
                ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.txtEndTime, this, R.color.raisin_black)

                binding.shiftDateTimeLayout.txtStartTime.text = mStartPair.first
                binding.shiftDateTimeLayout.txtEndTime.text = mEndPair.first

                shift.startTime = mStartPair.second
                shift.endTime = mEndPair.second
                breakAdapter.setShiftTimes(shift.startTime, shift.endTime)
                if (shift.startTime != null && shift.endTime != null) {
                    val startTime = DateUtils.parseDate(shift.startTime!!, "HH:mm:ss")
                    val endTime = DateUtils.parseDate(shift.endTime!!, "HH:mm:ss")
                    if (startTime.compareTo(endTime) > 0) {
                        ViewUtils.show(binding.shiftDateTimeLayout.imgNightShift)
                    } else {
                        ViewUtils.hide(binding.shiftDateTimeLayout.imgNightShift)
                    }
                }
                else {
                    ViewUtils.hide(binding.shiftDateTimeLayout.imgNightShift)
                }
                updateValidationUi()
            }
        )

        calendarPickerDialog.setContentView(sheetView)
        calendarPickerDialog.showWithTimes(serverDate, endTimePair?.first, startTimePair, endTimePair, isEndTime = true)
    }

    /**
     * Moves the week strip back one week. The header then updates through OnWeekChangeListener.
     */
    private fun onPreviousWeekClick(view: View) {
        binding.weekCalendar.previousWeek()
    }

    /**
     * Moves the week strip forward one week. The header then updates through OnWeekChangeListener.
     */
    private fun onNextWeekClick(view: View) {
        binding.weekCalendar.nextWeek()
    }

    /**
     * Does nothing when the shift has no id. Otherwise it checks the date and the breaks, copies
     * the active breaks, the chosen location and the first selected member into the shift, and
     * sends it with updateShift. The result arrives through the uiState observer.
     */
    private fun onSaveClick(view: View) {
        // Taps within a second of the previous one are ignored
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            (shift.id?.toInt())?.let { shiftId ->
                if (validateDate() && breakAdapter.validateBreaks()) {
                    ViewUtils.show(binding.progressBar)
                    shift.breaks = breakAdapter.getActiveBreaks()
                    shift.locationId = selectedLocation?.id
                    // Takes the first selected member. The adapter is built with exactly one
                    // member and single selection.
                    memberAdapter?.let { adapter -> shift.member = adapter.getMembers().first() }
                    viewModel.updateShift(shiftId, shift)
                } else {
                    // A failed check scrolls to the top, where the date error styling that
                    // validateDate sets can be seen.
                    binding.nestedScrollView.smoothScrollTo(0, 0)
                }
            }
        }
        // Set even when the tap was ignored, so steady rapid tapping keeps the guard closed. For
        // example, taps at t, t+800 ms and t+1600 ms run only the first, because each later tap
        // comes 800 ms after the one before.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * When isShareInviteEnabled is false, the free-trial dialog is shown instead. A shift with
     * timesheets gets the option sheet, and any other shift gets a plain confirmation.
     */
    private fun onDeleteClick(shiftId: Int, view: View?) {
        if (SharedPreferencesUtil.isShareInviteEnabled()) {
            if (shift.hasTimesheets) {
                showDeleteSheet(shiftId)
            }
            else {
                showDeleteConfirmDialog(shiftId)
            }
        }
        else {
            FreeTrialExpiredDialog(this).show()
        }
    }

    private fun showDeleteSheet(shiftId: Int) {
        val sheetView = layoutInflater.inflate(R.layout.delete_shift_bottom_sheet_dialog, null)
        val deleteShiftDialog = DeleteSheet(this) { selectedOption: Int ->
            ViewUtils.show(binding.progressBar)
            // The option chosen in the sheet is passed to deleteShift. The plain confirmation
            // passes null instead.
            viewModel.deleteShift(shiftId, selectedOption)
        }
        deleteShiftDialog.setContentView(sheetView)
        deleteShiftDialog.show()
    }

    private fun showDeleteConfirmDialog(shiftId: Int) {
        val sheetView = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
        // The callback runs only on the positive button. The delete result comes back through
        // uiState like a save.
        val dialog = ConfirmationDialog(this,
            title = LabelManager.getLabel("delete_shift"),
            description = LabelManager.getLabel("delete_shift_description"),
            negativeButtonText = LabelManager.getLabel("cancel"),
            positiveButtonText = LabelManager.getLabel("delete"),
            deleteColor = R.color.valencia,
            callback = {
                ViewUtils.show(binding.progressBar)
                viewModel.deleteShift(shiftId, null)
            })
        dialog.setContentView(sheetView)
        dialog.show()
    }

    /**
     * Opens the calendar on the shift's current date. Its callback lists the picked dates as "MMM
     * d" joined by ", ", stores the first one as shift.date in "yyyy-MM-dd", and reloads the week
     * strip at that date with the picked dates selected.
     */
    private fun showDatePicker(view: View) {
        val selectedDates = arrayListOf(shift.date!!)
        CalendarPickerDialog(
            context = this,
            multiSelect = true,
            selectedDates = selectedDates,
            selectionMode = CalendarPickerView.SelectionMode.SINGLE,
            onDatesSelected = { selectedDatesList: ArrayList<Date> ->
                val formattedDates = StringBuilder()
                selectedDatesList.forEachIndexed { index, date ->
                    if (index == 0) {
                        formattedDates.append(DateUtils.formatDate(date, "MMM d"))
                    } else {
                        formattedDates.append(", ${DateUtils.formatDate(date, "MMM d")}")
                    }
                }
                binding.shiftDateTimeLayout.txtDate.text = formattedDates.toString()
                ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.txtDate,
                    this@EditShiftActivity, R.color.raisin_black)
                shift.date = DateUtils.formatDate(selectedDatesList.first(), "yyyy-MM-dd")
                updateValidationUi()
                val startOfWeek = DateUtils.formatDate(selectedDatesList.first(), "yyyy-MM-dd")
                binding.weekCalendar.loadCalendar(
                    SharedPreferencesUtil.getCompanyStartDay(),
                    startOfWeek,
                    selectedDatesList.map { DateUtils.formatDate(it, "yyyy-MM-dd") }
                )
                binding.weekCalendar.setIsMultiSelect(false)
                ViewUtils.hide(binding.linearOverlapError)
            }
        ).show()
    }

    /**
     * Only the date is checked here. A missing date turns the date label, text and dividers red
     * and shows the error view. updateValidationUi undoes this once a date is set.
     */
    private fun validateDate(): Boolean {
        if (shift.date == null) {
            ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.dateLabel, this, R.color.valencia)
            ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.txtDate, this, R.color.valencia)
            ViewUtils.show(binding.shiftDateTimeLayout.dateErrorView)
            ViewUtils.setBackgroundColorRes(binding.shiftDateTimeLayout.dateTimeTopDivider, this, R.color.valencia)
            ViewUtils.setBackgroundColorRes(binding.shiftDateTimeLayout.dateBottomDivider, this, R.color.valencia)
        }
        return shift.date != null
    }

    /**
     * Only clears error styling and never sets it. Each block runs on its own, so setting a date
     * clears the date errors even if the times are still missing.
     */
    private fun updateValidationUi() {
        if (shift.date != null && shift.startTime != null && shift.endTime != null) {
            ViewUtils.setBackgroundColorRes(
                binding.shiftDateTimeLayout.dateBottomDivider,
                this,
                R.color.bright_gray
            )
            ViewUtils.hide(binding.txtErrorMessage)
        }
        if (shift.date != null) {
            ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.dateLabel, this, R.color.raisin_black)
            ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.txtDate, this, R.color.raisin_black)
            ViewUtils.hide(binding.shiftDateTimeLayout.dateErrorView)
            ViewUtils.setBackgroundColorRes(
                binding.shiftDateTimeLayout.dateTimeTopDivider,
                this,
                R.color.bright_gray
            )
        }
        if (shift.startTime != null && shift.endTime != null) {
            ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.txtTime, this, R.color.raisin_black)
            ViewUtils.setTextColorRes(binding.shiftDateTimeLayout.txtStartTime, this, R.color.raisin_black)
            ViewUtils.hide(binding.shiftDateTimeLayout.timeErrorView)
            ViewUtils.setBackgroundColorRes(binding.shiftDateTimeLayout.dateTimeBottomDivider, this, R.color.bright_gray)
        }
    }

    /**
     * The click listener is replaced each time, so tapping the banner always opens the dialog with
     * the most recent overlap list.
     */
    private fun showOverlapWarning(overlaps: List<ShiftOverlapResponse>) {
        ViewUtils.show(binding.linearOverlapError)
        binding.linearOverlapError.setOnClickListener {
            showOverlapDialog(this@EditShiftActivity, overlaps)
        }
    }

    /**
     * Builds the conflict sheet. Deleting a row in the list adds that shift's id to
     * shift.deletedShifts, and the ids go to the server with the next updateShift. Confirm
     * resubmits through saveWithOverlap, and cancel drops the marks.
     */
    private fun showOverlapDialog(s: EditShiftActivity, overlaps: List<ShiftOverlapResponse>) {
        val dialogView = (s.getSystemService("layout_inflater") as LayoutInflater).inflate(R.layout.time_entry_overlap_dialog, null)
        (dialogView.findViewById<View>(ViewIds.btnConfirm) as AppCompatButton).setOnClickListener {
            saveWithOverlap(s, it) }
        (dialogView.findViewById<View>(ViewIds.btnCancel) as AppCompatButton).setOnClickListener { cancelOverlapShifts(it) }
        dialogView.findViewById<MaxHeightRecyclerView>(R.id.rcvOverlaps)?.apply {
            this.adapter = ShiftOverlapAdapter(
                context = s,
                shiftOverlaps = overlaps,
                deleteCallback = { shiftItem, _ ->
                    s.shift.deletedShifts.add(shiftItem.id)
                }
            )
        }
        // Stored in overlapDialog so saveWithOverlap and cancelOverlapShifts can dismiss it.
        s.overlapDialog = TimeEntryOverlapSheet(s, LabelManager.getLabel("scheduling_conflict"))
        s.overlapDialog?.setContentView(dialogView)
        // A cancel by back press or outside tap also clears the marked shifts, so they are not
        // sent with a later save.
        s.overlapDialog?.setOnCancelListener { onOverlapDialogCancel(s) }
        s.overlapDialog?.show()
    }

    private fun onOverlapDialogCancel(it: EditShiftActivity) {
        it.shift.deletedShifts.clear()
    }

    /**
     * dismiss() does not run the cancel listener, so the marked shifts are cleared here directly.
     */
    private fun cancelOverlapShifts(it: View) {
        shift.deletedShifts.clear()
        overlapDialog?.dismiss()
    }

    /**
     * Same checks and copying as onSaveClick, and it shares lastClickTime with it. It also hides
     * the banner and closes the sheet, and the shift it sends still carries the ids marked in
     * shift.deletedShifts.
     */
    private fun saveWithOverlap(s: EditShiftActivity, view: View) {
        // Taps within a second of the previous one are ignored
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            (shift.id?.toInt())?.let { shiftId ->
                if (validateDate() && breakAdapter.validateBreaks()) {
                    ViewUtils.show(binding.progressBar)
                    ViewUtils.hide(binding.linearOverlapError)
                    overlapDialog?.dismiss()
                    shift.breaks = breakAdapter.getActiveBreaks()
                    shift.locationId = selectedLocation?.id
                    memberAdapter?.let { adapter -> shift.member = adapter.getMembers().first() }
                    viewModel.updateShift(shiftId, shift)
                } else {
                    binding.nestedScrollView.smoothScrollTo(0, 0)
                }
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
