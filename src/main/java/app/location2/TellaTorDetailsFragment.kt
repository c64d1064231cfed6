/*
 * Builds a form screen that creates or edits one TellaTorResponse record, covering its name, start
 * and end times, location and breaks. A positive "tellaTorId" argument switches to edit mode: the
 * record is loaded through ShiftViewModel, the form is filled in, and a remove action is offered.
 * Otherwise the form starts blank. Every picker writes into the shared `tellaTor` object and into
 * `startPair`/`endPair`. The save action validates that object and hands it to the view model as a
 * create or an update. Results come back through `uiState`, where a successful TellaTorResponse is
 * passed to a Reloadable parent before navigating back.
 */
package app.location2

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ConfirmationDialog
import app.dialogs.ManualTimeEntryDialog
import app.dialogs.RecyclerBottomSheetDialog
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import com.solvinia.jallalin.R.id as ViewIds
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.network.timeEntry.Break
import app.timeentry.adapters.BreakListAdapter
import app.timeentry.adapters.LocationListAdapter
import app.base.BaseFragment
import app.state.UiState
import app.events.Reloadable
import ui.schedule.shift.ShiftViewModel
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

class TellaTorDetailsFragment : BaseFragment() {


    /**
     * Assigned in onAttach. Because it is lateinit, any read before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    /**
     * Must be populated before `viewModel` is first read, which happens inside onCreateView when
     * locations are observed.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built on first access and scoped to this fragment, so it lives as long as the fragment's
     * ViewModelStore.
     */
    private val viewModel: ShiftViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ShiftViewModel::class.java)
    }

    /**
     * Replaced when record details load. Save reads breaks from whichever adapter is current at
     * that moment, and the time picker pushes new shift bounds into it.
     */
    private var breakAdapter: BreakListAdapter? = null
    /**
     * Holds the elapsedRealtime of the most recent tap on save and drives the one-second tap
     * filter.
     */
    private var lastClickTime: Long = 0
    /**
     * `first` is the text shown to the user and `second` is the value stored in `tellaTor`, for
     * example ("17:00", "17:00:00") on a 24-hour device. Both are passed back to the time dialog
     * so it reopens on the previous choice.
     */
    private var startPair: Pair<String, String>? = null
    private var endPair: Pair<String, String>? = null

    /**
     * The record being edited. It starts empty, is replaced wholesale when details load, is
     * written by every picker, and is sent as-is on save.
     */
    private var tellaTor: TellaTorResponse = TellaTorResponse()

    /**
     * Both times return together from one dialog. The callback reveals the end-time row, reverts
     * the error styling that validateInput applies, and stores the chosen times.
     */
    private fun showTimePicker(isEndTime: Boolean) {
        val layoutView = layoutInflater.inflate(R.layout.new_time_bottom_sheet_dialog, null)

        val dialog = ManualTimeEntryDialog(
            mContext
        ) { mStartPair, mEndPair ->

                requireView().findViewById<ImageView>(ViewIds.workHoursArrow)
                    .let { ViewUtils.show(it) }
                requireView().findViewById<TextView>(ViewIds.txtEndTime)
                    .let { ViewUtils.show(it) }
                requireView().findViewById<View>(ViewIds.workHoursErrorView)
                    .let { ViewUtils.hide(it) }
                requireView().findViewById<AppCompatImageView>(ViewIds.imgAddWorkHours)
                    .let { ViewUtils.hide(it) }
                // Switching back to raisin_black and bright_gray undoes the valencia colouring
                // that validateInput applies when times are missing.
                requireView().findViewById<TextView>(ViewIds.txtStartTime).let {
                    ViewUtils.setTextColorRes(it, mContext, R.color.raisin_black)
                }
                requireView().findViewById<TextView>(ViewIds.txtEndTime).let {
                    ViewUtils.setTextColorRes(it, mContext, R.color.raisin_black)
                }
                requireView().findViewById<TextView>(ViewIds.txtWorkHours).let {
                    ViewUtils.setTextColorRes(it, mContext, R.color.raisin_black)
                }

                requireView().findViewById<View>(ViewIds.workHoursDivider).let {
                    ViewUtils.setBackgroundColorRes(it, mContext, R.color.bright_gray)
                }
                requireView().findViewById<View>(ViewIds.workHoursTopDivider).let {
                    ViewUtils.setBackgroundColorRes(it, mContext, R.color.bright_gray)
                }
                requireView().findViewById<View>(ViewIds.workHoursBottomDivider).let {
                    ViewUtils.setBackgroundColorRes(it, mContext, R.color.bright_gray)
                }

                requireView().findViewById<TextView>(ViewIds.txtStartTime)
                    .setText(mStartPair.first)

                // Stored values go into the record while the display texts go to the views. Save
                // and validation read only the record.
                tellaTor.startTime = mStartPair.second
                tellaTor.endTime = mEndPair.second

                requireView().findViewById<TextView>(ViewIds.txtEndTime)
                    .setText(mEndPair.first)

                // Keeps the break rows aware of the new shift bounds. The safe call does nothing
                // if no adapter exists.
                breakAdapter?.setShiftTimes(tellaTor.startTime, tellaTor.endTime)

                // Remembered so that the next opening of the dialog starts from this selection.
                startPair = mStartPair
                endPair = mEndPair
            }

        dialog.setContentView(layoutView)
        // The second argument is the display text of the tapped field. In create mode both pairs
        // are still null until the first pick, so null is passed.
        dialog.showWithTimes(null, if (isEndTime) endPair?.first else startPair?.first, startPair, endPair, isEndTime)
    }


    /**
     * Runs once for every locations emission with a fresh dialog and re-registers the click
     * listeners on txtLocation and imgAddLocation, so only the newest dialog can be opened.
     * `selectedLocation` is shared between the LocationSetter callback handed to the adapter and
     * the Select button, and it holds a choice until Select is pressed.
     */
    private fun showLocationPicker(dialog : RecyclerBottomSheetDialog, locations: List<Location>) {

        val selectedLocation = AtomicReference<Location?>(null)

        val locationListAdapter = LocationListAdapter(   locations,
            callback = LocationSetter(selectedLocation) )

        val layoutView = layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)

        layoutView.findViewById<TextView>(ViewIds.txtSheetTitle).setText(ViewUtils.capitalizeWords(  LabelManager.getLabel("select_location")  ))
        layoutView.findViewById<AppCompatButton>(ViewIds.btnSelect).setText(LabelManager.getLabel("select"))

        layoutView.findViewById<MaxHeightRecyclerView>(ViewIds.sheetRecyclerView).setHasFixedSize(true)
        layoutView.findViewById<MaxHeightRecyclerView>(ViewIds.sheetRecyclerView).adapter = locationListAdapter

        // With nothing chosen, Select only dismisses the sheet. Otherwise it shows the name, swaps
        // the icon to the minus sign, and stores the id in the record.
        layoutView.findViewById<AppCompatButton>(ViewIds.btnSelect).setOnClickListener {
            selectedLocation.get()?.let { mLocation ->
                requireView().findViewById<TextView>(ViewIds.txtLocation)
                    .setText(  selectedLocation.get()?.name )

                requireView().findViewById<TextView>(ViewIds.txtLocation).let {
                    ViewUtils.setTextColorRes(it, mContext, R.color.raisin_black)
                }

                requireView().findViewById<AppCompatImageView>(ViewIds.imgAddLocation)
                    .setImageResource(R.drawable.ic_minus_circle_grey)

                tellaTor.locationId = mLocation.id
            }

            dialog.dismiss()
        }

        dialog.setContentView(layoutView)

        requireView().findViewById<TextView>(ViewIds.txtLocation)
            .setOnClickListener { dialog.show() }
        // The icon works as a toggle. Without a location id it opens the sheet. With one it clears
        // both the pending choice and the stored id, then restores the "add_location" text, the
        // blueberry colour and the plus icon.
        requireView().findViewById<AppCompatImageView>(ViewIds.imgAddLocation).setOnClickListener {

            if (tellaTor.locationId == null) {
                dialog.show()
            } else {
                selectedLocation.set(null)
                tellaTor.locationId = null
                requireView().findViewById<AppCompatImageView>(ViewIds.imgAddLocation)
                    .setImageResource(R.drawable.ic_plus_circle_color)
                requireView().findViewById<TextView>(ViewIds.txtLocation)
                    .setText(  LabelManager.getLabel("add_location") )

                requireView().findViewById<TextView>(ViewIds.txtLocation).let {
                    ViewUtils.setTextColorRes(it, mContext, R.color.blueberry)
                }
            }
        }
    }


    /**
     * Has a side effect: it copies the name field into `tellaTor.name`, turning empty text into
     * null. Both checks always run, so name and time errors appear together. Breaks and location
     * are not checked. The result is true only when a name and both times are present.
     */
    private fun validateInput(): Boolean {
        val isNameNull = requireView().findViewById<AppCompatEditText>(ViewIds.templateNameEditText).text.isNullOrEmpty()

        tellaTor.name = if(isNameNull) null
        else  requireView().findViewById<AppCompatEditText>(ViewIds.templateNameEditText).text.toString()

        var isValid = true

        if (tellaTor.name == null) {
            requireView().findViewById<View>(ViewIds.nameErrorView)
                .let { ViewUtils.show(it) }

            requireView().findViewById<AppCompatEditText>(ViewIds.templateNameEditText)
                .let { ViewUtils.setHintColorRes(it, mContext, R.color.valencia) }

            isValid = false

        } else {
            requireView().findViewById<View>(ViewIds.nameErrorView)
                .let { ViewUtils.hide(it) }
            requireView().findViewById<AppCompatEditText>(ViewIds.templateNameEditText)
                .let { ViewUtils.setHintColorRes(it, mContext, R.color.spanish_gray) }
        }
        // Either missing time fails the check. The styling set here is reverted only by the time
        // picker callback.
        if (tellaTor.startTime == null || tellaTor.endTime == null) {
            requireView().findViewById<View>(ViewIds.workHoursErrorView)
                .let { ViewUtils.show(it) }

            requireView().findViewById<TextView>(ViewIds.txtStartTime)
                .let { ViewUtils.setTextColorRes(it, mContext, R.color.valencia) }
            requireView().findViewById<TextView>(ViewIds.txtWorkHours)
                .let { ViewUtils.setTextColorRes(it, mContext, R.color.valencia) }
            requireView().findViewById<View>(ViewIds.workHoursDivider)
                .let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }
            requireView().findViewById<View>(ViewIds.workHoursTopDivider)
                .let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }
            requireView().findViewById<View>(ViewIds.workHoursBottomDivider)
                .let { ViewUtils.setBackgroundColorRes(it, mContext, R.color.valencia) }

            isValid = false
        }
        return isValid
    }

    /**
     * Stores the context before onCreateView, which depends on it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_shift_templates_details, container, false)

        view.findViewById<EditText>(ViewIds.templateNameEditText)
            .setHint( LabelManager.getLabel("enter_template_name") )

        view.findViewById<TextView>(ViewIds.txtWorkHours)
            .text = LabelManager.getLabel("work_hours")

        view.findViewById<TextView>(ViewIds.txtStartTime)
            .text =  LabelManager.getLabel("add_work_hours")

        view.findViewById<TextView>(ViewIds.txtLocationLabel)
            .text =  LabelManager.getLabel("location")

        view.findViewById<TextView>(ViewIds.txtLocation)
            .text =  LabelManager.getLabel("add_location")

        view.findViewById<TextView>(ViewIds.txtRemoveTellaTor)
            .text =  LabelManager.getLabel("remove_shift_template")

        // Bundle.getInt returns 0 for an absent key, and missing arguments also yield 0, so
        // anything not positive means create mode.
        val tellaTorId = (  arguments?.getInt("tellaTorId") ?: 0 )

        // The app bar hides "add" and turns txtEdit into an enabled "save" action whose listener
        // is set further down.
        view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtTitle)
            .text =  LabelManager.getLabel("template_details")
        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack)
            .setImageResource(R.drawable.ic_arrow_back_large_black)
        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd)
            .let { ViewUtils.hide(it) }

        view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtEdit)
            .let { ViewUtils.show(it) }
        view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtEdit)
            .text =  LabelManager.getLabel("save")
        view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtEdit)
            .isEnabled = true
        view.findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtEdit)
            .let { ViewUtils.setTextColorRes(it, mContext, R.color.blueberry) }
        view.findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgBack)
            .setOnClickListener {
                activity?.onBackPressed()
            }
        // The initial adapter has no shift bounds and a single blank Break row. In edit mode it is
        // replaced once details arrive.
        breakAdapter = BreakListAdapter(
            mContext,
            null,
            null,
            arrayListOf(Break(0, 0, null, false, true))
        )

        view.findViewById<RecyclerView>(ViewIds.breaksRecyclerView).adapter = breakAdapter

        view.findViewById<View>(ViewIds.nameLabel)
            .findViewById<TextView>(ViewIds.txtLabel).text =
            LabelManager.getLabel("shift_name")
        view.findViewById<View>(ViewIds.nameLabel)
            .findViewById<View>(ViewIds.bottomLine).let {   ViewUtils.hide(it) }

        view.findViewById<View>(ViewIds.detailsLabel)
            .findViewById<TextView>(ViewIds.txtLabel).text =
            LabelManager.getLabel("shift_details")
        view.findViewById<View>(ViewIds.detailsLabel)
            .findViewById<View>(ViewIds.bottomLine).let {   ViewUtils.hide(it) }

        // Both fields open the same dialog. The flag only chooses which field's text is passed as
        // the initial value.
        view.findViewById<TextView>(ViewIds.txtStartTime).setOnClickListener {
            showTimePicker(isEndTime = false)
        }

        view.findViewById<TextView>(ViewIds.txtEndTime).setOnClickListener {
            showTimePicker(true)
        }

        // Gives live error feedback using the same styling as validateInput. It does not touch
        // `tellaTor.name`, which is only read from the field at save time.
        view.findViewById<AppCompatEditText>(ViewIds.templateNameEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {

                if (p0.isNullOrEmpty()) {
                    requireView().findViewById<View>(ViewIds.nameErrorView)
                        .let { ViewUtils.show(it) }
                    requireView().findViewById<AppCompatEditText>(ViewIds.templateNameEditText)
                        .let { ViewUtils.setHintColorRes(it, mContext, R.color.valencia) }
                } else {
                    requireView().findViewById<View>(ViewIds.nameErrorView)
                        .let { ViewUtils.hide(it) }
                    requireView().findViewById<AppCompatEditText>(ViewIds.templateNameEditText)
                        .let { ViewUtils.setHintColorRes(it, mContext, R.color.spanish_gray) }
                }
            }

        })

        // `lastClickTime` is refreshed on every tap, including ignored ones. With taps at 10000
        // and 10600 ms, the second is ignored (600 ≤ 1000) and moves the mark to 10600. A tap at
        // 11700 then passes (1100 > 1000).
        view.findViewById<View>(ViewIds.appBar).findViewById<View>(ViewIds.txtEdit)
            .setOnClickListener {
                val progressBar = view.findViewById<ProgressBar>(ViewIds.progressBar)

                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {

                    if (validateInput()) {

                        progressBar.let {
                            ViewUtils.show(it)
                        }

                        // Breaks are collected from the current adapter at save time, and an empty
                        // list is used when there is no adapter.
                        tellaTor.breaks = breakAdapter?.getActiveBreaks() ?: arrayListOf()

                        // A positive id updates the existing record and otherwise a new one is
                        // created. The progress bar shown above is hidden by the uiState observer.
                        if (tellaTorId > 0) viewModel.updateTellaTor(
                            tellaTorId,
                            tellaTor
                        )
                        else viewModel.createTellaTor(tellaTor)
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }

        // Captured by both observers so that the detail observer can resolve a location name from
        // the latest list. If details arrive first, the lookup there finds nothing, and the next
        // locations emission resolves it through `tellaTor.locationId`.
        var locations: List<Location> = arrayListOf()

        viewModel.observeLocations().observe(viewLifecycleOwner) { locationList ->
            locations = locationList

            // Reads the id from the current record, which after loading is the loaded record's id.
            tellaTor.locationId?.let { id -> locationList.firstOrNull { lc -> lc.id == id } }?.let { thisLocation ->
                view.findViewById<TextView>(ViewIds.txtLocation).let { tv ->
                    tv.text = thisLocation.name
                    ViewUtils.setTextColorRes(tv, mContext, R.color.raisin_black)
                }
                view.findViewById<AppCompatImageView>(ViewIds.imgAddLocation)
                    .setImageResource(R.drawable.ic_minus_circle_grey)
            }

            // A new dialog is built on every emission, so the picker always lists the latest
            // locations.
            val dialog = RecyclerBottomSheetDialog(mContext)
            showLocationPicker(dialog, locationList)
        }
        // Edit mode reveals the remove action and shows progress until the first detail emission
        // hides it.
        if (tellaTorId > 0) {
            view.findViewById<TextView>(ViewIds.txtRemoveTellaTor)
                .let { ViewUtils.show(it) }

            view.findViewById<ProgressBar>(ViewIds.progressBar)
                .let { ViewUtils.show(it) }
            // Each emission replaces `tellaTor` entirely, together with the pairs, the breaks
            // adapter and the remove listener.
            viewModel.observeTellaTorDetail(tellaTorId).observe(viewLifecycleOwner) { tellaTorDetail ->

                tellaTor = tellaTorDetail

                // Stored times are "HH:mm:ss" and are cut to "HH:mm", so "08:30:00" becomes
                // "08:30". A null time falls back to "09:00" and "17:00".
                val fromTime24 = tellaTorDetail.startTime?.let { startTime -> DateUtils.reformatDateExt(startTime, "HH:mm:ss", "HH:mm", false) } ?: "09:00"
                val toTime24 = tellaTorDetail.endTime?.let { endTime -> DateUtils.reformatDateExt(endTime, "HH:mm:ss", "HH:mm", false) } ?: "17:00"

                // On 12-hour devices the stored value, or "09:00" when it is null, is converted
                // instead. Locale.ROOT keeps the lowercasing independent of the device language.
                val fromTime = if(DateFormat.is24HourFormat(mContext)) fromTime24
                else  DateUtils.toAmPmTime(   if(tellaTorDetail.startTime == null) "09:00" else tellaTorDetail.startTime!!  ).lowercase(
                    Locale.ROOT
                )
                val toTime =  if(DateFormat.is24HourFormat(mContext)) toTime24
                else  DateUtils.toAmPmTime(   if(tellaTorDetail.endTime == null) "17:00" else tellaTorDetail.endTime!!  ).lowercase(
                    Locale.ROOT
                )

                // The fallback values only seed the picker. If the loaded times are null,
                // `tellaTor` keeps them null and validation still fails until the user picks
                // times.
                startPair = Pair(fromTime, tellaTorDetail.startTime ?: "09:00:00")
                endPair = Pair(toTime, tellaTorDetail.endTime ?: "17:00:00")

                view.findViewById<ProgressBar>(ViewIds.progressBar)
                    .let { ViewUtils.hide(it) }

                requireView().findViewById<ImageView>(ViewIds.workHoursArrow)
                    .let { ViewUtils.show(it) }
                requireView().findViewById<TextView>(ViewIds.txtEndTime)
                    .let { ViewUtils.show(it) }

                view.findViewById<AppCompatEditText>(ViewIds.templateNameEditText).setText(tellaTorDetail.name)

                // The visible text comes from ScheduleUtils.formatTime rather than from the pair's
                // display text, and it is only set when a time is present.
                tellaTorDetail.startTime?.let { startTime ->
                    view.findViewById<TextView>(ViewIds.txtStartTime).let { tv ->
                        tv.text =
                            ScheduleUtils.formatTime(
                                mContext,
                                startTime
                            )
                        ViewUtils.setTextColorRes(tv, mContext, R.color.raisin_black)
                    }

                }

                tellaTorDetail.endTime?.let { endTime ->
                    view.findViewById<TextView>(ViewIds.txtEndTime).let { tv ->
                        tv.text =
                            ScheduleUtils.formatTime(
                                mContext,
                                endTime
                            )
                        ViewUtils.setTextColorRes(tv, mContext, R.color.raisin_black)

                    }
                }

                // Checked against whatever locations have arrived so far. An empty list leaves the
                // location row unchanged.
                val location =   locations.firstOrNull { lc -> lc.id == tellaTorDetail.locationId }

                location?.let { thisLocation ->
                    view.findViewById<TextView>(ViewIds.txtLocation)
                        .let { tv ->
                            tv.text =
                                thisLocation.name
                            ViewUtils.setTextColorRes(tv, mContext, R.color.raisin_black)

                        }

                    requireView().findViewById<AppCompatImageView>(ViewIds.imgAddLocation)
                        .setImageResource(R.drawable.ic_minus_circle_grey)
                }

                // The new adapter gets the loaded times as shift bounds and a trailing blank row,
                // the same shape as the initial adapter.
                val breaks = tellaTorDetail.breaks.toMutableList()  // Make a mutable copy of the breaks list

                // Add a new empty Break object at the end of the list
                val emptyBreak = Break(0, 0, null, false, true)

                breaks.add(emptyBreak)
                breakAdapter = BreakListAdapter(
                    mContext,
                    tellaTorDetail.startTime,
                    tellaTorDetail.endTime,
                    breaks
                )

                view.findViewById<RecyclerView>(ViewIds.breaksRecyclerView).adapter =
                    breakAdapter

                // Registered again on each emission, so the confirmation deletes using the most
                // recently loaded detail.
                view.findViewById<TextView>(ViewIds.txtRemoveTellaTor)
                    .setOnClickListener {
                        val layoutView =
                            layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)

                        val confirmationDialog = ConfirmationDialog(
                            mContext,
                              LabelManager.getLabel("remove_shift_template"),
                            LabelManager.getLabel("remove_shift_template_description"),
                              LabelManager.getLabel("cancel"),
                              LabelManager.getLabel("remove"),
                            R.color.valencia
                        ) {

                            view.findViewById<ProgressBar>(ViewIds.progressBar).let { pb ->
                                ViewUtils.show(pb)
                            }

                            // The outcome arrives through uiState, which hides the progress bar
                            // shown just above.
                            viewModel.deletesTellaTor(
                                tellaTorId,
                                tellaTorDetail
                            )
                        }

                        confirmationDialog.setContentView(layoutView)

                        confirmationDialog.show()
                    }
            }

        }

        // Every state hides the progress bar. Only a Success2 carrying a TellaTorResponse reports
        // back and leaves the screen, while errors and other states just stop the spinner.
        viewModel.uiState.observe(viewLifecycleOwner) {

            view.findViewById<ProgressBar>(ViewIds.progressBar).let { pb ->
                ViewUtils.hide(pb)
            }

            when (it) {
                is UiState.Success2 -> {
                    if (it.data is TellaTorResponse) {
                        sendResult(it.data)
                        activity?.onBackPressed()
                    }
                }

                is UiState.Error -> {}
                else -> {}
            }
        }

        return view
    }

    /**
     * Delivers the result only when the parent fragment implements Reloadable and does nothing
     * otherwise.
     */
    private fun sendResult(data: Any?) {
        (parentFragment as? Reloadable)?.reload(data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets no arguments, so `tellaTorId` reads as 0 and the screen opens in create mode.
     */
    companion object {

        fun newInstance(): TellaTorDetailsFragment {
            return TellaTorDetailsFragment()
        }
    }


}
