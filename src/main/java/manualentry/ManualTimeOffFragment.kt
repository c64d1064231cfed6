/*
 * Edits one time-off entry held in a NewTimeEntryRequest: its dates, an all-day flag with hours
 * per day or a start/end time range, and a time-off type. onViewCreated fills the request and the
 * screen from the fragment arguments, links each field to a picker dialog and observes the
 * activity-scoped view model, whose user and type list feed the type selection sheet. Each picker
 * callback writes straight into the shared request and returns its field to normal colors.
 * validateForm later colors every missing field red and trims the request to the chosen mode. The
 * host activity is cast to AddEditTimeEntryActivity to hide its overlap error after each edit and
 * to show or clear the time error.
 */
package manualentry

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solvinia.jallalin.R.id as ViewIds
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import app.prefs.SharedPreferencesUtil
import app.timeoff5.TimeOffListFragment
import app.timeoff3.TimeOffRequestsViewModel
import app.timeoff6.TimeOffAdapter
import app.binding.NoItemsBottomSheetBinding
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import app.dialogs.CalendarPickerDialog
import app.dialogs.TimePickerSheet
import app.dialogs.ManualTimeEntryDialog
import app.dialogs.EmptyStateDialog
import app.dialogs.RecyclerBottomSheetDialog
import app.validation.FieldErrorHighlighter
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.network.timeEntry.NewTimeEntryRequest
import com.solvinia.jallalin.ui.timesheets.timeEntry.AddEditTimeEntryActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * Dagger-injected fragment that also implements HasAndroidInjector, so fragments hosted inside it
 * are injected from childFragmentInjector.
 */
class ManualTimeOffFragment : Fragment(), HasAndroidInjector {
    /**
     * Set by AndroidSupportInjection in onAttach and must exist before sharedViewModel is first
     * read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity rather than the fragment, so the activity and sibling fragments get
     * the same TimeOffRequestsViewModel instance; lazy delays creation until onViewCreated, after
     * injection.
     */
    private val sharedViewModel: TimeOffRequestsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[TimeOffRequestsViewModel::class.java]
    }
    /**
     * Context saved in onAttach and used for every color lookup in the handlers.
     */
    private lateinit var mContext: Context
    /**
     * Created in onViewCreated, refreshed by onTimeOffsLoaded and reset by onClearTimeOffType.
     */
    private var timeOffAdapter: TimeOffAdapter? = null
    /**
     * Root view saved in onViewCreated; validateForm and a few divider updates read it through
     * safe calls, so with no view they color nothing.
     */
    private var view: View? = null
    /**
     * Emptied in onDestroyView through clearViewCache.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * The single request object that every handler changes; the "timeEntry" argument replaces it
     * when present, and getTimeEntry hands it out as is.
     */
    private var timeEntryRequest = NewTimeEntryRequest()
    /**
     * Set only by onTimeOffsLoaded; while it is empty, tapping the type field opens the
     * empty-state dialog instead of the list.
     */
    private var timeOffs: List<TimeOff> = ArrayList()
    private var user: User? = null
    /**
     * Each pair holds the text shown in the field and the 24-hour "HH:mm:ss" value sent in the
     * request; both are passed back to ManualTimeEntryDialog when the range picker opens again.
     */
    private var startTimePair: Pair<String, String>? = null
    private var endTimePair: Pair<String, String>? = null


    companion object {
        /**
         * Puts the request, the user id and an optional yyyy-MM-dd date into arguments so they
         * survive fragment recreation; the keys must match the ones read in onViewCreated and
         * onTimeOffTypeClick.
         */
        @JvmStatic
        fun newInstance(
            timeEntry: NewTimeEntryRequest,
            userId: Int,
            date: String?
        ) = ManualTimeOffFragment().apply {
            arguments = Bundle().apply {
                putParcelable("timeEntry", timeEntry)
                putInt("userId", userId)
                putString("date", date)
            }
        }
    }


    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields exist before any later
        // lifecycle code reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; all binding happens in onViewCreated once the view exists.
        return inflater.inflate(R.layout.fragment_manual_time_off, container, false)
    }

    /**
     * Order matters: labels are set first, then the arguments fill the request, then the screen is
     * filled from the request, and only then are listeners and the observer attached, so no
     * listener fires while the initial state is written.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view = view

        // Placeholder texts are lowercased in the label locale and then passed through
        // ViewUtils.capitalizeWords, so they look the same whatever case the label source uses.
        view.findViewById<TextView>(ViewIds.txtDateLabel).text =
            LabelManager.getLabel("date_label")
        view.findViewById<TextView>(ViewIds.txtDate).text = ViewUtils.capitalizeWords(
            LabelManager.getLabel("add_date").lowercase(LabelManager.getLocale())
        )
        view.findViewById<TextView>(ViewIds.allDayText).text =
            LabelManager.getLabel("all_day")
        view.findViewById<TextView>(ViewIds.txtTimeLabel).text =
            LabelManager.getLabel("time_label")
        view.findViewById<TextView>(ViewIds.txtTimeOffStartTime).text = ViewUtils.capitalizeWords(
            LabelManager.getLabel("set_hours").lowercase(LabelManager.getLocale())
        )
        view.findViewById<TextView>(ViewIds.txtHoursLabel).text =
            LabelManager.getLabel("hours_per_day")
        view.findViewById<TextView>(ViewIds.txtHours).text = ViewUtils.capitalizeWords(
            LabelManager.getLabel("set_hours_per_day").lowercase(LabelManager.getLocale())
        )
        view.findViewById<TextView>(ViewIds.txtTypeLabel).text =
            LabelManager.getLabel("type")
        view.findViewById<TextView>(ViewIds.txtType).text =
            ViewUtils.capitalizeWords(
                LabelManager.getLabel("select_time_off_type")
                    .lowercase(LabelManager.getLocale())
            )

        // Read before the request is replaced, because the edit branch below can override the
        // dates it sets.
        val date = arguments?.getString("date")
        arguments?.let {
            // A missing "timeEntry" keeps the blank NewTimeEntryRequest created when the field was
            // declared.
            it.getParcelable<NewTimeEntryRequest>("timeEntry")?.let { timeEntry ->
                timeEntryRequest = timeEntry
                // A non-empty id marks an existing entry being edited; only then are the time
                // pairs filled.
                if (timeEntryRequest.id.isNotEmpty()) {
                    val startTimeFormatted = timeEntryRequest.startTime?.let { time24 ->
                        DateUtils.reformatDateExt(
                            time24, "HH:mm:ss", "HH:mm"
                        )
                    } ?: "09:00"

                    // Example: a start of "13:30:00" becomes "13:30" through reformatDateExt and
                    // is shown that way on a 24-hour device; otherwise the lowercased result of
                    // DateUtils.toAmPmTime is shown. A null start falls back to "09:00" for
                    // display and "09:00:00" for the stored value.
                    val displayStart =
                        if (DateFormat.is24HourFormat(requireContext())) {
                            startTimeFormatted
                        } else {
                            DateUtils.toAmPmTime(startTimeFormatted).lowercase()
                        }

                    startTimePair = Pair(
                        displayStart,
                        timeEntryRequest.startTime ?: "09:00:00"
                    )

                    // The end time goes through the same conversion, with "17:00" and "17:00:00"
                    // as its fallbacks.
                    val endTimeFormatted = timeEntryRequest.endTime?.let { time24 ->
                        DateUtils.reformatDateExt(
                            time24,
                            "HH:mm:ss",
                            "HH:mm"
                        )
                    } ?: "17:00"
                    val displayEnd =
                        if (DateFormat.is24HourFormat(requireContext())) {
                            endTimeFormatted
                        } else {
                            DateUtils.toAmPmTime(endTimeFormatted).lowercase()
                        }

                    endTimePair =
                        Pair(displayEnd, timeEntryRequest.endTime ?: "17:00:00")
                }
            }
        }

        // A date argument in yyyy-MM-dd form becomes the only selected date and is displayed
        // through showDates.
        date?.let {
            timeEntryRequest.dates = mutableListOf(date)
            showDates(view, mutableListOf(DateUtils.parseDate(date, "yyyy-MM-dd")))
        }

        // Runs after the date argument, so for an existing entry its own date replaces whatever
        // the argument set.
        if (timeEntryRequest.id.isNotEmpty()) {
            timeEntryRequest.dates = mutableListOf(timeEntryRequest.date)
            showDates(view, mutableListOf(DateUtils.parseDate(timeEntryRequest.date, "yyyy-MM-dd")))

            // Set before the switch listener is attached further down, so onAllDayChanged does not
            // run for this initial value.
            view.findViewById<SwitchCompat>(ViewIds.allDaySwitch).isChecked =
                timeEntryRequest.allDay

            // Hides either the time row or the hours block to match the stored flag.
            setTimeFieldsVisible(
                view,
                this,
                timeEntryRequest.allDay
            )

            // All-day entries show hours per day trimmed from "HH:mm:ss" to "HH:mm", so "08:00:00"
            // shows as "08:00"; with null hours the placeholder stays.
            if (timeEntryRequest.allDay) {
                timeEntryRequest.hours?.let {
                    view.findViewById<TextView>(ViewIds.txtHours).text =
                        DateUtils.reformatDateExt(it, "HH:mm:ss", "HH:mm")
                    ViewUtils.setTextColorRes(
                        view.findViewById<TextView>(ViewIds.txtHours),
                        mContext,
                        R.color.raisin_black
                    )
                }
            } else {
                // Timed entries show the arrow and the end field here without checking the times,
                // and both times are formatted by ScheduleUtils.formatTime rather than taken from
                // the pairs above.
                ViewUtils.show(view.findViewById<ImageView>(ViewIds.timeOffArrow))
                ViewUtils.show(view.findViewById<TextView>(ViewIds.txtTimeOffEndTime))

                ViewUtils.setTextColorRes(
                    view.findViewById<TextView>(ViewIds.txtTimeOffStartTime),
                    mContext,
                    R.color.raisin_black
                )
                ViewUtils.setTextColorRes(
                    view.findViewById<TextView>(ViewIds.txtTimeOffEndTime),
                    mContext,
                    R.color.raisin_black
                )

                timeEntryRequest.startTime?.let {
                    view.findViewById<TextView>(ViewIds.txtTimeOffStartTime).text =
                        ScheduleUtils.formatTime(mContext, it)
                }
                timeEntryRequest.endTime?.let {
                    view.findViewById<TextView>(ViewIds.txtTimeOffEndTime).text =
                        ScheduleUtils.formatTime(mContext, it)
                }
            }

            // Shows the stored type name in the normal text color.
            view.findViewById<TextView>(ViewIds.txtType).text = timeEntryRequest.timeOffName
            ViewUtils.setTextColorRes(
                view.findViewById<TextView>(ViewIds.txtType),
                mContext,
                R.color.raisin_black
            )
        }

        view.findViewById<SwitchCompat>(ViewIds.allDaySwitch)
            .setOnCheckedChangeListener { button, isChecked ->
                onAllDayChanged(this@ManualTimeOffFragment, view, button, isChecked)
            }

        view.findViewById<TextView>(ViewIds.txtDate).setOnClickListener {
            onDatesClick(this@ManualTimeOffFragment, view, it)
        }

        view.findViewById<TextView>(ViewIds.txtTimeOffStartTime).setOnClickListener {
            onStartTimeClick(view)
        }

        view.findViewById<TextView>(ViewIds.txtTimeOffEndTime).setOnClickListener {
            onEndTimeClick(view)
        }

        // Mutable box shared by the hours click handler and its picker callback, so the last
        // picked hours are preselected when the picker opens again; it starts at "00:00".
        val hoursTime = Ref.ObjectRef<String>().apply { element = "00:00" }

        view.findViewById<TextView>(ViewIds.txtHours).setOnClickListener {
            onHoursClick(view, hoursTime)
        }

        // Clears the hours back to the placeholder; see onClearHoursClick.
        view.findViewById<AppCompatImageView>(ViewIds.imgDeleteHours)
            .setOnClickListener {
                onClearHoursClick(view, this@ManualTimeOffFragment)
            }

        // Holds the type tapped in the list sheet. It reaches the request only when Select is
        // pressed, and the delete icon clears it.
        val timeOff = Ref.ObjectRef<TimeOff?>()

        // timeOffs is still the initial empty list on first creation, so this gives null and the
        // selection is set later in onTimeOffsLoaded; on a recreated view it uses the list kept
        // from before.
        val selectedTimeOffId = timeOffs.find { it.id == timeEntryRequest.timeOffId }?.id
        // The adapter callback only records the tap in timeOff; nothing else changes until Select
        // is pressed.
        timeOffAdapter = TimeOffAdapter(timeOffs, selectedTimeOffId) { timeOff.element = it }
        // The sheet layout is inflated once per view and reused each time the type field is
        // tapped, so the list keeps its adapter and selection between openings.
        val dialogView = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
        dialogView.findViewById<TextView>(R.id.txtTitle).text = ViewUtils.capitalizeWords(
            LabelManager.getLabel("select_time_off_type")
        )

        dialogView.findViewById<AppCompatButton>(ViewIds.btnSelect).text =
            LabelManager.getLabel("Select")
        dialogView.findViewById<MaxHeightRecyclerView>(ViewIds.timeOffList).setHasFixedSize(true)
        dialogView.findViewById<MaxHeightRecyclerView>(ViewIds.timeOffList).adapter =
            timeOffAdapter

        // Built once here; onTimeOffTypeClick shows it and onTimeOffSelected dismisses it.
        val listBottomSheetDialog = RecyclerBottomSheetDialog(mContext)

        dialogView.findViewById<AppCompatButton>(ViewIds.btnSelect).setOnClickListener {
            onTimeOffSelected(
                timeOff,
                listBottomSheetDialog,
                view,
                this@ManualTimeOffFragment
            )
        }

        listBottomSheetDialog.setContentView(dialogView)

        // Opens the sheet, or the empty-state dialog when no types are loaded.
        view.findViewById<TextView>(ViewIds.txtType).setOnClickListener {
            onTimeOffTypeClick(
                this@ManualTimeOffFragment,
                listBottomSheetDialog,
                it
            )
        }

        // Removes the chosen type; see onClearTimeOffType.
        view.findViewById<AppCompatImageView>(ViewIds.imgDeleteType).setOnClickListener {
            onClearTimeOffType(timeOff, view, this@ManualTimeOffFragment, it)
        }

        // Bound to viewLifecycleOwner, so updates stop when this view is destroyed and start again
        // for a new view.
        sharedViewModel.userWithTimeOffs.observe(viewLifecycleOwner) { it ->
            onTimeOffsLoaded(this@ManualTimeOffFragment, it)
        }
    }

    /**
     * Both time fields open the same range dialog; the flag and the current display text of the
     * tapped side are passed to it.
     */
    private fun onStartTimeClick(view: View) {
        showTimePicker(view, false, startTimePair?.first)
    }

    private fun onEndTimeClick(view: View) {
        showTimePicker(view, true, endTimePair?.first)
    }

    /**
     * Opens the hours-per-day picker, preselected with the last value stored in hoursTime.
     */
    private fun onHoursClick(view: View, hoursTime: Ref.ObjectRef<String>) {
        val timePickerView = layoutInflater.inflate(
            R.layout.new_hours_picker_dialog, null
        )
        // The callback appends ":00" to the picked value, so a pick shown as "08:30" is stored as
        // "08:30:00" in both hoursTime and timeEntryRequest.hours, and then clears the hours error
        // styling.
        val dialog = TimePickerSheet(
            requireContext(),
            LabelManager.getLabel("select_hours"),
            hoursTime.element
        ) { hours ->
            hoursTime.element = "$hours:00"
            ViewUtils.show(
                view
                    .findViewById<AppCompatImageView>(ViewIds.imgDeleteHours)
            )
            ViewUtils.hide(view.findViewById<View>(ViewIds.hoursErrorView))
            view.findViewById<TextView>(ViewIds.txtHours).text =
                hours
            ViewUtils.setTextColorRes(
                view.findViewById<TextView>(ViewIds.txtHoursLabel),
                mContext,
                R.color.raisin_black
            )
            ViewUtils.setTextColorRes(
                view.findViewById<TextView>(ViewIds.txtHours),
                mContext,
                R.color.raisin_black
            )
            ViewUtils.setBackgroundColorRes(
                view.findViewById(ViewIds.hoursDivider),
                mContext,
                R.color.bright_gray
            )
            ViewUtils.setBackgroundColorRes(
                view.findViewById(ViewIds.unpaidBreakTopDivider),
                mContext,
                R.color.bright_gray
            )
            // The bottom divider of the hours block stays red while timeOffErrorView is visible
            // and turns gray otherwise.
            if (view.findViewById<View>(ViewIds.timeOffErrorView).visibility == View.VISIBLE) {
                ViewUtils.setBackgroundColorRes(
                    view.findViewById(ViewIds.hoursBottomDivider),
                    mContext,
                    R.color.valencia
                )
            } else {
                ViewUtils.setBackgroundColorRes(
                    view.findViewById(ViewIds.hoursBottomDivider),
                    mContext,
                    R.color.bright_gray
                )
            }
            // When all-day is on and a type is already chosen, the divider is set gray whatever
            // the check above decided.
            if (timeEntryRequest.allDay && timeEntryRequest.timeOffId != null) {
                this.view?.findViewById<View>(ViewIds.hoursBottomDivider)?.let { ViewUtils.setBackgroundColorRes(
                    it,
                    mContext,
                    R.color.bright_gray
                ) }
            }
            // The hours are written after the styling, and then the activity's overlap error is
            // hidden because the entry changed.
            timeEntryRequest.hours = hoursTime.element
            (activity as AddEditTimeEntryActivity?)?.hideOverlapError()
        }
        dialog.setContentView(timePickerView)
        dialog.show()
    }

    /**
     * Puts the hours field back to its placeholder color and sets hours to null, so validateForm
     * reports it again while all-day is on.
     */
    private fun onClearHoursClick(view: View, fragment: ManualTimeOffFragment) {
        ViewUtils.hide(
            view
                .findViewById<AppCompatImageView>(
                    ViewIds.imgDeleteHours
                )
        )
        view.findViewById<TextView>(ViewIds.txtHours).text = ViewUtils.capitalizeWords(
            LabelManager.getLabel("set_hours_per_day").lowercase(LabelManager.getLocale())
        )
        ViewUtils.setTextColorRes(
            view.findViewById(ViewIds.txtHours),
            fragment.mContext,
            R.color.blueberry
        )
        fragment.timeEntryRequest.hours = null
        (fragment.activity as AddEditTimeEntryActivity?)?.hideOverlapError()
    }

    /**
     * Switches between the all-day layout (hours block) and the timed layout (start/end row);
     * validateForm checks hours only while hoursLayout is visible, so this visibility also
     * controls validation.
     */
    private fun setTimeFieldsVisible(
        view: View,
        fragment: ManualTimeOffFragment,
        allDay: Boolean
    ) {
        if (allDay) {
            ViewUtils.hide(view.findViewById(ViewIds.txtTimeLabel))
            ViewUtils.hide(view.findViewById(ViewIds.timeDivider))
            ViewUtils.hide(
                view.findViewById(ViewIds.txtTimeOffStartTime)
            )
            ViewUtils.hide(view.findViewById(ViewIds.timeOffArrow))
            ViewUtils.hide(view.findViewById(ViewIds.txtTimeOffEndTime))
            ViewUtils.hide(view.findViewById(ViewIds.unpaidBreakTopDivider))

            ViewUtils.show(view.findViewById(ViewIds.hoursLayout))
        } else {
            ViewUtils.show(view.findViewById(ViewIds.txtTimeLabel))
            ViewUtils.show(view.findViewById(ViewIds.timeDivider))
            ViewUtils.show(view.findViewById(ViewIds.txtTimeOffStartTime))
            ViewUtils.show(view.findViewById(ViewIds.unpaidBreakTopDivider))

            ViewUtils.hide(view.findViewById(ViewIds.hoursLayout))

            // In timed mode the arrow and end field appear only once both times are set; this
            // branch never hides them, so once shown they stay visible.
            if (fragment.timeEntryRequest.startTime != null && fragment.timeEntryRequest.endTime != null) {
                ViewUtils.show(view.findViewById(ViewIds.timeOffArrow))
                ViewUtils.show(view.findViewById(ViewIds.txtTimeOffEndTime))
            }
        }
    }


    /**
     * Displays the chosen dates and styles the date row as filled.
     */
    private fun showDates(view: View, dates: List<Date>) {
        // Each date adds a space and then its "MMM d" form, so the text begins with a blank; an
        // empty list leaves the text empty but still hides the add icon.
        var txt = ""
        dates.forEach {
            txt += " ${DateUtils.formatDate(it, "MMM d")}"
        }
        view.findViewById<TextView>(ViewIds.txtDate).text = txt
        ViewUtils.hide(view.findViewById<AppCompatImageView>(ViewIds.imgAddDate))
        ViewUtils.setTextColorRes(
            view.findViewById(ViewIds.txtDateLabel),
            mContext,
            R.color.raisin_black
        )
        ViewUtils.setTextColorRes(
            view.findViewById(ViewIds.txtDate),
            mContext,
            R.color.raisin_black
        )
    }

    /**
     * Opens the range dialog. Its callback gets a (display, HH:mm:ss) pair for start and end,
     * stores them in the pair fields and the request, and styles the time row as filled. It then
     * runs validateTimeRange, whose result is not used here because it reports through the
     * activity.
     */
    private fun showTimePicker(view: View, isEnd: Boolean, selectedTime: String?) {
        val timeEntryPickerView =
            layoutInflater.inflate(R.layout.new_time_bottom_sheet_dialog, null)

        val newTimeEntryDialog = ManualTimeEntryDialog(
            requireContext(),
            title = LabelManager.getLabel("add_time"),
            callback = { mStartPair: Pair<String, String>, mEndPair: Pair<String, String> ->
                startTimePair = mStartPair
                endTimePair = mEndPair
                ViewUtils.show(view.findViewById<ImageView>(ViewIds.timeOffArrow))
                ViewUtils.show(view.findViewById(ViewIds.txtTimeOffEndTime))

                ViewUtils.setTextColorRes(
                    view.findViewById<TextView>(
                        ViewIds.txtTimeOffStartTime
                    ),
                    mContext,
                    R.color.raisin_black
                )
                ViewUtils.setTextColorRes(
                    view.findViewById<TextView>(ViewIds.txtTimeOffEndTime),
                    mContext,
                    R.color.raisin_black
                )
                view.findViewById<TextView>(ViewIds.txtTimeOffStartTime).text =
                    mStartPair.first

                timeEntryRequest.startTime = mStartPair.second

                view.findViewById<TextView>(ViewIds.txtTimeOffEndTime).text = mEndPair.first

                timeEntryRequest.endTime = mEndPair.second

                if (timeEntryRequest.dates.isNotEmpty())
                    ViewUtils.setBackgroundColorRes(
                        view.findViewById(ViewIds.timeTopDivider),
                        mContext,
                        R.color.bright_gray
                    )

                ViewUtils.setTextColorRes(
                    view.findViewById<TextView>(ViewIds.txtTimeLabel),
                    mContext,
                    R.color.raisin_black
                )
                ViewUtils.setBackgroundColorRes(
                    view.findViewById(ViewIds.timeDivider),
                    mContext,
                    R.color.bright_gray
                )
                ViewUtils.setBackgroundColorRes(
                    view.findViewById(ViewIds.allDayBottomDivider),
                    mContext,
                    R.color.bright_gray
                )

                if (timeEntryRequest.timeOffId != null)
                    ViewUtils.setBackgroundColorRes(
                        view.findViewById(ViewIds.unpaidBreakTopDivider),
                        mContext,
                        R.color.bright_gray
                    )

                ViewUtils.hide(view.findViewById<View>(ViewIds.timeErrorView))
                validateTimeRange(mStartPair.second, mEndPair.second)
                (activity as AddEditTimeEntryActivity?)?.hideOverlapError()
            }
        )
        // The inflated layout is attached before showWithTimes displays the dialog.
        newTimeEntryDialog.setContentView(timeEntryPickerView)
        // Passes the preselected display text, both current pairs and the caller's isEnd flag.
        newTimeEntryDialog.showWithTimes(
            null,
            selectedTime,
            startTimePair,
            endTimePair,
            isEnd
        )
    }

    /**
     * True when the start time falls before the current minute on any selected date.
     */
    private fun isStartInPast(startTime: String): Boolean {
        // Each date is split as yyyy-MM-dd and the time as HH:mm; one is subtracted from the month
        // because Calendar months start at zero. Strings in other shapes make split or toInt
        // throw, and an empty dates list gives false.
        return timeEntryRequest.dates.any { date ->
        val combinedStart = Calendar.getInstance().apply {
            set(Calendar.YEAR, date.split("-")[0].toInt())
            set(Calendar.MONTH, date.split("-")[1].toInt() - 1)
            set(Calendar.DAY_OF_MONTH, date.split("-")[2].toInt())
            set(Calendar.HOUR_OF_DAY, startTime.split(":")[0].toInt())
            set(Calendar.MINUTE, startTime.split(":")[1].toInt())
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Seconds and milliseconds are zeroed on both sides, so the comparison works to the minute
        // and a start in the current minute is not in the past. Example: if today is selected with
        // a start of 08:00 and it is now 09:15, the result is true.
        val nowCal = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        combinedStart.time < nowCal.time
        }
    }

    /**
     * The checks run only when getLoggedUserRole() returns 3; for any other role the method
     * returns true without calling showFutureTimeError.
     */
    private fun validateTimeRange(startTime: String, endTime: String): Boolean {
        if (SharedPreferencesUtil.getLoggedUserRole() != 3) return true

        // Both values are parsed with the same time-only pattern, so they compare as times of day:
        // start 18:00:00 with end 09:00:00 fails, and equal times pass because only start > end is
        // rejected.
        val startDate = DateUtils.parseDate(startTime, "HH:mm:ss")
        val endDate = DateUtils.parseDate(endTime, "HH:mm:ss")

        // The order check comes first, so a range that is both reversed and in the past shows only
        // the ordering message; a range that passes both calls showFutureTimeError(false).
        return when {
            startDate > endDate -> {
                (activity as AddEditTimeEntryActivity?)?.showFutureTimeError(
                    true, LabelManager.getLabel("start_time_must_be_earlier_than_end_time")
                )
                false
            }

            isStartInPast(startTime) -> {
                (activity as AddEditTimeEntryActivity?)?.showFutureTimeError(
                    true, LabelManager.getLabel("time_can_not_be_in_the_past")
                )
                false
            }

            else -> {
                (activity as AddEditTimeEntryActivity?)?.showFutureTimeError(false)
                true
            }
        }
    }

    /**
     * Commits the sheet selection when Select is pressed; if nothing was tapped it only dismisses
     * the sheet.
     */
    private fun onTimeOffSelected(
        timeOff: Ref.ObjectRef<TimeOff?>,
        listBottomSheetDialog: RecyclerBottomSheetDialog,
        view: View,
        fragment: ManualTimeOffFragment
    ) {
        timeOff.element?.let { it ->
            view.findViewById<TextView>(ViewIds.txtType).text = it.name
            ViewUtils.setTextColorRes(
                view.findViewById<TextView>(ViewIds.txtType),
                fragment.mContext,
                R.color.raisin_black
            )
            ViewUtils.show(view.findViewById<AppCompatImageView>(ViewIds.imgDeleteType))

            // The chosen id goes into the request; validateForm only checks that it is non-null.
            fragment.timeEntryRequest.timeOffId = it.id

            // Returns the type label, text, error view and both dividers from their red state.
            FieldErrorHighlighter.clearError(
                fragment.mContext,
                view.findViewById(ViewIds.txtTypeLabel),
                view.findViewById(ViewIds.txtType),
                view.findViewById(ViewIds.timeOffErrorView),
                view.findViewById(ViewIds.typeDivider),
                view.findViewById(ViewIds.bottomDivider)
            )

            // validateForm also colors unpaidBreakTopDivider red for time and hours errors, so it
            // goes back to gray only while the time error view is hidden.
            if (view.findViewById<View>(ViewIds.timeErrorView).visibility == View.GONE) {
                ViewUtils.setBackgroundColorRes(
                    view.findViewById(ViewIds.unpaidBreakTopDivider),
                    fragment.mContext,
                    R.color.bright_gray
                )
            }

            // The hours bottom divider likewise turns gray only when all-day hours are already
            // set.
            if (fragment.timeEntryRequest.allDay && fragment.timeEntryRequest.hours != null) {
                fragment.view?.findViewById<View>(ViewIds.hoursBottomDivider)?.let { ViewUtils.setBackgroundColorRes(
                    it,
                    fragment.mContext,
                    R.color.bright_gray
                ) }
            }
            (fragment.activity as AddEditTimeEntryActivity?)?.hideOverlapError()
        }
        // Dismissed in every case, including when no type was tapped.
        listBottomSheetDialog.dismiss()
    }

    /**
     * Chooses which dialog to show based on whether any types are loaded.
     */
    private fun onTimeOffTypeClick(
        fragment: ManualTimeOffFragment,
        listBottomSheetDialog: RecyclerBottomSheetDialog,
        view: View
    ) {
        if (fragment.timeOffs.isEmpty()) {
            val dialogBinding =
                NoItemsBottomSheetBinding.inflate(fragment.layoutInflater)

            val title = LabelManager.getLabel("no_time_off_available")
            var description =
                LabelManager.getLabel("no_time_off_types_have_been_added")

            // For role 3 the add button is hidden and the default description stays; any other
            // role sees the button and the alternate description.
            if (SharedPreferencesUtil.getLoggedUserRole() == 3) {
                ViewUtils.hide(dialogBinding.btnAdd)
            } else {
                ViewUtils.show(dialogBinding.btnAdd)
                description =
                    LabelManager.getLabel("help_team_members_categorize_time_offs")
            }

            // The button opens TimeOffListFragment with a User built from the "userId" argument (0
            // when absent) and the loaded user's companyId, falling back to 1 when none is
            // available.
            val noMoreItemsDialog = EmptyStateDialog(
                fragment.requireContext(),
                R.drawable.ic_no_time_off,
                title,
                description,
                LabelManager.getLabel("add_time_off_types"),
                onButtonClick = {
                    val userId = fragment.arguments?.getInt("userId", 0) ?: 0
                    val newFragment = TimeOffListFragment.newInstance().apply {
                        // The result listener does nothing.
                        setResultListener {
                        }
                        arguments = bundleOf(
                            "user" to User(
                                id = userId,
                                companyId = fragment.user?.companyId ?: 1
                            )
                        )
                    }
                    fragment.activity?.supportFragmentManager?.let {
                        // Added into the activity's mainFragmentContainerView under the tag
                        // "TimeOffFragment"; skipped when the fragment has no activity.
                        ViewUtils.addFragment(
                            it,
                            R.id.mainFragmentContainerView,
                            newFragment,
                            "TimeOffFragment",
                            true
                        )
                    }
                })

            noMoreItemsDialog.setContentView(dialogBinding.root)
            noMoreItemsDialog.show()
        } else
            listBottomSheetDialog.show()
    }

    /**
     * Undoes the type choice: clears the pending tap, the request id and the adapter selection,
     * and restores the placeholder.
     */
    private fun onClearTimeOffType(
        timeOff: Ref.ObjectRef<TimeOff?>,
        view: View,
        fragment: ManualTimeOffFragment,
        clickedView: View?
    ) {
        timeOff.element = null
        ViewUtils.hide(view.findViewById<AppCompatImageView>(ViewIds.imgDeleteType))
        view.findViewById<TextView>(ViewIds.txtType).text = ViewUtils.capitalizeWords(
            LabelManager.getLabel("select_time_off_type").lowercase(LabelManager.getLocale())
        )
        ViewUtils.setTextColorRes(
            view.findViewById<TextView>(ViewIds.txtType),
            fragment.mContext,
            R.color.blueberry
        )
        fragment.timeEntryRequest.timeOffId = null
        // The adapter selection is reset to 0 and the whole list is redrawn through
        // notifyDataSetChanged.
        fragment.timeOffAdapter?.setSelectedId(0)
        fragment.timeOffAdapter?.notifyDataSetChanged()
        (fragment.activity as AddEditTimeEntryActivity?)?.hideOverlapError()
    }

    /**
     * Observer body: stores the user and the list, gives the list to the adapter and applies the
     * request's current type id again, so an edited entry's type shows as selected once the data
     * arrives.
     */
    private fun onTimeOffsLoaded(
        fragment: ManualTimeOffFragment,
        it: Pair<User, List<TimeOff>>
    ) {
        val (user, list) = it
        fragment.timeOffs = list
        fragment.user = user
        fragment.timeOffAdapter?.setTimeOffs(fragment.timeOffs)
        // Nothing is selected again when timeOffId is null; the id is converted with toInt for the
        // adapter.
        fragment.timeEntryRequest.timeOffId?.let { selectedId ->
            fragment.timeOffAdapter?.setSelectedId(selectedId.toInt())
        }
    }

    /**
     * Handles the all-day switch: records the flag, swaps the visible fields and, when no times
     * have been picked, resets the time row's error styling so a hidden or newly shown empty row
     * is not left red.
     */
    private fun onAllDayChanged(
        fragment: ManualTimeOffFragment,
        view: View,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        fragment.timeEntryRequest.allDay = isChecked
        setTimeFieldsVisible(view, fragment, isChecked)

        // Runs whether the switch turns on or off; if either time is set, this reset is skipped.
        if (fragment.timeEntryRequest.startTime == null && fragment.timeEntryRequest.endTime == null) {
            ViewUtils.hide(view.findViewById<View>(ViewIds.timeErrorView))
            ViewUtils.setTextColorRes(
                view.findViewById<TextView>(
                    ViewIds.txtTimeOffStartTime
                ),
                fragment.mContext,
                R.color.blueberry
            )
            ViewUtils.setTextColorRes(
                view.findViewById<TextView>(ViewIds.txtTimeLabel),
                fragment.mContext,
                R.color.raisin_black
            )
            ViewUtils.setBackgroundColorRes(
                view.findViewById(ViewIds.timeDivider),
                fragment.mContext,
                R.color.bright_gray
            )
            ViewUtils.setBackgroundColorRes(
                view.findViewById(ViewIds.allDayBottomDivider),
                fragment.mContext,
                R.color.bright_gray
            )
            // The type-related dividers are reset only when a type is chosen, because the type
            // error also colors unpaidBreakTopDivider.
            if (fragment.timeEntryRequest.timeOffId != null) {
                ViewUtils.setBackgroundColorRes(
                    view.findViewById(ViewIds.unpaidBreakTopDivider),
                    fragment.mContext,
                    R.color.bright_gray
                )

                if (fragment.timeEntryRequest.allDay && fragment.timeEntryRequest.hours != null && fragment.timeEntryRequest.timeOffId != null) {
                    fragment.view?.findViewById<View>(ViewIds.hoursBottomDivider)?.let { ViewUtils.setBackgroundColorRes(
                        it,
                        fragment.mContext,
                        R.color.bright_gray
                    ) }
                }
            }
        }
        (fragment.activity as AddEditTimeEntryActivity?)?.hideOverlapError()
    }

    /**
     * Opens the calendar preloaded with the current yyyy-MM-dd dates, passing the role-3 check as
     * its fourth argument.
     */
    private fun onDatesClick(
        fragment: ManualTimeOffFragment,
        view: View,
        clickedView: View?
    ) {
        CalendarPickerDialog(
            fragment.mContext,
            false,
            fragment.timeEntryRequest.dates,
            SharedPreferencesUtil.getLoggedUserRole() == 3,
            onDatesSelected = { selectedDatesList ->
                fragment.showDates(view, selectedDatesList)
                fragment.timeEntryRequest.dates = selectedDatesList.map {
                    // The selection replaces the dates list with yyyy-MM-dd strings, the same form
                    // that isStartInPast splits and the date argument uses.
                    DateUtils.formatDate(
                        it,
                        "yyyy-MM-dd"
                    )
                }
                ViewUtils.setBackgroundColorRes(
                    view.findViewById<View>(ViewIds.dateDivider),
                    fragment.mContext,
                    R.color.bright_gray
                )
                ViewUtils.setBackgroundColorRes(
                    view.findViewById<View>(ViewIds.dateTopDivider),
                    fragment.mContext,
                    R.color.bright_gray
                )
                ViewUtils.setBackgroundColorRes(
                    view.findViewById<View>(ViewIds.timeTopDivider),
                    fragment.mContext,
                    R.color.bright_gray
                )

                ViewUtils.hide(view.findViewById<View>(ViewIds.dateErrorView))
                (fragment.activity as AddEditTimeEntryActivity?)?.hideOverlapError()
            }
        ).show()
    }

    // Highlights every missing or invalid field and returns whether the entry can be saved.
    fun validateForm(): Boolean {
        // Each check below runs on its own and can only set valid to false, so every failing field
        // is highlighted in one pass instead of stopping at the first.
        var valid = true

        // Also trims the request to the chosen mode: all-day drops start and end, timed drops
        // hours, so a request that was switched between modes does not carry both.
        if (timeEntryRequest.allDay) {
            timeEntryRequest.startTime = null
            timeEntryRequest.endTime = null
            // Hours are required only while the hours block is visible; the red dividers here are
            // the same ones the hours picker turns gray again.
            if (view?.findViewById<ConstraintLayout>(ViewIds.hoursLayout)?.visibility == View.VISIBLE && timeEntryRequest.hours == null) {
                view?.findViewById<View>(ViewIds.hoursErrorView)?.let { ViewUtils.show(it) }
                view?.findViewById<TextView>(ViewIds.txtHoursLabel)?.let {
                    ViewUtils.setTextColorRes(
                        it,
                        mContext,
                        R.color.valencia
                    )
                }
                view?.findViewById<TextView>(ViewIds.txtHours)?.let {
                    ViewUtils.setTextColorRes(
                        it,
                        mContext,
                        R.color.valencia
                    )
                }
                view?.findViewById<View>(ViewIds.hoursDivider)
                    ?.let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }
                view?.findViewById<View>(ViewIds.unpaidBreakTopDivider)
                    ?.let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }
                view?.findViewById<View>(ViewIds.hoursBottomDivider)
                    ?.let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }
                valid = false
            }
        } else {
            timeEntryRequest.hours = null
        }

        // An empty dates list turns the date row red and shows its error view.
        if (timeEntryRequest.dates.isEmpty()) {
            view?.findViewById<TextView>(ViewIds.txtDateLabel)?.let {
                ViewUtils.setTextColorRes(
                    it, mContext, R.color.valencia
                )
            }
            view?.findViewById<TextView>(ViewIds.txtDate)?.let {
                ViewUtils.setTextColorRes(
                    it, mContext, R.color.valencia
                )
            }
            view?.findViewById<View>(ViewIds.dateDivider)
                ?.let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }
            view?.findViewById<View>(ViewIds.dateTopDivider)
                ?.let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }
            view?.findViewById<View>(ViewIds.timeTopDivider)
                ?.let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }
            view?.findViewById<View>(ViewIds.dateErrorView)
                ?.let { ViewUtils.show(it) }
            valid = false
        }

        // In timed mode both times must exist; when they do, validateTimeRange can still fail for
        // role 3 and reports through showFutureTimeError instead of the field styling below.
        if (!timeEntryRequest.allDay) {
            val startTime = timeEntryRequest.startTime
            val endTime = timeEntryRequest.endTime
            if (startTime != null && endTime != null) {
                if (!validateTimeRange(startTime, endTime)) valid = false
            } else {
                view?.findViewById<TextView>(ViewIds.txtTimeLabel)
                    ?.let {
                        ViewUtils.setTextColorRes(
                            it, mContext, R.color.valencia
                        )
                    }
                view
                    ?.findViewById<TextView>(ViewIds.txtTimeOffStartTime)
                    ?.let {
                        ViewUtils.setTextColorRes(
                            it, mContext, R.color.valencia
                        )
                    }
                view
                    ?.findViewById<View>(
                        ViewIds.timeDivider
                    )
                    ?.let {
                        ViewUtils.setBackgroundColorRes(
                            it, mContext, R.color.valencia
                        )
                    }
                view
                    ?.findViewById<View>(
                        ViewIds.allDayBottomDivider
                    )
                    ?.let {
                        ViewUtils.setBackgroundColorRes(
                            it, mContext, R.color.valencia
                        )
                    }
                view
                    ?.findViewById<View>(
                        ViewIds.unpaidBreakTopDivider
                    )
                    ?.let {
                        ViewUtils.setBackgroundColorRes(
                            it, mContext, R.color.valencia
                        )
                    }
                view?.findViewById<View>(ViewIds.timeErrorView)
                    ?.let { ViewUtils.show(it) }
                valid = false
            }
        }

        // A missing type id turns the type section red, including unpaidBreakTopDivider and
        // bottomDivider.
        if (timeEntryRequest.timeOffId == null) {
            view?.findViewById<View>(ViewIds.timeOffErrorView)
                ?.let { ViewUtils.show(it) }
            view?.findViewById<TextView>(ViewIds.txtTypeLabel)
                ?.let {
                    ViewUtils.setTextColorRes(
                        it,
                        mContext,
                        R.color.valencia
                    )
                }
            view?.findViewById<TextView>(ViewIds.txtType)
                ?.let {
                    ViewUtils.setTextColorRes(
                        it,
                        mContext,
                        R.color.valencia
                    )
                }
            view?.findViewById<View>(ViewIds.typeDivider)
                ?.let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }
            view?.findViewById<View>(ViewIds.unpaidBreakTopDivider)
                ?.let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }
            view?.findViewById<View>(ViewIds.bottomDivider)
                ?.let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }
            valid = false
        }

        // False if any check above failed.
        return valid
    }

    /**
     * Returns the live request, not a copy; only validateForm trims its mode fields, so reading it
     * before validateForm can return both hours and times.
     */
    fun getTimeEntry(): NewTimeEntryRequest = timeEntryRequest


    /**
     * Clears viewCache when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Supplies injection for fragments hosted inside this one through androidInjector.
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    fun clearViewCache() {
        viewCache.clear()
    }
}
