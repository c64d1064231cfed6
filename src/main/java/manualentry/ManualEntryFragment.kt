/*
 * Collects one manual time entry (dates, start and end times, unpaid breaks, position and
 * location) into a single NewTimeEntryRequest, which the hosting AddEditTimeEntryActivity later
 * checks through validateEntry and reads through buildTimeEntry. The arguments from newInstance
 * seed that request. When it carries a non-empty id, onViewCreated pre-fills the form and gives
 * the date row no picker; otherwise a calendar picker sets the dates. The time, position and
 * location pickers write straight into the request and restyle their rows. Position and location
 * lists come from TimeSheetViewModel, and every emission rebuilds both bottom sheets, while
 * BreakListAdapter owns the break rows and is told whenever the shift times change.
 */
package manualentry

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.dialogs.CalendarPickerDialog
import app.dialogs.ManualTimeEntryDialog
import app.dialogs.RecyclerBottomSheetDialog
import app.positions.JobPositionAdapter
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import com.solvinia.jallalin.R.id as ViewIds
import app.timeentry.adapters.BreakListAdapter
import app.timeentry.adapters.LocationListAdapter
import app.timesheets2.TimeSheetViewModel
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.network.timeEntry.Break
import com.solvinia.jallalin.network.timeEntry.NewTimeEntryRequest
import com.solvinia.jallalin.ui.timesheets.timeEntry.AddEditTimeEntryActivity
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.internal.Ref.ObjectRef

class ManualEntryFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set in onAttach. Every colour and adapter call below uses it, so none of this code may run
     * before the fragment is attached.
     */
    private lateinit var mContext: Context
    /**
     * Kept so validateEntry, which the activity calls from outside, can restyle rows. While it is
     * still null, validateEntry only computes its result and paints nothing.
     */
    private var rootView: View? = null

    /**
     * Created lazily, so viewModelFactory only has to be injected before onViewCreated first reads
     * viewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(TimeSheetViewModel::class.java)
    }

    /**
     * The one shared piece of form state. Every picker writes into it, and a parcelable argument
     * replaces this default instance.
     */
    private var timeEntryRequest: NewTimeEntryRequest = NewTimeEntryRequest()
    private var jobPositions: ArrayList<JobPosition> = ArrayList()
    private var locations: ArrayList<Location> = ArrayList()
    private var breakAdapter: BreakListAdapter? = null
    /**
     * Preset day as "yyyy-MM-dd" from the arguments, with empty meaning none. It is also handed to
     * the time picker dialog.
     */
    private var date: String = ""
    /**
     * Both pairs hold display text first and the "HH:mm:ss" value second. The display text is
     * "HH:mm" on a 24-hour device and the lower-cased toAmPmTime result otherwise. Both pairs are
     * passed back into the time picker so it reopens with the last choice.
     */
    private var startTimePair: Pair<String, String>? = null
    private var endTimePair: Pair<String, String>? = null

    companion object {
        @JvmStatic
        fun newInstance(timeEntry: NewTimeEntryRequest, userId: Int, date: String?): ManualEntryFragment {
            val fragment = ManualEntryFragment()
            val bundle = Bundle()
            bundle.putParcelable("timeEntry", timeEntry)
            bundle.putInt("userId", userId)
            bundle.putString("date", date)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    /**
     * The view is inflated without attaching it; all labels, listeners and adapters are wired in
     * onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_manual_entry, container, false)
    }

    /**
     * Each date is appended with a leading space and the final trim drops only the first one, so
     * two dates give "A B". The add icon is hidden and both texts turn to the normal colour, which
     * also clears the red that validateEntry may have set. An empty list leaves the text blank.
     */
    private fun showSelectedDates(view: View, dates: List<Date>) {
        val allDates = StringBuilder()
        dates.forEach {
            allDates.append(" ${DateUtils.formatDate(it, "MMM d")}")
        }
        view.findViewById<TextView>(ViewIds.txtDate).apply { text = allDates.toString().trim() }
        ViewUtils.hide(view.findViewById<AppCompatImageView>(ViewIds.imgAddDate))
        ViewUtils.setTextColorRes(view.findViewById<TextView>(ViewIds.txtDateLabel), mContext, R.color.raisin_black)
        ViewUtils.setTextColorRes(view.findViewById<TextView>(ViewIds.txtDate), mContext, R.color.raisin_black)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // Placeholder labels are set first so the pre-filled values written further down overwrite
        // them.
        view.findViewById<TextView>(ViewIds.txtDateLabel).text =
            LabelManager.getLabel("date_label")
        view.findViewById<TextView>(ViewIds.txtDate).text =
            LabelManager.getLabel("add_date")
        view.findViewById<TextView>(ViewIds.txtWorkHoursLabel).text =
            LabelManager.getLabel("work_hours")
        view.findViewById<TextView>(ViewIds.txtPositionLabel).text =
            LabelManager.getLabel("position")
        view.findViewById<TextView>(ViewIds.txtPosition).text =
            LabelManager.getLabel("add_position")
        view.findViewById<TextView>(ViewIds.txtLocationLabel).text =
            LabelManager.getLabel("location")
        view.findViewById<TextView>(ViewIds.txtLocation).text =
            LabelManager.getLabel("add_location")

        arguments?.let {
            // A parcelled entry replaces the default request. The time pairs are built only for an
            // entry with a non-empty id, because only then is the form pre-filled.
            it.getParcelable<NewTimeEntryRequest>("timeEntry")?.let { entry ->
                timeEntryRequest = entry
                if (timeEntryRequest.id.isNotEmpty()) {
                    // The 09:00 and 17:00 fallbacks go only into the pairs so the picker opens at
                    // sensible times. The request's own startTime and endTime stay null, so
                    // validation still reports missing work hours.
                    val startTime =
                        entry.startTime?.let { it1 -> DateUtils.reformatDateExt(it1, "HH:mm:ss", "HH:mm") }
                            ?: "09:00"
                    // The display half follows the device's 24-hour setting. For example, a stored
                    // "17:30:00" is reformatted to "17:30" and, on a 12-hour device, passed
                    // through toAmPmTime and lower-cased.
                    startTimePair = Pair(
                        if (DateFormat.is24HourFormat(
                                requireContext()
                            )
                        ) startTime else {
                            DateUtils.toAmPmTime(
                                entry.startTime?.let { it1 ->
                                    DateUtils.reformatDateExt(it1, "HH:mm:ss", "HH:mm")
                                } ?: "09:00"
                            ).lowercase()
                        },
                        entry.startTime ?: "09:00:00"
                    )

                    val endTime =
                        entry.endTime?.let { it1 -> DateUtils.reformatDateExt(it1, "HH:mm:ss", "HH:mm") }
                            ?: "17:00"
                    endTimePair = Pair(
                        if (DateFormat.is24HourFormat(
                                requireContext()
                            )
                        ) endTime else {
                            DateUtils.toAmPmTime(
                                entry.endTime?.let { it1 ->
                                    DateUtils.reformatDateExt(it1, "HH:mm:ss", "HH:mm")
                                } ?: "17:00"
                            ).lowercase()
                        },
                        entry.endTime ?: "17:00:00"
                    )
                }
            }
        }

        // This must run after the parcelable swap above. Setting userId earlier would write it
        // onto the instance that is then thrown away. A missing userId becomes 0.
        date = arguments?.getString("date") ?: ""
        timeEntryRequest.userId = arguments?.getInt("userId", 0) ?: 0

        // Both the add icon and the start text open the picker in start mode; only the end text
        // opens it in end mode.
        view.findViewById<AppCompatImageView>(ViewIds.imgAddWorkHours).setOnClickListener {
            showTimePicker(view, false)
        }
        view.findViewById<TextView>(ViewIds.txtStartTime).setOnClickListener {
            showTimePicker(view, false)
        }
        view.findViewById<TextView>(ViewIds.txtEndTime).setOnClickListener {
            showTimePicker(view, true)
        }

        // Editing keeps a single day: dates becomes a one-item list holding the entry's own
        // "yyyy-MM-dd" date, and no date picker listener is attached.
        if (timeEntryRequest.id.isNotEmpty()) {
            timeEntryRequest.dates = arrayListOf(timeEntryRequest.date)
            showSelectedDates(view, arrayListOf(DateUtils.parseDate(timeEntryRequest.date, "yyyy-MM-dd")))

            val startTime = timeEntryRequest.startTime
            val endTime = timeEntryRequest.endTime
            // The night-shift icon appears when the start time is later than the end time on the
            // clock. For example, 22:00:00 to 06:00:00 compares greater and shows it, while equal
            // times or any missing time hide it.
            if(startTime != null && endTime != null){
                val overlap = DateUtils.parseDate(startTime, "HH:mm:ss")
                    .compareTo(DateUtils.parseDate(endTime, "HH:mm:ss")) > 0
                if(overlap){
                    ViewUtils.show(view.findViewById(ViewIds.imgNightShift))
                }else{
                    ViewUtils.hide(view.findViewById(ViewIds.imgNightShift))
                }
            }else ViewUtils.hide(view.findViewById(ViewIds.imgNightShift))

            ViewUtils.show(view.findViewById(ViewIds.arrow))
            ViewUtils.show(view.findViewById(ViewIds.txtEndTime))
            ViewUtils.setTextColorRes(view.findViewById(ViewIds.txtStartTime), mContext, R.color.raisin_black)
            ViewUtils.setTextColorRes(view.findViewById(ViewIds.txtEndTime), mContext, R.color.raisin_black)
            // Pre-filled times are shown through ScheduleUtils.formatTime, while times picked
            // later are shown with the dialog's own display text.
            timeEntryRequest.startTime?.let { _startTime ->
                view.findViewById<TextView>(ViewIds.txtStartTime).text =
                    ScheduleUtils.formatTime(mContext, _startTime)
            }
            timeEntryRequest.endTime?.let { _endTime ->
                view.findViewById<TextView>(ViewIds.txtEndTime).text =
                    ScheduleUtils.formatTime(mContext, _endTime)
            }
            ViewUtils.hide(view.findViewById(ViewIds.imgAddWorkHours))

            // The saved breaks are copied and one extra Break with fixed arguments is appended
            // after them; a new entry starts with only that row. buildTimeEntry later sends only
            // what getActiveBreaks returns.
            val breaks = ArrayList<Break>().apply {
                addAll(timeEntryRequest.breaks)
                add(Break(0, 0, null, false, true))
            }
            breakAdapter = BreakListAdapter(
                mContext,
                timeEntryRequest.startTime,
                timeEntryRequest.endTime,
                breaks
            )
            view.findViewById<RecyclerView>(ViewIds.recyclerBreaks).adapter = breakAdapter
        } else {
            // New entry: the adapter gets whatever times the request holds, normally null, and
            // receives real ones through setShiftTimes once the time picker returns.
            breakAdapter = BreakListAdapter(
                mContext,
                timeEntryRequest.startTime,
                timeEntryRequest.endTime,
                arrayListOf(Break(0, 0, null, false, true))
            )
            view.findViewById<RecyclerView>(ViewIds.recyclerBreaks).adapter = breakAdapter

            // The picker receives the current dates list. Its callback stores every chosen day as
            // a "yyyy-MM-dd" string and undoes the red date styling that validateEntry applies.
            view.findViewById<TextView>(ViewIds.txtDate).setOnClickListener {
                CalendarPickerDialog(mContext, true, timeEntryRequest.dates) { dates ->
                    showSelectedDates(view, dates)
                    timeEntryRequest.dates = dates.map { i ->
                        DateUtils.formatDate(i, "yyyy-MM-dd")
                    }

                    ViewUtils.setBackgroundColorRes(
                        view.findViewById(ViewIds.dateDivider),
                        mContext,
                        R.color.bright_gray
                    )
                    ViewUtils.setBackgroundColorRes(
                        view.findViewById(ViewIds.dateTopDivider),
                        mContext,
                        R.color.bright_gray
                    )
                    ViewUtils.hide(view.findViewById(ViewIds.dateErrorView))
                    (activity as AddEditTimeEntryActivity?)?.hideOverlapError()
                    // validateEntry paints workHoursTopDivider red when dates are missing. It is
                    // reset here only if both times exist, and the time callback resets it only if
                    // dates exist, so it turns grey once date and time are both filled.
                    if (timeEntryRequest.startTime != null && timeEntryRequest.endTime != null) ViewUtils.setBackgroundColorRes(
                        view.findViewById(ViewIds.workHoursTopDivider), mContext, R.color.bright_gray
                    )
                }.show()
            }
        }

        // A preset date wins in both modes because it runs after the setup above. For example,
        // editing an entry dated A with a date argument B leaves date as B and dates as [B].
        if (date.isNotEmpty()) {
            timeEntryRequest.date = date
            timeEntryRequest.dates = arrayListOf(date)
            showSelectedDates(view, arrayListOf(DateUtils.parseDate(date, "yyyy-MM-dd")))
        }

        // Each emission replaces both lists and builds new bottom sheets, re-setting the row click
        // listeners. The casts require the view model to deliver ArrayLists.
        viewModel.observePositionsAndLocations().observe(viewLifecycleOwner) { response ->
            this.jobPositions = response.first as ArrayList<JobPosition>
            this.locations = response.second as ArrayList<Location>

            val positionDialog = RecyclerBottomSheetDialog(mContext)
            // The current selection is found by id and is null when nothing is set or the id is
            // not in the list.
            showJobPositionPicker(view, positionDialog, jobPositions,
                jobPositions.firstOrNull { i -> i.id == timeEntryRequest.position })

            val locationDialog = RecyclerBottomSheetDialog(mContext)
            showLocationPicker(view, locationDialog, locations,
                locations.firstOrNull { i -> i.id == timeEntryRequest.location })

            // A position id that is missing from the list sets null text, which shows an empty row
            // but still with the minus icon.
            timeEntryRequest.position?.let { _position ->
                view.findViewById<TextView>(ViewIds.txtPosition).text =
                    jobPositions.firstOrNull { it.id == _position }?.name
                ViewUtils.setTextColorRes(
                    view.findViewById(ViewIds.txtPosition),
                    mContext,
                    R.color.raisin_black
                )
                view.findViewById<AppCompatImageView>(ViewIds.imgAddPosition)
                    .setImageResource(R.drawable.ic_minus_circle_grey)
            }
            timeEntryRequest.location?.let { _location ->
                view.findViewById<TextView>(ViewIds.txtLocation).text =
                    locations.firstOrNull { it.id == _location }?.name
                ViewUtils.setTextColorRes(
                    view.findViewById(ViewIds.txtLocation),
                    mContext,
                    R.color.raisin_black
                )
                view.findViewById<AppCompatImageView>(ViewIds.imgAddLocation)
                    .setImageResource(R.drawable.ic_minus_circle_grey)
            }
        }
    }

    /**
     * The pending choice lives in an ObjectRef box shared by the adapter callback, the select
     * button and the clear icon. The request changes only when Select is pressed. The adapter
     * receives 0 when there is no current position.
     */
    private fun showJobPositionPicker(
        view: View,
        positionBottomSheet: RecyclerBottomSheetDialog,
        jobPositions: List<JobPosition>,
        jobPosition: JobPosition?
    ) {
        val mJobPosition = ObjectRef<JobPosition?>().apply { element = jobPosition }
        val positionAdapter = JobPositionAdapter(
            jobPositions,
            jobPosition?.id ?: 0
        ) { selected -> mJobPosition.element = selected }

        // The sheet layout is inflated with no parent because it becomes the dialog's content view
        // below.
        val positionDialog = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
        positionDialog.findViewById<TextView>(ViewIds.txtTitle).text =
            ViewUtils.capitalizeWords(LabelManager.getLabel("select_position"))
        positionDialog.findViewById<AppCompatButton>(ViewIds.btnSelect).setText(
            LabelManager.getLabel("select_position")
        )
        positionDialog.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerItems)
            .apply { setHasFixedSize(true); adapter = positionAdapter }

        // With no pending choice, Select only closes the sheet. Otherwise it writes the id into
        // the request and styles the row as filled.
        positionDialog.findViewById<AppCompatButton>(ViewIds.btnSelect).setOnClickListener {
            mJobPosition.element?.let { _position ->
                view.findViewById<TextView>(ViewIds.txtPosition).text = mJobPosition.element?.name
                ViewUtils.setTextColorRes(
                    view.findViewById(ViewIds.txtPosition),
                    mContext,
                    R.color.raisin_black
                )
                view.findViewById<AppCompatImageView>(ViewIds.imgAddPosition)
                    .setImageResource(R.drawable.ic_minus_circle_grey)
                timeEntryRequest.position = _position.id
                (activity as AddEditTimeEntryActivity?)?.hideOverlapError()
            }
            positionBottomSheet.dismiss()
        }
        positionBottomSheet.setContentView(positionDialog)

        // The empty-list message is shown or hidden each time the sheet opens, using the list
        // captured when this picker was built.
        view.findViewById<TextView>(ViewIds.txtPosition).setOnClickListener {
            if (jobPositions.isEmpty()) {
                ViewUtils.show(positionDialog.findViewById(ViewIds.txtNoItems))
                positionDialog.findViewById<TextView>(ViewIds.txtNoItems).text =
                    LabelManager.getLabel("no_job_position_available")
            } else ViewUtils.hide(positionDialog.findViewById(ViewIds.txtNoItems))
            positionBottomSheet.show()
        }
        // The icon doubles as add and clear. With no position set it opens the sheet; otherwise it
        // resets both the pending choice and the request, then restores the placeholder text and
        // accent colour. hideOverlapError runs in both cases.
        view.findViewById<AppCompatImageView>(ViewIds.imgAddPosition).setOnClickListener {
            if (timeEntryRequest.position == null) positionBottomSheet.show()
            else {
                mJobPosition.element = null
                timeEntryRequest.position = null
                view.findViewById<AppCompatImageView>(ViewIds.imgAddPosition)
                    .setImageResource(R.drawable.ic_plus_circle_color)
                view.findViewById<TextView>(ViewIds.txtPosition).text =
                    LabelManager.getLabel("add_position")
                ViewUtils.setTextColorRes(
                    view.findViewById(ViewIds.txtPosition),
                    mContext,
                    R.color.blueberry
                )
            }
            (activity as AddEditTimeEntryActivity?)?.hideOverlapError()
        }
    }

    /**
     * Same commit-on-Select flow as the position picker, but the adapter receives the nullable
     * location id rather than 0.
     */
    private fun showLocationPicker(
        view: View,
        locationBottomSheet: RecyclerBottomSheetDialog,
        locations: List<Location>,
        location: Location?
    ) {
        val mLocation = ObjectRef<Location?>().apply { element = location }
        val locationAdapter = LocationListAdapter(
            locations,
            location?.id
        ) { selected -> mLocation.element = selected }

        val locationDialog = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
        locationDialog.findViewById<TextView>(ViewIds.txtTitle).text =
            ViewUtils.capitalizeWords(LabelManager.getLabel("select_location"))
        locationDialog.findViewById<AppCompatButton>(ViewIds.btnSelect).setText(
            LabelManager.getLabel("select_location")
        )
        locationDialog.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerItems)
            .apply { setHasFixedSize(true); adapter = locationAdapter }

        // As with positions, the request's location is written only here, and the sheet closes
        // whether or not anything was chosen.
        locationDialog.findViewById<AppCompatButton>(ViewIds.btnSelect).setOnClickListener {
            mLocation.element?.let { _location ->
                view.findViewById<TextView>(ViewIds.txtLocation).text = mLocation.element?.name
                ViewUtils.setTextColorRes(
                    view.findViewById(ViewIds.txtLocation),
                    mContext,
                    R.color.raisin_black
                )
                view.findViewById<AppCompatImageView>(ViewIds.imgAddLocation)
                    .setImageResource(R.drawable.ic_minus_circle_grey)
                timeEntryRequest.location = _location.id
                (activity as AddEditTimeEntryActivity?)?.hideOverlapError()
            }
            locationBottomSheet.dismiss()
        }
        locationBottomSheet.setContentView(locationDialog)

        view.findViewById<TextView>(ViewIds.txtLocation).setOnClickListener {
            if (locations.isEmpty()) {
                ViewUtils.show(locationDialog.findViewById(ViewIds.txtNoItems))
                locationDialog.findViewById<TextView>(ViewIds.txtNoItems).text =
                    LabelManager.getLabel("no_location_available")
            } else ViewUtils.hide(locationDialog.findViewById(ViewIds.txtNoItems))
            locationBottomSheet.show()
        }
        // Opens the sheet when no location is set and otherwise clears it. Here hideOverlapError
        // is called only in the clearing branch.
        view.findViewById<AppCompatImageView>(ViewIds.imgAddLocation).setOnClickListener {
            if (timeEntryRequest.location == null) locationBottomSheet.show()
            else {
                mLocation.element = null
                timeEntryRequest.location = null
                view.findViewById<AppCompatImageView>(ViewIds.imgAddLocation)
                    .setImageResource(R.drawable.ic_plus_circle_color)
                view.findViewById<TextView>(ViewIds.txtLocation).text =
                    LabelManager.getLabel("add_location")
                ViewUtils.setTextColorRes(
                    view.findViewById(ViewIds.txtLocation),
                    mContext,
                    R.color.blueberry
                )
                (activity as AddEditTimeEntryActivity?)?.hideOverlapError()
            }
        }
    }

    /**
     * Every call inflates a new layout and dialog. Its callback receives both pairs together,
     * stores the "HH:mm:ss" halves in the request, and sets the night-shift icon the same way as
     * the pre-fill code. It then hands the new times to the break adapter and clears the
     * work-hours error styling.
     */
    private fun showTimePicker(view: View, isEndTime: Boolean) {
        val viewDialog = layoutInflater.inflate(R.layout.new_time_bottom_sheet_dialog, null)

        val bottomSheetDialog =
            ManualTimeEntryDialog(
                requireContext(),
                callback = { _startTime, _endTime ->
                    startTimePair = _startTime
                    endTimePair = _endTime

                    ViewUtils.show(view.findViewById(ViewIds.arrow))
                    ViewUtils.show(view.findViewById(ViewIds.txtEndTime))
                    ViewUtils.setTextColorRes(view.findViewById(ViewIds.txtStartTime), mContext, R.color.raisin_black)
                    ViewUtils.setTextColorRes(view.findViewById(ViewIds.txtEndTime), mContext, R.color.raisin_black)
                    view.findViewById<TextView>(ViewIds.txtStartTime).text = _startTime.first
                    view.findViewById<TextView>(ViewIds.txtEndTime).text = _endTime.first
                    timeEntryRequest.startTime = _startTime.second
                    timeEntryRequest.endTime = _endTime.second

                    if (
                        DateUtils.parseDate(
                            _startTime.second, "HH:mm:ss"
                        ).compareTo(
                            DateUtils.parseDate(_endTime.second, "HH:mm:ss")
                        ) > 0
                    )
                        ViewUtils.show(view.findViewById(ViewIds.imgNightShift))
                    else ViewUtils.hide(view.findViewById(ViewIds.imgNightShift))
                    breakAdapter?.setShiftTimes(_startTime.second, _endTime.second)

                    ViewUtils.hide(view.findViewById(ViewIds.imgAddWorkHours))
                    if (timeEntryRequest.dates.isNotEmpty())
                        ViewUtils.setBackgroundColorRes(
                            view.findViewById(ViewIds.workHoursTopDivider),
                            mContext,
                            R.color.bright_gray
                        )
                    ViewUtils.setTextColorRes(view.findViewById(ViewIds.txtWorkHoursLabel), mContext, R.color.raisin_black)
                    ViewUtils.setBackgroundColorRes(view.findViewById(ViewIds.workHoursDivider), mContext, R.color.bright_gray)
                    ViewUtils.setBackgroundColorRes(view.findViewById(ViewIds.unpaidBreakTopDivider), mContext, R.color.bright_gray)
                    ViewUtils.hide(view.findViewById(ViewIds.workHoursErrorView))

                    //timestamp check
                    val calendar = Calendar.getInstance()
                    if (timeEntryRequest.dates.contains(DateUtils.formatDate(calendar.time, "yyyy-MM-dd"))) {
                        // This check runs only when today's "yyyy-MM-dd" is among the chosen
                        // dates; other days always clear the error. For example, at 14:00 with
                        // times 09:00:00 to 17:00:00, the end falls after now, so the future-time
                        // error is shown. An overnight end such as 06:00:00 is compared on today's
                        // date too.
                        val dateStart = "${DateUtils.formatDate(calendar.time, "yyyy-MM-dd")} ${timeEntryRequest.startTime}"
                        val dateEnd = "${DateUtils.formatDate(calendar.time, "yyyy-MM-dd")} ${timeEntryRequest.endTime}"
                        val startDate = DateUtils.parseDate(dateStart)
                        val endDate = DateUtils.parseDate(dateEnd)
                        if (startDate.time > calendar.timeInMillis || endDate.time > calendar.timeInMillis) {
                            (activity as AddEditTimeEntryActivity?)?.showFutureTimeError(true)
                        }else{
                            (activity as AddEditTimeEntryActivity?)?.showFutureTimeError(false)
                        }
                    }else{
                        (activity as AddEditTimeEntryActivity?)?.showFutureTimeError(false)
                    }

                    (activity as AddEditTimeEntryActivity?)?.hideOverlapError()
                },
            )

        // The content view must be set before showing. The preset text is the end pair's display
        // in end mode and the start pair's otherwise, and both pairs are always passed along.
        bottomSheetDialog.setContentView(viewDialog)
        if (isEndTime) bottomSheetDialog.showWithTimes(
            date,
            endTimePair?.first,
            startTimePair,
            endTimePair,
            isEndTime
        )
        else bottomSheetDialog.showWithTimes(
            date,
            startTimePair?.first,
            startTimePair,
            endTimePair,
            isEndTime
        )
    }

    /**
     * Checks every rule instead of stopping at the first failure, so each invalid row turns red at
     * once. The future-time check here can only raise the error; only the time picker callback
     * clears it.
     */
    fun validateEntry(): Boolean {
        var isValid = true

        //timestamp check
        val calendar = Calendar.getInstance()
        if (timeEntryRequest.dates.contains(DateUtils.formatDate(calendar.time, "yyyy-MM-dd"))) {
            val dateStart = "${DateUtils.formatDate(calendar.time, "yyyy-MM-dd")} ${timeEntryRequest.startTime}"
            val dateEnd = "${DateUtils.formatDate(calendar.time, "yyyy-MM-dd")} ${timeEntryRequest.endTime}"
            val startDate = DateUtils.parseDate(dateStart)
            val endDate = DateUtils.parseDate(dateEnd)
            // Same same-day comparison as in the time picker callback, now also making the entry
            // invalid.
            if (startDate.time > calendar.timeInMillis || endDate.time > calendar.timeInMillis) {
                (activity as AddEditTimeEntryActivity?)?.showFutureTimeError(true)
                isValid = false
            }
        }

        // Break validation runs whenever the adapter exists and only sets the flag here; any row
        // styling is left to the adapter.
        breakAdapter?.apply { if (!this.validateBreaks()) isValid = false }
        // With no dates, the date row and the work-hours top divider turn red and the date error
        // view is shown. Every lookup is null-guarded, so a missing view is skipped.
        if (timeEntryRequest.dates.isEmpty()) {
            rootView?.let { view ->
                view.findViewById<TextView>(ViewIds.txtDateLabel)?.let {
                    ViewUtils.setTextColorRes(it, mContext, R.color.valencia)
                }
                view.findViewById<TextView>(ViewIds.txtDate)?.let {
                    ViewUtils.setTextColorRes(it, mContext, R.color.valencia)
                }
                view.findViewById<View>(ViewIds.dateDivider)?.let {
                    ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia)
                }
                view.findViewById<View>(ViewIds.dateTopDivider)?.let {
                    ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia)
                }
                view.findViewById<View>(ViewIds.workHoursTopDivider)?.let {
                    ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia)
                }
                view.findViewById<View>(ViewIds.dateErrorView)?.let { ViewUtils.show(it) }
            }
            isValid = false
        }
        // Either missing time fails the entry. Only the start text is recoloured because the end
        // text stays hidden until a time is picked.
        if (timeEntryRequest.startTime == null || timeEntryRequest.endTime == null) {
            rootView?.let { view ->
                view.findViewById<TextView>(ViewIds.txtWorkHoursLabel)?.let {
                    ViewUtils.setTextColorRes(it, mContext, R.color.valencia)
                }
                view.findViewById<TextView>(ViewIds.txtStartTime)?.let {
                    ViewUtils.setTextColorRes(it, mContext, R.color.valencia)
                }
                view.findViewById<View>(ViewIds.workHoursDivider)?.let {
                    ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia)
                }
                view.findViewById<View>(ViewIds.unpaidBreakTopDivider)?.let {
                    ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia)
                }
                view.findViewById<View>(ViewIds.workHoursErrorView)?.let { ViewUtils.show(it) }
            }
            isValid = false
        }
        return isValid
    }

    /**
     * Reads the break list from the adapter at call time and returns the shared request itself
     * rather than a copy. Nothing here makes validateEntry run first.
     */
    fun buildTimeEntry(): NewTimeEntryRequest {
        timeEntryRequest.breaks = breakAdapter?.getActiveBreaks() ?: ArrayList()
        return timeEntryRequest
    }
}
