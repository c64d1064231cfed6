/*
 * Builds a new shift from dates, start and end times, breaks, members and an optional location,
 * and sends it through ShiftViewModel.createNewShift. Every choice is written into the single
 * newShift object, and submitShift copies breaks, members and location into it just before the
 * request. Results come back on uiState: success closes the screen and posts a SuccessMessage, and
 * a list error shows an overlap banner whose sheet lets the user mark conflicting shifts in
 * deletedShifts and resend. The intent extras "date", "tellaTor" and "shiftMember" prefill the
 * form, and members are reloaded on every resume.
 */
package com.solvinia.jallalin.ui.schedule.shift.add

import javax.inject.Inject
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.network.request.CreateNewShift
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import com.solvinia.jallalin.network.shiftoverlap.ShiftOverlapResponse
import com.solvinia.jallalin.network.timeEntry.Break
import java.util.Date
import kotlinx.coroutines.runBlocking
import app.timeentry.adapters.BreakListAdapter
import app.timeentry.adapters.ShiftMemberAdapter
import app.timeentry.adapters.ShiftOverlapAdapter
import app.base.OnBackPressListener
import app.base.BaseActivity
import app.base.BaseFragment
import com.solvinia.weeklyhorizontalcalendar.OnDateClickListener as DatesSelectedListener
import com.solvinia.weeklyhorizontalcalendar.OnCalendarLoadedListener
import com.solvinia.weeklyhorizontalcalendar.OnWeekChangeListener
import com.solvinia.weeklyhorizontalcalendar.Week
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState
import app.binding.ActivityAddShiftBinding
import app.dialogs.CalendarPickerDialog
import app.dialogs.EmptyStateDialog
import app.dialogs.ManualTimeEntryDialog
import app.dialogs.SaveTemplateSheet
import app.clock.ClockOutEvent
import app.ui.extensions.ViewUtils.addFragment
import app.ui.extensions.capitalizeWords
import app.ui.extensions.DateUtils.formatDate
import app.ui.extensions.hide
import app.ui.extensions.DateUtils.parseDate
import app.ui.extensions.reformatDate
import app.ui.extensions.setBackgroundColorRes
import app.ui.extensions.setTextColorRes
import app.ui.extensions.show
import app.ui.extensions.showErrorSnackbar
import app.signup.InviteEmployeesFragment
import listeners.ParametrizedResultListener
import app.locations.LocationsFragment
import app.schedule2.TimeEntryOverlapSheet
import app.jobposition2.MyPositionsFragment
import dialogs.LocationDialog
import dialogs.MembersDialog
import app.ui.extensions.DateUtils
import app.prefs.ScheduleUtils
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import ui.schedule.shift.ShiftViewModel

/**
 * initUi wires every control to newShift, and the later private methods read and update that
 * shared state.
 */
class AddShiftActivity : BaseActivity() {
    /**
     * A null value means no location is chosen. Its id goes into newShift.locationId on submit and
     * into any saved template.
     */
    private var selectedLocation: Location? = null
    /**
     * Kept in a field so that handlers inside the sheet's own layout can dismiss it.
     */
    private var overlapDialog: TimeEntryOverlapSheet? = null
    private var templateDialog: SaveTemplateSheet? = null
    /**
     * Shared by the template save, overlap "add as new" and submit taps. A tap is handled only
     * when more than 1000 ms have passed since the previous tap on any of them, and the time is
     * reset even for ignored taps. For example, taps at 5000, 5800 and 6600 ms run only the first,
     * because each later gap is 800 ms.
     */
    private var lastClickTime = 0L

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy, so the factory is read at first use; touching viewModel before injection would throw
     * because viewModelFactory is lateinit.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ShiftViewModel::class.java] }
    private lateinit var binding: ActivityAddShiftBinding
    /**
     * Assigned partway through initUi. updateValidationUi, submitShift and the member sheet all
     * read its current rows as the selected members.
     */
    internal lateinit var shiftMemberAdapter: ShiftMemberAdapter
    /**
     * Collects the form state: dates as yyyy-MM-dd strings, startTime and endTime as the raw time
     * values, plus breaks, members, locationId and deletedShifts.
     */
    private val newShift = CreateNewShift()
    private var members: List<ShiftMember> = mutableListOf()
    /**
     * The list the location picker shows; an empty list makes the picker offer to create locations
     * instead.
     */
    private var locations: List<Location> = mutableListOf()

    /**
     * Replaces the picker's list without selecting anything; the next locations emission
     * overwrites it again.
     */
    internal fun setLocations(mLocations: List<Location>) {
        locations = mLocations
    }

    /**
     * Starts with one default Break row. setShiftTimes gives the adapter the chosen shift times,
     * and validateBreaks is checked before any submit.
     */
    private val breakAdapter by lazy {
        BreakListAdapter(this, null, null, arrayListOf(Break(0, 0, null, false, true)))
    }

    /**
     * The binding must be inflated and set first, because every later step reads views from it.
     */
    override fun initUi() {
        binding = ActivityAddShiftBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.appBar.txtAction.text = LabelManager.getLabel("cancel")
        binding.shiftDateTimeLayout.dateLabel.text = LabelManager.getLabel("date_label")
        binding.txtWhoIsWorking.text = LabelManager.getLabel("who_s_working")
        binding.txtMembersErrorMessage.text = LabelManager.getLabel("please_fill_required_fields")
        binding.btnAddShift.text = LabelManager.getLabel("add_shift")
        binding.btnSaveShiftAsTemplate.text = LabelManager.getLabel("save_shift_as_template")
        binding.txtTimeOverlap.text = LabelManager.getLabel("error_overlap_an_existing_time_entry")
        binding.txtViewExistingEntries.text = LabelManager.getLabel("view_existing_entries")

        val date = intent?.getStringExtra("date")
        val tellaTor = intent?.getParcelableExtra<TellaTorResponse?>("tellaTor")
        // Declared as var because the members observer swaps in the freshly loaded copy with the
        // same id.
        var shiftMember = intent?.getParcelableExtra<ShiftMember>("shiftMember")

        // Sets the placeholder time state first, so template times applied further down can
        // overwrite it.
        bindWorkHours()

        binding.shiftDateTimeLayout.txtDate.setOnClickListener { showDatePicker(it) }

        // Each emission replaces the cached locations and may preselect the template's location.
        viewModel.observeLocations().observe(this) { loadedLocations ->
            onTemplateLocationsLoaded(tellaTor, loadedLocations)
        }

        // Runs on every reload, so both the cached list and the add-members click handler always
        // use the latest members.
        viewModel.observeShiftMembers().observe(this) { loadedMembers ->
            members = loadedMembers
            // refresh the member passed in the intent with the loaded data
            if (shiftMember != null) {
                // Matches by id only; if the intent's member is missing from the loaded list, the
                // adapter keeps its original copy.
                val updated = loadedMembers.find { it.id == shiftMember!!.id }
                if (updated != null) {
                    shiftMember = updated
                    shiftMemberAdapter.replaceMembers(updated)
                }
            }
            // Re-registered on each emission, so a tap always offers members from the most recent
            // load.
            binding.addMembers.rootLayout.setOnClickListener {
                val view = layoutInflater.inflate(R.layout.fragment_add_shift_member, null)
                // Leaves out the intent's member and anything the adapter already holds; adapter
                // rows with a null id are ignored in that check. With no intent member the ids are
                // compared against 0.
                val availableMembers = loadedMembers.filter { member ->
                    member.id != (shiftMember?.id ?: 0) &&
                        !shiftMemberAdapter.getMembers().filter { it.id != null }.contains(member)
                }.toMutableList()
                // When no member came in the intent, a last member whose id is 0 is dropped by the
                // filter above. This step adds it back unless the adapter already holds it; for
                // example, loaded ids [3, 0] with nothing selected still offer both.
                loadedMembers.lastOrNull()?.takeIf { last ->
                    last.id != shiftMember?.id && last !in availableMembers && last !in shiftMemberAdapter.getMembers()
                }?.let { availableMembers.add(it) }
                // Declared first and nullable so the listener object below can dismiss the sheet
                // it belongs to.
                var sheet: MembersDialog? = null
                sheet = MembersDialog(
                    this@AddShiftActivity,
                    availableMembers.toList(),
                    singleSelect = false,
                    object : ParametrizedResultListener {
                        // Closes the member sheet before pushing the invite screen onto the back
                        // stack, with "fromAdd" set in its arguments.
                        override fun onInviteNewMembers() {
                            sheet?.dismiss()
                            val supportFragmentManager = this@AddShiftActivity.supportFragmentManager
                            val fragment = InviteEmployeesFragment.newInstance()
                            fragment.arguments = bundleOf("fromAdd" to true)
                            addFragment(
                                supportFragmentManager,
                                R.id.fragmentContainerView,
                                fragment,
                                "InviteNewMembersFragment",
                                true
                            )
                        }

                        // Adds the picked members, clears any member error styling and hides a
                        // stale overlap banner, because the shift content changed.
                        override fun onMembersSelected(members: List<ShiftMember>) {
                            shiftMemberAdapter.addMembers(members)
                            updateValidationUi()
                            binding.linearOverlapError.hide()
                        }
                    }
                )
                sheet.setContentView(view)
                sheet.show()
            }
        }

        // Template prefill: the labels show times formatted for display, while newShift keeps the
        // raw strings from the template.
        if (tellaTor != null) {
            tellaTor.startTime?.let {
                binding.shiftDateTimeLayout.txtStartTime.text = ScheduleUtils.formatTime(this, it)
                binding.shiftDateTimeLayout.txtStartTime.setTextColorRes(this, R.color.raisin_black)
            }
            tellaTor.endTime?.let {
                binding.shiftDateTimeLayout.txtEndTime.show()
                binding.shiftDateTimeLayout.arrow.show()
                binding.shiftDateTimeLayout.txtEndTime.text = ScheduleUtils.formatTime(this, it)
                binding.shiftDateTimeLayout.txtEndTime.setTextColorRes(this, R.color.raisin_black)
            }
            newShift.startTime = tellaTor.startTime
            newShift.endTime = tellaTor.endTime
        }

        binding.appBar.txtTitle.text = LabelManager.getLabel("add_shift").lowercase(LabelManager.getLocale()).capitalizeWords()
        binding.appBar.imgAction.hide()
        binding.appBar.imgAdd.hide()
        binding.appBar.txtAction.show()
        binding.appBar.txtAction.setOnClickListener { onBackClick(it) }

        binding.addMembers.titleText.text = LabelManager.getLabel("add_members").lowercase(LabelManager.getLocale()).capitalizeWords()
        binding.shiftDateTimeLayout.txtTime.text = LabelManager.getLabel("work_hours")
        binding.locationLayout.dateLabel.text = LabelManager.getLabel("location")
        binding.locationLayout.imgAdd.show()

        // The break list is attached here, but it only learns the shift bounds once times are
        // chosen in the time sheet.
        binding.rcvBreaks.adapter = breakAdapter

        binding.btnAddShift.setOnClickListener { submitShift(it) }
        binding.btnSaveShiftAsTemplate.setOnClickListener { showConfirmDialog(it) }

        // Captured by showTimePicker and kept between openings, so the sheet reopens with the last
        // choice. first is the display text and second is the value stored in newShift and parsed
        // as HH:mm:ss.
        var startPair: Pair<String, String>? = null
        var endPair: Pair<String, String>? = null

        // Opens the time sheet for either end; the callback always delivers both start and end
        // together.
        fun showTimePicker(isEndTime: Boolean) {
            val view = layoutInflater.inflate(R.layout.new_time_bottom_sheet_dialog, null)
            // The callback shows both times, stores the raw values, passes them to the break
            // adapter, toggles the night icon, clears time errors, revalidates breaks and hides
            // the overlap banner, since the times changed.
            val sheet = ManualTimeEntryDialog(this, callback = { mStartPair: Pair<String, String>, mEndPair: Pair<String, String> ->
                startPair = mStartPair
                endPair = mEndPair
                binding.shiftDateTimeLayout.imgAdd.hide()
                binding.shiftDateTimeLayout.arrow.show()
                binding.shiftDateTimeLayout.txtStartTime.text = mStartPair.first
                binding.shiftDateTimeLayout.txtEndTime.text = mEndPair.first
                binding.shiftDateTimeLayout.txtEndTime.show()
                binding.shiftDateTimeLayout.txtStartTime.setTextColorRes(this, R.color.raisin_black)
                binding.shiftDateTimeLayout.txtEndTime.setTextColorRes(this, R.color.raisin_black)

                newShift.startTime = mStartPair.second
                newShift.endTime = mEndPair.second
                breakAdapter.setShiftTimes(newShift.startTime, newShift.endTime)

                // a start later than the end means the shift runs past midnight
                newShift.startTime?.let { start ->
                    newShift.endTime?.let { end ->
                        if (parseDate(start, "HH:mm:ss") > parseDate(end, "HH:mm:ss")) {
                            // Reached for pairs such as 22:00:00 to 06:00:00, where the start
                            // parses later than the end.
                            binding.shiftDateTimeLayout.imgNightShift.show()
                        } else {
                            binding.shiftDateTimeLayout.imgNightShift.hide()
                        }
                    }
                } ?: binding.shiftDateTimeLayout.imgNightShift.hide()

                updateValidationUi()
                breakAdapter.validateBreaks()
                binding.linearOverlapError.hide()
            })
            sheet.setContentView(view)
            // The end-time label preselects the stored end; the start label and the add icon
            // preselect the start.
            val selectedTime = if (isEndTime) endPair?.first else startPair?.first
            // date is the intent's date and may be null when the screen opened without one.
            sheet.showWithTimes(date, selectedTime, startPair, endPair, isEndTime)
        }

        binding.shiftDateTimeLayout.imgAdd.setOnClickListener { showTimePicker(false) }
        binding.shiftDateTimeLayout.txtStartTime.setOnClickListener { showTimePicker(false) }
        binding.shiftDateTimeLayout.txtEndTime.setOnClickListener { showTimePicker(true) }

        binding.locationLayout.txtDate.text = LabelManager.getLabel("add_shift_location").lowercase(LabelManager.getLocale()).capitalizeWords()
        binding.locationLayout.txtDate.setTextColorRes(this, R.color.blueberry)
        // Returns the location row to its empty look; the next submit then sends a null
        // locationId.
        binding.locationLayout.imgDelete.setOnClickListener {
            selectedLocation = null
            binding.locationLayout.txtDate.text = LabelManager.getLabel("add_shift_location").lowercase(LabelManager.getLocale()).capitalizeWords()
            binding.locationLayout.txtDate.setTextColorRes(this, R.color.blueberry)
            binding.locationLayout.imgDelete.hide()
            binding.locationLayout.imgAdd.show()
            binding.linearOverlapError.hide()
        }

        // With no locations, offers a route to LocationsFragment, whose result listener can feed a
        // new list back. Otherwise opens the picker with the current selection marked.
        binding.locationLayout.container.setOnClickListener {
            if (locations.isEmpty()) {
                val view = LayoutInflater.from(this).inflate(R.layout.no_items_available_bottom_sheet_dialog_layout, null)
                EmptyStateDialog(this, R.drawable.ic_no_positions,
                    LabelManager.getLabel("no_location_available"),
                    LabelManager.getLabel("add_locations_to_your_account"),
                    LabelManager.getLabel("add_locations"), {
                        val locationsFragment = LocationsFragment.newInstance()
                        locationsFragment.setResultListener(AddShiftLocationsListener(this@AddShiftActivity))
                        addFragment(supportFragmentManager, R.id.fragmentContainerView, locationsFragment, "LocationsFragment", true)
                    }).apply {
                    setContentView(view)
                    show()
                }
            } else {
                val view = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
                view.findViewById<TextView>(R.id.txtTitle).text = LabelManager.getLabel("select_location")

                // Choosing an item stores it and switches the row to its selected look, with the
                // delete icon replacing the add icon.
                LocationDialog(this@AddShiftActivity, locations, selectedLocation) { item ->
                    selectedLocation = item
                    binding.locationLayout.txtDate.text = item.name
                    binding.locationLayout.txtDate.setTextColorRes(this, R.color.raisin_black)
                    binding.locationLayout.imgAdd.hide()
                    binding.locationLayout.imgDelete.show()
                    binding.linearOverlapError.hide()
                }.apply {
                    setContentView(view)
                    show()
                }
            }
        }

        // The placeholder text is also used later to tell whether any date has been written into
        // the label.
        val selectDatesText = LabelManager.getLabel("shift_select_dates").lowercase(LabelManager.getLocale()).capitalizeWords()
        binding.shiftDateTimeLayout.txtDate.text = selectDatesText
        // The intent date is stored already in yyyy-MM-dd form, the same form the calendar
        // callbacks write.
        date?.let { newShift.dates.add(it) }
        var initialMembers = ArrayList<ShiftMember>()
        shiftMember?.let { initialMembers = arrayListOf(it) }
        // Starts with the intent's member, if any. A NoPositions event opens that member's
        // positions screen, and its result reloads members so the row can refresh.
        shiftMemberAdapter = ShiftMemberAdapter(this, initialMembers, ArrayList()) { detailsEvent ->
            if (detailsEvent is ClockOutEvent.NoPositions) {
                val positionsFragment = MyPositionsFragment.newInstance()
                positionsFragment.arguments = bundleOf("userId" to detailsEvent.memberId, "companyId" to detailsEvent.companyId)
                positionsFragment.setResultListener { reloadData() }
                addFragment(supportFragmentManager, R.id.fragmentContainerView, positionsFragment, "MyPositionsFragment", true)
            }
        }
        binding.rcvMembers.adapter = shiftMemberAdapter

        binding.imgLeftArrow.setOnClickListener { binding.weekCalendar.previousWeek() }

        binding.imgRightArrow.setOnClickListener { binding.weekCalendar.nextWeek() }

        // The intent date is given both as the week to show and as the only preselected day;
        // without it the calendar opens with its default week.
        if (date != null) {
            binding.shiftDateTimeLayout.txtDate.text = reformatDate(date, "yyyy-MM-dd", "MMM d", false)
            binding.shiftDateTimeLayout.txtDate.setTextColorRes(this, R.color.raisin_black)
            binding.weekCalendar.setupWeekPager(SharedPreferencesUtil.getCompanyStartDay(), date, arrayListOf(date))
        } else {
            binding.weekCalendar.setupWeekPager(SharedPreferencesUtil.getCompanyStartDay(), null)
        }

        // Set after setupWeekPager here and again after each rebuild in showDatePicker.
        binding.weekCalendar.setIsMultiSelect(true)

        binding.weekCalendar.setOnCalendarLoadedListener(object : OnCalendarLoadedListener {
            override fun onCalendarLoaded(week: Week) {
                // Both listeners show the first to last day of the visible week, for example Mar 3
                // to Mar 9 for a week with seven days.
                binding.txtDates.text = ScheduleUtils.formatWeekRange(week.days.first(), week.days.last())
            }
        })

        binding.weekCalendar.setOnWeekChangeListener(object : OnWeekChangeListener {
            override fun onWeekChange(week: Week) {
                binding.txtDates.text = ScheduleUtils.formatWeekRange(week.days.first(), week.days.last())
            }
        })

        binding.weekCalendar.setOnDateClickListener(object : DatesSelectedListener {
            // Edits the label text in place. Starting from "Mar 3, Mar 5, Mar 9", removing Mar 5
            // strips ", Mar 5". Removing Mar 3 finds no ", Mar 3", so the bare text is removed,
            // and the leading-separator step below then yields "Mar 5, Mar 9".
            override fun onDateDeselected(date: Date) {
                val formattedDate = formatDate(date, "MMM d")
                if (binding.shiftDateTimeLayout.txtDate.text.contains(", $formattedDate")) {
                    binding.shiftDateTimeLayout.txtDate.text = binding.shiftDateTimeLayout.txtDate.text.toString().replace(", $formattedDate", "")
                } else if (binding.shiftDateTimeLayout.txtDate.text.contains(formattedDate)) {
                    binding.shiftDateTimeLayout.txtDate.text = binding.shiftDateTimeLayout.txtDate.text.toString().replace(formattedDate, "")
                }

                // removing the first date leaves a leading separator
                if (binding.shiftDateTimeLayout.txtDate.text.toString().trim().startsWith(",")) {
                    binding.shiftDateTimeLayout.txtDate.text = binding.shiftDateTimeLayout.txtDate.text.toString().replaceFirst(", ", "")
                }

                // The stored date is removed by its yyyy-MM-dd form, independent of the label
                // edits above.
                newShift.dates.remove(formatDate(date, "yyyy-MM-dd"))

                // Once no dates remain, the placeholder and its blue color come back, whatever the
                // label edits left behind.
                if (newShift.dates.isEmpty()) {
                    binding.shiftDateTimeLayout.txtDate.text = selectDatesText
                    binding.shiftDateTimeLayout.txtDate.setTextColorRes(this@AddShiftActivity, R.color.blueberry)
                }
                binding.linearOverlapError.hide()
            }

            // Appends to the label, then drops the placeholder prefix: "Select Dates" becomes
            // "Select Dates, Mar 3", which is then reduced to "Mar 3".
            override fun onDateSelected(date: Date, position: Int) {
                val formattedDate = formatDate(date, "MMM d")

                if (binding.shiftDateTimeLayout.txtDate.text.isEmpty()) {
                    binding.shiftDateTimeLayout.txtDate.append(formattedDate)
                } else {
                    binding.shiftDateTimeLayout.txtDate.append(", $formattedDate")
                }

                binding.shiftDateTimeLayout.txtDate.text = binding.shiftDateTimeLayout.txtDate.text.toString().replace("$selectDatesText, ", "")

                binding.shiftDateTimeLayout.txtDate.setTextColorRes(this@AddShiftActivity, R.color.raisin_black)
                // Clears date error styling through updateValidationUi, since a date now exists.
                newShift.dates.add(formatDate(date, "yyyy-MM-dd"))
                updateValidationUi()
                binding.linearOverlapError.hide()
            }
        })

        (binding.rcvMembers.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // One observer serves both template saves and shift creation; handleSaveResult tells them
        // apart by the type of the data.
        viewModel.uiState.observe(this) { result ->
            handleSaveResult(result)
        }
    }

    /**
     * Only preselects when a template with a locationId was passed in. If no loaded location
     * matches that id, the selection is cleared and the row labels are left unchanged.
     */
    private fun onTemplateLocationsLoaded(tellaTor: TellaTorResponse?, loadedLocations: List<Location>) {
        this.locations = loadedLocations
        tellaTor?.let { template ->
            template.locationId?.let { templateLocationId ->
                val location = loadedLocations.firstOrNull { it.id == templateLocationId }
                selectedLocation = location
                if (location == null) return
                binding.locationLayout.txtDate.text = location.name
                binding.locationLayout.txtDate.setTextColorRes(this, R.color.raisin_black)
                binding.locationLayout.imgDelete.show()
            }
        }
    }

    /**
     * Always marks missing times as errors first; the template sheet opens only when both times
     * are set.
     */
    private fun showConfirmDialog(view: View) {
        val hasTimes = newShift.startTime != null && newShift.endTime != null
        validateTimes()
        if (hasTimes) {
            // Disabled while the sheet is open. The cancel button, the sheet's cancel listener and
            // handleSaveResult each enable it again.
            binding.btnSaveShiftAsTemplate.isEnabled = false
            val view = layoutInflater.inflate(R.layout.confirm_dialog_layout, null)
            templateDialog = SaveTemplateSheet(this)
            view.findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener {
                view.findViewById<AppCompatEditText>(R.id.edtAlias).text?.clear()
                binding.btnSaveShiftAsTemplate.isEnabled = true
                templateDialog?.dismiss()
            }

            view.findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener {
                // An empty alias sends nothing, but the tap still resets lastClickTime.
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    if (view.findViewById<AppCompatEditText>(R.id.edtAlias).text.isNullOrEmpty().not()) {
                        binding.progressBar.show()
                        // The template stores the alias, both raw times and the chosen location
                        // id; breaks, dates and members are not included.
                        viewModel.createTellaTor(TellaTorResponse(alias = view.findViewById<AppCompatEditText>(R.id.edtAlias).text.toString(),
                            startTime = newShift.startTime, endTime = newShift.endTime, locationId = selectedLocation?.id))
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
            templateDialog?.setOnCancelListener { binding.btnSaveShiftAsTemplate.isEnabled = true }
            templateDialog?.setContentView(view)
            templateDialog?.show()
        }
    }

    /**
     * Every result hides the progress bar and enables the template button again, whatever its
     * kind.
     */
    private fun handleSaveResult(result: UiState) {
        binding.progressBar.hide()
        binding.btnSaveShiftAsTemplate.isEnabled = true

        // A TellaTorResponse payload means a template was saved, so only its sheet closes; any
        // other success means the shift was created.
        if (result is UiState.Success2) {
            if (result.data is TellaTorResponse) {
                templateDialog?.dismiss()
            } else {
                if (intent.hasExtra("updateUnpublishedPosts")) {
                    // Blocks the main thread until the preference write finishes, so the flag is
                    // stored before the screen closes.
                    runBlocking {
                        SharedPreferencesUtil.setClosedUnpublishedShiftsToast(false)
                    }
                }
                // Goes through the override below, so with no fragment on the back stack the
                // activity closes before the message is posted.
                onBackPressed()
                EventBus.post(0, SuccessMessage(result.message, result.title))
            }
        } else if (result is UiState.Error) {
            val data = result.data
            when (data) {
                is List<*> -> {
                    // Elements of any other type are dropped; an empty result still shows the
                    // banner.
                    val overlaps = data.filterIsInstance<ShiftOverlapResponse>()
                    showOverlapError(overlaps)
                    binding.nestedScrollView.smoothScrollTo(0, 0)
                }
                is TellaTorResponse -> {
                    // The error appears inside the template sheet, which stays open so the alias
                    // can be changed.
                    templateDialog?.showError(LabelManager.getLabel("shift_template_already_exists"))
                }
                else -> {
                    // The fallback for any other error payload, including null, is a snackbar
                    // shown for 2000 ms.
                    binding.rootLayout.showErrorSnackbar(
                        result.message,
                        result.title,
                        2_000
                    )
                }
            }
        }
    }

    /**
     * Shows the placeholder time look: blue prompt text, with the end time and arrow hidden.
     */
    private fun bindWorkHours() {
        binding.shiftDateTimeLayout.txtStartTime.text = LabelManager.getLabel("add_work_hours").lowercase(LabelManager.getLocale()).capitalizeWords()
        binding.shiftDateTimeLayout.txtStartTime.setTextColorRes(this, R.color.blueberry)
        binding.shiftDateTimeLayout.arrow.hide()
        binding.shiftDateTimeLayout.txtEndTime.hide()
    }

    /**
     * The picker starts from the currently stored dates and replaces them entirely with its
     * selection.
     */
    private fun showDatePicker(view: View) {
        // The callback rebuilds the label as comma-separated MMM d dates, stores them as
        // yyyy-MM-dd, and moves the weekly calendar to the first chosen date with all picks
        // marked. It calls first(), which throws on an empty selection.
        CalendarPickerDialog(this@AddShiftActivity, false, newShift.dates, onDatesSelected = { selectedDatesList: ArrayList<Date> ->
            val stringBuilder = StringBuilder()
            selectedDatesList.forEachIndexed { index, date ->
                if (index == 0) {
                    stringBuilder.append(formatDate(date, "MMM d"))
                } else {
                    stringBuilder.append(", ${formatDate(date, "MMM d")}")
                }
            }

            binding.shiftDateTimeLayout.txtDate.text = stringBuilder.toString()
            binding.shiftDateTimeLayout.txtDate.setTextColorRes(this, R.color.raisin_black)
            newShift.dates = selectedDatesList.map { formatDate(it, "yyyy-MM-dd") }.toMutableList()
            updateValidationUi()
            val firstSelectedDate = formatDate(selectedDatesList.first(), "yyyy-MM-dd")
            binding.weekCalendar.setupWeekPager(SharedPreferencesUtil.getCompanyStartDay(), firstSelectedDate, selectedDatesList.map { selectedDate: Date ->
                formatDate(selectedDate, "yyyy-MM-dd")
            })
            binding.weekCalendar.setIsMultiSelect(true)
            binding.linearOverlapError.hide()
        }).show()
    }

    /**
     * Only clears error styling, never sets it; each block checks its own field, so fixing the
     * date alone clears the date errors.
     */
    private fun updateValidationUi() {
        val hasDate = newShift.dates.isNotEmpty()
        val hasStartTime = newShift.startTime != null
        val hasEndTime = newShift.endTime != null

        // The divider under the date turns gray only when date, start and end are all present,
        // because validateTimes may have reddened it for missing times.
        if (hasDate && hasStartTime && hasEndTime) {
            binding.shiftDateTimeLayout.dateBottomDivider.setBackgroundColorRes(this, R.color.bright_gray)
            binding.txtErrorMessage.hide()
        }

        if (newShift.dates.isNotEmpty()) {
            binding.shiftDateTimeLayout.dateLabel.setTextColorRes(this, R.color.raisin_black)
            binding.shiftDateTimeLayout.txtDate.setTextColorRes(this, R.color.raisin_black)
            binding.shiftDateTimeLayout.dateErrorView.hide()
            binding.shiftDateTimeLayout.dateTimeTopDivider.setBackgroundColorRes(this, R.color.bright_gray)
        }

        if (newShift.startTime != null && newShift.endTime != null) {
            binding.shiftDateTimeLayout.txtTime.setTextColorRes(this, R.color.raisin_black)
            binding.shiftDateTimeLayout.txtStartTime.setTextColorRes(this, R.color.raisin_black)
            binding.shiftDateTimeLayout.timeErrorView.hide()
            binding.shiftDateTimeLayout.dateTimeBottomDivider.setBackgroundColorRes(this, R.color.bright_gray)
        }

        if (shiftMemberAdapter.getMembers().isNotEmpty()) {
            binding.txtMembersErrorMessage.hide()
            binding.addMembers.titleText.setTextColorRes(this, R.color.blueberry)
            binding.addMembers.topLine.setBackgroundColorRes(this, R.color.bright_gray)
            binding.addMembers.bottomLine.setBackgroundColorRes(this, R.color.bright_gray)
            binding.addMembers.errorView.hide()
        }
    }

    /**
     * The counterpart of the time block in updateValidationUi: it only sets red styling and
     * scrolls to the top, and leaves clearing to that method.
     */
    private fun validateTimes() {
        if (newShift.startTime == null || newShift.endTime == null) {
            binding.nestedScrollView.smoothScrollTo(0, 0)
            binding.shiftDateTimeLayout.txtTime.setTextColorRes(this, R.color.valencia)
            binding.shiftDateTimeLayout.txtStartTime.setTextColorRes(this, R.color.valencia)
            binding.shiftDateTimeLayout.timeErrorView.show()
            binding.shiftDateTimeLayout.dateBottomDivider.setBackgroundColorRes(this, R.color.valencia)
            binding.shiftDateTimeLayout.dateTimeBottomDivider.setBackgroundColorRes(this, R.color.valencia)
        }
    }

    /**
     * Each call replaces the banner's click handler, so the sheet always lists the latest
     * overlaps. The banner itself is shown immediately.
     */
    private fun showOverlapError(overlaps: List<ShiftOverlapResponse>) {
        binding.linearOverlapError.setOnClickListener {
            val view = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.time_entry_overlap_dialog, null)
            // Sends the values newShift already holds; submitShift set breaks, members and
            // location before the request that returned these overlaps. A flagged member row or an
            // invalid form makes the tap do nothing.
            view.findViewById<AppCompatButton>(R.id.btnAddAsNew).setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    val haveJobPositionId = shiftMemberAdapter.getPosition()
                    val breaksValid = breakAdapter.validateBreaks()
                    val canSubmit =
                        newShift.startTime != null && newShift.endTime != null && newShift.dates.isNotEmpty() && breaksValid

                    if (haveJobPositionId == -1 && canSubmit) {
                        if (shiftMemberAdapter.getMembers().isNotEmpty()) {
                            binding.linearOverlapError.hide()
                            overlapDialog?.dismiss()
                            binding.progressBar.show()
                            val shift = newShift.getNewShift(newShift)
                            viewModel.createNewShift(shift)
                        }
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }

            // Both cancelling paths empty deletedShifts, so a later submit does not carry shifts
            // marked in a dismissed sheet.
            view.findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener {
                newShift.deletedShifts.clear()
                overlapDialog?.dismiss()
            }
            // Each tapped overlap adds its id to deletedShifts. When the callback's second
            // argument is 0, the sheet closes and the banner hides.
            view.findViewById<MaxHeightRecyclerView>(R.id.rcvOverlaps)?.adapter = ShiftOverlapAdapter(this, overlaps) { item, i ->
                newShift.deletedShifts.add(item.id)

                if (i == 0) {
                    overlapDialog?.dismiss()
                    binding.linearOverlapError.hide()
                }
            }

            overlapDialog = TimeEntryOverlapSheet(this, LabelManager.getLabel("scheduling_conflict")).apply { setContentView(view) }
            overlapDialog?.setOnCancelListener { newShift.deletedShifts.clear() }
            overlapDialog?.show()
        }
        binding.linearOverlapError.show()
    }

    /**
     * Debounced with the shared lastClickTime. Any exception inside is caught and discarded, so
     * the tap then leaves the screen as it was.
     */
    private fun submitShift(view: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            try {
                // A non-negative value is treated as the index of a member row that blocks saving;
                // -1 lets the shift be sent.
                val haveJobPositionId = shiftMemberAdapter.getPosition()
                val breaksValid = breakAdapter.validateBreaks()
                val invalid = !(newShift.startTime != null && newShift.endTime != null && newShift.dates.isNotEmpty() && breaksValid)

                if (!invalid && shiftMemberAdapter.getMembers().isNotEmpty()) {
                    if (haveJobPositionId > -1) {
                        // bring the flagged member row into view
                        val y = binding.rcvMembers.y + binding.rcvMembers.getChildAt(haveJobPositionId).y
                        binding.rcvMembers.scrollToPosition(haveJobPositionId)

                        // Posted so that the smooth scroll runs after the scrollToPosition layout
                        // pass.
                        binding.nestedScrollView.post {
                            binding.nestedScrollView.smoothScrollTo(0, y.toInt())
                        }
                    } else {
                        binding.progressBar.show()

                        // The adapter state is copied into newShift only here, just before the
                        // request, so earlier edits in the lists need no syncing.
                        newShift.breaks = breakAdapter.getActiveBreaks()
                        newShift.members = shiftMemberAdapter.getMembers()
                        newShift.locationId = selectedLocation?.id
                        val shift = newShift.getNewShift(newShift)
                        viewModel.createNewShift(shift)
                    }
                } else {
                    // Date and time errors are marked independently of the member error below, so
                    // every missing part is flagged in one tap.
                    if (invalid) {
                        if (newShift.dates.isEmpty()) {
                            binding.shiftDateTimeLayout.dateLabel.setTextColorRes(this, R.color.valencia)
                            binding.shiftDateTimeLayout.txtDate.setTextColorRes(this, R.color.valencia)
                            binding.shiftDateTimeLayout.dateErrorView.show()
                            binding.shiftDateTimeLayout.dateTimeTopDivider.setBackgroundColorRes(this, R.color.valencia)
                            binding.shiftDateTimeLayout.dateBottomDivider.setBackgroundColorRes(this, R.color.valencia)
                        }

                        validateTimes()
                    }
                    if (shiftMemberAdapter.getMembers().isEmpty()) {
                        binding.txtMembersErrorMessage.show()
                        binding.addMembers.titleText.setTextColorRes(this, R.color.valencia)
                        binding.addMembers.topLine.setBackgroundColorRes(this, R.color.valencia)
                        binding.addMembers.bottomLine.setBackgroundColorRes(this, R.color.valencia)
                        binding.addMembers.errorView.show()
                    }

                    // Invalid fields sit at the top of the form, so the view scrolls up; if only
                    // members are missing, it scrolls toward the bottom instead.
                    if (invalid) {
                        binding.rcvMembers.scrollToPosition(0)
                        binding.nestedScrollView.smoothScrollTo(0, 0)
                    } else {
                        binding.rcvMembers.scrollToPosition(0)
                        binding.nestedScrollView.smoothScrollTo(0, binding.nestedScrollView.bottom)
                    }
                }
            } catch (e: Exception) {
                // failures while validating or scrolling are ignored
            }
        }
        // Reset on every tap, including ignored ones, as in the other debounced handlers.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * While fragments are on the back stack, the topmost BaseFragment may consume the press. If
     * none is found, nothing happens, and only a false result falls through to the default
     * behavior.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.fragments.lastOrNull { it is BaseFragment }?.let { if ((it as OnBackPressListener).handleBackPress().not()) super.onBackPressed() }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reloads members on every return to the screen, for example after inviting employees or
     * adding positions.
     */
    override fun onResume() {
        super.onResume()
        reloadData()
    }

    /**
     * The resulting emission refreshes the cached members, updates the intent's member row, and
     * re-binds the add-members click handler.
     */
    fun reloadData() {
        viewModel.loadShiftMembers()
    }
}
