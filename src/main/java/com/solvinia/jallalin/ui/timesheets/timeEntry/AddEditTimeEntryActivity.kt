/*
 * Hosts the form for creating or editing one timesheet entry, which is either worked hours or time
 * off. initUi reads the intent extras and places one of two form fragments into
 * fragmentContainerView: an entry being edited is loaded through TimeSheetViewModel, a future date
 * forces time off, and any other case starts with worked hours. Both save buttons call
 * submitEntry, which validates the visible fragment, builds the request, adds the user id and
 * note, and asks the view model to create or update it. The save-result observer then closes the
 * screen with the new id, resets the form for another entry, or shows an overlap or error message.
 * The fields timeEntryRequest, pendingSubmit, lastClickTime and overlapDialog carry state between
 * these listeners.
 */
package com.solvinia.jallalin.ui.timesheets.timeEntry

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.network.timeEntry.NewTimeEntryRequest
import com.solvinia.jallalin.network.timeSheetOverlap.EntriesOverlapItem
import com.solvinia.jallalin.network.timeSheetOverlap.TimeEntryOverlapsResponse

import app.prefs.LabelManager
import com.solvinia.jallalin.R.id as ViewIds
import app.schedule2.TimeEntryOverlapSheet
import app.timesheets2.TimeSheetViewModel
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils

import app.overlap.ui2.OverlapPopupAdapter
import app.base.BaseActivity
import manualentry.ManualEntryFragment
import manualentry.ManualTimeOffFragment
import app.events.EventBus
import app.events.SuccessMessage
import app.state.UiState

import java.util.Calendar
import javax.inject.Inject

class AddEditTimeEntryActivity : BaseActivity() {

    /**
     * Current request: passed to every newly built form fragment, replaced by the loaded entry in
     * edit mode and by the built entry on each submit, and holds the deletedTimeSheets ids chosen
     * in the overlap sheet.
     */
    private var timeEntryRequest = NewTimeEntryRequest()
    /**
     * The most recently shown overlap sheet, kept so that submitEntry, the adapter callback and
     * the sheet's own buttons can dismiss it.
     */
    private var overlapDialog: TimeEntryOverlapSheet? = null
    /**
     * Set by the button that was tapped just before submitEntry. True means "add this and
     * another", which tells the save-result observer to keep the screen open and reset the form.
     */
    private var pendingSubmit = false
    /**
     * Shared debounce timestamp for both save buttons and the overlap confirm button, so a tap on
     * any of them blocks the others for one second.
     */
    private var lastClickTime = 0L

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the injected factory is only read on first use, after injection has run.
     */
    private val viewModel: TimeSheetViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[TimeSheetViewModel::class.java]
    }

    /**
     * Sets labels and the app bar, picks the starting fragment from the intent extras, and wires
     * every click listener and the save-result observer.
     */
    override fun initUi() {
        setContentView(R.layout.activity_add_edit_time_entry)

        with(LabelManager) {
            findViewById<TextView>(ViewIds.txtSelectEntryType).text = getLabel("select_entry_type")
            findViewById<TextView>(ViewIds.txtWorkHours).text = getLabel("work_hours")
            findViewById<TextView>(ViewIds.txtTimeOff).text = getLabel("time_off")
            findViewById<TextView>(ViewIds.txtEntryDetails).text = getLabel("entry_details")
            with(findViewById<View>(ViewIds.appBar)) {
                findViewById<TextView>(ViewIds.txtAction).text = getLabel("cancel")
            }
            findViewById<AppCompatEditText>(ViewIds.etNotes).hint = getLabel("add_notes_here")
            findViewById<AppCompatButton>(ViewIds.btnSave).text =
                getLabel("add_time_entry").uppercase(locale)
            findViewById<TextView>(ViewIds.btnAddThisAndAnother).text =
                getLabel("add_this_and_another").uppercase(locale)

        }

        // The app bar shows only its text action, which is labelled cancel and finishes the
        // activity without setting a result.
        ViewUtils.hide(
            findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAction)
        )
        ViewUtils.hide(
            findViewById<View>(ViewIds.appBar).findViewById<ImageView>(ViewIds.imgAdd)
        )
        ViewUtils.show(
            findViewById<View>(ViewIds.appBar).findViewById<TextView>(ViewIds.txtAction)
        )
        findViewById<View>(ViewIds.appBar).findViewById<TextView>(
            ViewIds.txtTitle
        ).text =
            LabelManager.getLabel("new_time_entry")

        findViewById<View>(ViewIds.appBar).findViewById<TextView>(
            ViewIds.txtAction
        ).setOnClickListener {
            this.finish()
        }

        // A non-empty timeEntryId switches to edit mode. userId falls back to 0 when missing, and
        // date is parsed as yyyy-MM-dd further down.
        val timeEntryId = intent.getStringExtra("timeEntryId")
        val userId = intent.getIntExtra("userId", 0)
        val createdDate = intent.getStringExtra("date")

        // These are vars because the listeners and observers below capture them and read whichever
        // fragment is current when they run. The tab switches, edit loading and add-another reset
        // all reassign them.
        var manualEntryFragment: Fragment =
            ManualEntryFragment.newInstance(timeEntryRequest, userId, createdDate)
        var manualTimeOffFragment: Fragment =
            ManualTimeOffFragment.newInstance(timeEntryRequest, userId, createdDate)

        // Nothing happens if worked hours is already selected. Otherwise a fresh fragment is built
        // from the current timeEntryRequest, and the overlap banner is hidden.
        findViewById<TextView>(ViewIds.txtWorkHours).setOnClickListener {
            val radioManualEntry = findViewById<AppCompatRadioButton>(ViewIds.radioManualEntry)
            if (!radioManualEntry.isChecked) {
                radioManualEntry.isChecked = true
                findViewById<AppCompatRadioButton>(ViewIds.radioTimeOff).isChecked = false
                manualEntryFragment = ManualEntryFragment.newInstance(timeEntryRequest, userId, createdDate)
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentContainerView, manualEntryFragment)
                    .commit()
                val linearOverlapError = findViewById<LinearLayout>(ViewIds.linearOverlapError)
                ViewUtils.hide(linearOverlapError)
            }
        }

        // Mirrors the worked-hours switch, but it leaves the overlap banner as it is.
        findViewById<TextView>(ViewIds.txtTimeOff).setOnClickListener {
            val radioTimeOff = findViewById<AppCompatRadioButton>(ViewIds.radioTimeOff)
            if (!radioTimeOff.isChecked) {
                findViewById<AppCompatRadioButton>(ViewIds.radioManualEntry).isChecked = false
                radioTimeOff.isChecked = true
                manualTimeOffFragment = ManualTimeOffFragment.newInstance(timeEntryRequest, userId, createdDate)
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentContainerView, manualTimeOffFragment)
                    .commit()

            }
        }

        // Edit mode hides the entry-type chooser, so the stored entry's kind decides the fragment.
        // The progress bar stays visible until the entry arrives.
        if (!timeEntryId.isNullOrEmpty()) {

            ViewUtils.show(findViewById<ProgressBar>(ViewIds.progressBar))
            ViewUtils.hide(findViewById<TextView>(ViewIds.txtSelectEntryType))
            ViewUtils.hide(findViewById<TextView>(ViewIds.txtEntryDetails))
            ViewUtils.hide(findViewById<ConstraintLayout>(ViewIds.entryTypeLayout))
            findViewById<View>(ViewIds.appBar).findViewById<TextView>(
                ViewIds.txtTitle
            ).text =
                LabelManager.getLabel("edit_time_entry")

            findViewById<AppCompatButton>(ViewIds.btnSave).text =
                LabelManager.getLabel("save_time_entry").uppercase(
                    LabelManager.locale
                )
            // Made invisible rather than hidden, so the layout keeps its space.
            ViewUtils.makeInvisible(findViewById<TextView>(ViewIds.btnAddThisAndAnother))

            // Each emission replaces the request and rebuilds both fragments from it. A null
            // timeOffId means worked hours; any other value means time off.
            viewModel.observeTimeSheetForUpdate(timeEntryId).observe(this) {
                timeEntryRequest = it
                manualEntryFragment = ManualEntryFragment.newInstance(timeEntryRequest, userId, createdDate)
                manualTimeOffFragment = ManualTimeOffFragment.newInstance(timeEntryRequest, userId, createdDate)

                if (timeEntryRequest.timeOffId == null) {
                    findViewById<AppCompatRadioButton>(ViewIds.radioManualEntry).isChecked = true
                    findViewById<AppCompatRadioButton>(ViewIds.radioTimeOff).isChecked = false
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainerView, manualEntryFragment).commit()
                } else {
                    findViewById<AppCompatRadioButton>(ViewIds.radioManualEntry).isChecked = false
                    findViewById<AppCompatRadioButton>(ViewIds.radioTimeOff).isChecked = true
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainerView, manualTimeOffFragment).commit()
                }

                // The notes field is only filled when the loaded entry has a note.
                timeEntryRequest.note?.also { note ->
                    findViewById<AppCompatEditText>(ViewIds.etNotes).setText(note)
                }
                ViewUtils.hide(findViewById<ProgressBar>(ViewIds.progressBar))
            }
        } else if (createdDate != null &&
            DateUtils.parseDate(createdDate, "yyyy-MM-dd").time > Calendar.getInstance().timeInMillis
        ) {
            // A future date only allows time off entries
            findViewById<TextView>(ViewIds.txtWorkHours).apply {
                isClickable = false
                alpha = 0.5f
            }
            // The time-off row is also made unclickable, so the user cannot switch tabs. Only the
            // worked-hours row is dimmed. A date counts as future only when its parsed instant is
            // after the current moment.
            findViewById<TextView>(ViewIds.txtTimeOff).isClickable = false

            findViewById<AppCompatRadioButton>(ViewIds.radioManualEntry).isChecked = false
            findViewById<AppCompatRadioButton>(ViewIds.radioTimeOff).isChecked = true
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainerView, manualTimeOffFragment).commit()
        } else {
            // A new entry with no date or a non-future date starts on worked hours at full
            // opacity.
            findViewById<TextView>(ViewIds.txtWorkHours).alpha = 1f
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainerView, manualEntryFragment).commit()
        }

        // Taps within one second of the previous one are ignored
        findViewById<AppCompatButton>(ViewIds.btnSave).setOnClickListener {
            // A tap at 5000 ms after a save at 4200 ms is ignored (800 ms). lastClickTime still
            // moves to 5000, so a third tap at 5900 is ignored as well.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                pendingSubmit = false
                // The fragments are held as Fragment and cast at tap time to the concrete types
                // that submitEntry needs.
                submitEntry(
                    manualEntryFragment as ManualEntryFragment,
                    manualTimeOffFragment as ManualTimeOffFragment
                )
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
        findViewById<TextView>(ViewIds.btnAddThisAndAnother).setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                pendingSubmit = true
                submitEntry(
                    manualEntryFragment as ManualEntryFragment,
                    manualTimeOffFragment as ManualTimeOffFragment
                )
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }

        // Any result first hides the progress bar. Only Success2 and Error are handled, and other
        // states are ignored.
        viewModel.observeSaveResult().observe(this) { state ->
            ViewUtils.hide(findViewById<ProgressBar>(ViewIds.progressBar))
            when (state) {
                is UiState.Success2 -> {
                    // For "add this and another", the selected tab gets a fresh fragment built
                    // from the just-submitted timeEntryRequest. The notes field is not cleared
                    // here.
                    if (pendingSubmit) {

                        if (findViewById<AppCompatRadioButton>(ViewIds.radioManualEntry).isChecked) {
                            val newFragment =
                                ManualEntryFragment.newInstance(timeEntryRequest, userId, createdDate)
                            manualEntryFragment = newFragment
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.fragmentContainerView, newFragment).commit()
                        } else {
                            val newFragment =
                                ManualTimeOffFragment.newInstance(timeEntryRequest, userId, createdDate)
                            manualTimeOffFragment = newFragment
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.fragmentContainerView, newFragment).commit()
                        }


                        ViewUtils.showSuccessSnackbar(
                            findViewById<CoordinatorLayout>(ViewIds.snackBarRoot),
                            state.message, state.title, -1
                        )
                    } else {
                        // state.data is used as the saved entry's id. The RESULT_OK intent with
                        // extra "id" is set only when the id is non-null, and the activity
                        // finishes either way before posting the success message.
                        val timeEntryId = state.data
                        if (timeEntryId != null){
                            val returnIntent = Intent().apply {
                                putExtra("id", timeEntryId.toString())
                            }
                            setResult(Activity.RESULT_OK, returnIntent)
                        }

                        finish()
                        EventBus.post(0, SuccessMessage(state.message, null))
                    }

                }

                is UiState.Error -> {
                    // An overlap response shows the tappable banner. The listener is re-attached
                    // with the fragments and response from this error, replacing any earlier one.
                    if (state.data is TimeEntryOverlapsResponse) {
                        ViewUtils.show(findViewById<LinearLayout>(ViewIds.linearOverlapError))
                        setOverlapErrorListener(
                            manualEntryFragment as ManualEntryFragment,
                            manualTimeOffFragment as ManualTimeOffFragment,
                            overlapsResponse = state.data as TimeEntryOverlapsResponse
                        )

                    } else {
                        // Every other error shows a snackbar on the root layout with a duration of
                        // 2000.
                        ViewUtils.showErrorSnackbar(
                            findViewById<ConstraintLayout>(ViewIds.root),
                            state.message, state.title, 2000
                        )

                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Validates and sends the form of whichever radio button is checked. The extras are read
     * again, so edit versus create follows the same rule as in initUi.
     */
    private fun submitEntry(
        manualEntryFragment: ManualEntryFragment,
        manualTimeOffFragment: ManualTimeOffFragment
    ) {
        ViewUtils.hide(findViewById<LinearLayout>(ViewIds.linearOverlapError))
        val userId = intent.getIntExtra("userId", 0)
        val timeEntryId = intent.getStringExtra("timeEntryId")
        if (findViewById<AppCompatRadioButton>(ViewIds.radioManualEntry).isChecked) {
            if (manualEntryFragment.validateEntry()) {
                ViewUtils.show(findViewById<ProgressBar>(ViewIds.progressBar))
                // Only the worked-hours path dismisses an open overlap sheet here. The confirm
                // button dismisses it separately after submitting.
                overlapDialog?.dismiss()
                timeEntryRequest = manualEntryFragment.buildTimeEntry()
                timeEntryRequest.apply {
                    this.userId = userId
                    note = findViewById<AppCompatEditText>(ViewIds.etNotes).text.toString()
                }
                // A non-empty timeEntryId updates the existing entry; otherwise a new one is
                // created.
                if (!timeEntryId.isNullOrEmpty()) viewModel.updateManualEntry(
                    timeEntryId,
                    timeEntryRequest
                )
                else viewModel.createManualEntry(timeEntryRequest)

            } else {
                // A failed validation scrolls to the top instead of submitting.
                findViewById<ScrollView>(ViewIds.scrollView).smoothScrollTo(0, 0)
            }
        } else {
            if (manualTimeOffFragment.validateForm()) {
                ViewUtils.show(findViewById<ProgressBar>(ViewIds.progressBar))

                // Time-off entries use their own validation, builder and view-model calls, but add
                // the user id and note in the same way.
                timeEntryRequest = manualTimeOffFragment.getTimeEntry()
                timeEntryRequest.apply {
                    this.userId = userId
                    note = findViewById<AppCompatEditText>(ViewIds.etNotes).text.toString()
                }
                if (!timeEntryId.isNullOrEmpty()) viewModel.updateTimeSheetTimeOff(
                    timeEntryId,
                    timeEntryRequest
                )
                else viewModel.createTimeSheetTimeOff(timeEntryRequest)
            } else {
                findViewById<ScrollView>(ViewIds.scrollView).smoothScrollTo(0, 0)
            }
        }
    }

    /**
     * Tapping the overlap banner builds a new bottom sheet each time. It lists the conflicting
     * shifts and entries, and lets the user mark them for deletion before resubmitting.
     */
    private fun setOverlapErrorListener(
        manualEntryFragment: ManualEntryFragment,
        manualTimeOffFragment: ManualTimeOffFragment,
        overlapsResponse: TimeEntryOverlapsResponse
    ) {
        findViewById<LinearLayout>(ViewIds.linearOverlapError).setOnClickListener {
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView: View = inflater.inflate(R.layout.time_entry_overlap_dialog, null)

            with(LabelManager) {
                getLabel("existing_time_entries")
            }
            // Shifts appear only when the list is non-null and non-empty. Entries are only checked
            // for emptiness. Shifts, when present, come first.
            val items = mutableListOf<EntriesOverlapItem>()
            if (!overlapsResponse.shifts.isNullOrEmpty()) {
                val shiftsSection = EntriesOverlapItem(
                    title = LabelManager.getLabel("existing_shift"),
                    overlaps = overlapsResponse.shifts
                )
                items.add(shiftsSection)
            }
            if (overlapsResponse.entries.isNotEmpty()) {
                val shiftsSection = EntriesOverlapItem(
                    title = LabelManager.getLabel("existing_time_entries"),
                    overlaps = overlapsResponse.entries
                )
                items.add(shiftsSection)

            }


            // Each item the user picks adds its id to deletedTimeSheets. When the adapter reports
            // a counter of 0, the banner is hidden and the sheet closes.
            dialogView.findViewById<MaxHeightRecyclerView>(R.id.rcvOverlaps)?.adapter =
                OverlapPopupAdapter(
                    this@AddEditTimeEntryActivity,
                    items
                ) { overlappedItem, counter ->
                    timeEntryRequest.deletedTimeSheets.add(overlappedItem.id!!)
                    if (counter == 0) {
                        hideOverlapError()
                        overlapDialog?.dismiss()
                    }
                }
            // Shares the one-second debounce with the save buttons. It resubmits with the
            // collected deletions and then closes the sheet.
            dialogView.findViewById<AppCompatButton>(ViewIds.btnOverlapConfirm)
                .setOnClickListener {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {

                        hideOverlapError()

                        submitEntry(manualEntryFragment, manualTimeOffFragment)
                        overlapDialog?.dismiss()
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            // Discarding, like cancelling the sheet, clears all ids collected so far, so a later
            // submit deletes nothing.
            dialogView.findViewById<AppCompatButton>(ViewIds.btnOverlapDiscard)
                .setOnClickListener {
                    timeEntryRequest.deletedTimeSheets.clear()
                    overlapDialog?.dismiss()
                }
            overlapDialog = TimeEntryOverlapSheet(this@AddEditTimeEntryActivity).apply {
                setContentView(dialogView)
            }
            overlapDialog?.setOnCancelListener {
                timeEntryRequest.deletedTimeSheets.clear()
            }
            overlapDialog?.show()
        }

    }

    /**
     * Public, and also called from the overlap adapter callback and the confirm button.
     */
    fun hideOverlapError() {
        ViewUtils.hide(findViewById<LinearLayout>(ViewIds.linearOverlapError))
    }

    /**
     * The message text is always set, even when hiding: a null or empty errorMessage falls back to
     * the default label. isFuture alone decides visibility.
     */
    fun showFutureTimeError(isFuture: Boolean, errorMessage: String? = null) {

        if (errorMessage.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.futureTimeEntryError).text =
                LabelManager.getLabel("time_entry_cannot_be_in_the_future")
        } else {
            findViewById<TextView>(ViewIds.futureTimeEntryError).text = errorMessage
        }

        if (isFuture) {
            ViewUtils.show(findViewById<TextView>(ViewIds.futureTimeEntryError))
        } else {
            ViewUtils.hide(findViewById<TextView>(ViewIds.futureTimeEntryError))
        }
    }
}
