/*
 * Shows the open shifts of the schedule inside a parent ScheduleFragment and shares that parent's
 * ScheduleViewModel. A reload goes through loadSchedules with the parent's current position and
 * location filters, and it runs on resume, after an action result, after a secondary action
 * result, or when a true Boolean arrives on EventBus channel 1. Each schedules emission fills the
 * ScheduleDaysAdapter, switches between the list and the empty layout, shows or hides the
 * publish-all button, hides the spinner and applies any pending scroll position. Tapping a row
 * with a shift member id opens a details sheet whose callbacks take, publish or edit that shift.
 */
package ui.openshifts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import shifts.ui2.ScheduleDaysAdapter
import app.base.BaseFragment
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.schedule.SchedulesItem
import com.solvinia.jallalin.ui.schedule.shift.edit.EditShiftActivity
import app.dialogs.ConfirmationDialog
import app.dialogs.FreeTrialExpiredDialog
import app.events.ErrorEvent
import app.events.EventBus
import app.state.UiState
import com.solvinia.jallalin.R.id as ViewIds
import javax.inject.Inject
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.schedule2.ScheduleFragment
import app.schedule2.ScheduleViewModel
import schedule.sheet.ShiftDetailsDialog
import fennelia.ShiftAdapterListener
import app.ui.extensions.ViewUtils

class OpenShiftsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the parent fragment, so this fragment and ScheduleFragment work on the same
     * ScheduleViewModel instance. It is lazy, so viewModelFactory must be injected before first
     * use, and requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val viewModel: ScheduleViewModel by lazy {
        ViewModelProvider(requireParentFragment(), viewModelFactory).get(ScheduleViewModel::class.java)
    }

    /**
     * These view references are nullable so that onDestroy can drop them, and every use goes
     * through a safe call.
     */
    private var openShiftsList: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var emptyShiftText: TextView? = null
    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    /**
     * Adapter position to scroll to once the next schedules emission has filled the list; it is
     * consumed a single time and then reset to null.
     */
    private var pendingPosition: Int? = null

    companion object {
        fun newInstance(): OpenShiftsFragment {
            return OpenShiftsFragment()
        }
    }

    /**
     * Casts the parent to ScheduleFragment, so nesting under any other parent throws. The triple
     * holds positions, locations and a third filter that this fragment never passes on.
     */
    private fun parentSelection(): Triple<Array<Int>?, Array<Int>?, Array<Int>?> =
        (parentFragment as ScheduleFragment).getSelectedFilters()

    /**
     * Shows the spinner before requesting the "open" dates; null filters are passed through
     * unchanged, and the spinner is hidden again by the schedules observer or the state observer.
     */
    fun loadSchedules(positions: Array<Int>? = null, locations: Array<Int>? = null) {
        progressBar?.let { ViewUtils.show(it) }
        viewModel.getDates("open", positions, locations)
    }

    /**
     * Only stores the position; the schedules observer in onCreateView performs the scroll after
     * data arrives.
     */
    fun setPendingPosition(position: Int) {
        pendingPosition = position
    }

    fun scrollToPosition(position: Int) {
        // A new LinearLayoutManager is installed on every call, so the cast below succeeds
        // whenever the list exists. When the list is null, the cast throws and the fallback in the
        // catch block does nothing.
        openShiftsList?.layoutManager = LinearLayoutManager(mContext)
        try {
            val llm = openShiftsList?.layoutManager as LinearLayoutManager
            // An offset of 0 puts the target item flush with the top of the list.
            llm.scrollToPositionWithOffset(position, 0)
        } catch (e: Exception) {
            // fall back to the list's own scrolling when no linear layout manager is available
            openShiftsList?.scrollToPosition(position)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_open_shifts, container, false)
        val lColors = LabelManager
        rootView.findViewById<View>(ViewIds.empty_shift_layout).findViewById<TextView>(ViewIds.tvTitle).text =
            lColors.getLabel("no_shift_available")
        rootView.findViewById<View>(ViewIds.empty_shift_layout).findViewById<TextView>(ViewIds.tvDescription).text =
            lColors.getLabel("no_shift_available_description")
        // Inflated without a parent and set as the sheet's content at the setContentView call
        // below.
        val dialogView = layoutInflater.inflate(R.layout.shift_bottom_sheet_dialog, null)
        val shiftDetailsDialog = ShiftDetailsDialog(mContext, object : ShiftAdapterListener {
            override fun onShiftRemoved(shiftId: Int) {
                viewModel.takeShift(shiftId)
            }

            override fun onShiftCleared(shiftId: Int) {
                // The result of isShareInviteEnabled is the only thing deciding between the expiry
                // dialog and the publish confirmation.
                val isPremium = SharedPreferencesUtil.isShareInviteEnabled()
                if (!isPremium)
                    FreeTrialExpiredDialog(mContext).show()
                else {
                    val view =
                        layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                    val pa = LabelManager
                    // Confirming shows the spinner first and then calls publishShift for this
                    // shift; cancelling does nothing.
                    val dialog = ConfirmationDialog(mContext,
                        pa.getLabel("post_unpublished_shift_title"),
                        pa.getLabel("publish_shift_description"),
                        pa.getLabel("cancel"),
                        pa.getLabel("publish"),
                        callback = {
                            ViewUtils.show(
                                rootView.findViewById<ProgressBar>(ViewIds.progressBar)
                            )
                            viewModel.publishShift(shiftId)
                        })
                    dialog.setContentView(view)
                    dialog.show()
                }
            }

            override fun onShiftDismissed(shiftId: Int) {
                val isPremium = SharedPreferencesUtil.isShareInviteEnabled()
                if (!isPremium)
                    FreeTrialExpiredDialog(mContext).show()
                else {
                    val intent = Intent(mContext, EditShiftActivity::class.java)
                    // EditShiftActivity receives the shift under the "shiftId" extra key.
                    intent.putExtra("shiftId", shiftId)
                    startActivity(intent)
                }
            }
        })
        shiftDetailsDialog.setContentView(dialogView)
        // Starts with an empty list and the logged-in role; rows without a shiftMemberId ignore
        // taps.
        val shiftDaysAdapter = ScheduleDaysAdapter(mContext, ArrayList<SchedulesItem>(), SharedPreferencesUtil.getLoggedUserRole()) {
            if (it.shiftMemberId != null) {
                shiftDetailsDialog.show()
                // The sheet opens straight away and is filled once the LiveData from
                // getShiftDetails emits; the observer is tied to the view lifecycle.
                viewModel.getShiftDetails(
                    it.shiftMemberId,
                    1
                ).observe(viewLifecycleOwner) { shiftDetails ->
                    shiftDetailsDialog.showDetails(shiftDetails)
                }
            }
        }
        emptyShiftText =
            rootView.findViewById<View>(ViewIds.empty_shift_layout).findViewById(ViewIds.tvPeriodLabel)
        rootView.findViewById<RecyclerView>(ViewIds.rcvOpenShifts).adapter = shiftDaysAdapter
        openShiftsList = rootView.findViewById<RecyclerView>(ViewIds.rcvOpenShifts)
        progressBar = rootView.findViewById<ProgressBar>(ViewIds.progressBar)
        // Each emission redraws the whole screen state: list contents, publish-all button, empty
        // layout, spinner and pending scroll.
        viewModel.getSchedulesSecondary().observe(viewLifecycleOwner, Observer {
            ViewUtils.show(rootView.findViewById<RecyclerView>(ViewIds.rcvOpenShifts))
            shiftDaysAdapter.updateSchedules(it.schedules, SharedPreferencesUtil.getLoggedUserRole())
            // The publish-all button shows only when there are unpublished shifts. For example,
            // with unpublishedCount 3 it becomes visible, and with 0 it is hidden. Its click
            // listener is set again on every emission.
            if (it.unpublishedCount != 0) {
                ViewUtils.show(
                    rootView.findViewById<AppCompatButton>(ViewIds.btnPublishAllShifts)
                )
                rootView.findViewById<AppCompatButton>(ViewIds.btnPublishAllShifts).text = lColors.getLabel("publish_all_shifts")
                rootView.findViewById<AppCompatButton>(ViewIds.btnPublishAllShifts).setOnClickListener {
                    val isPremium = SharedPreferencesUtil.isShareInviteEnabled()
                    if (!isPremium)
                        FreeTrialExpiredDialog(mContext).show()
                    else {
                        val view =
                            layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                        // Confirming publishes every shift of type "open" in a single request.
                        val dialog = ConfirmationDialog(mContext,
                            lColors.getLabel("publish_all_shifts"),
                            lColors.getLabel("post_all_unpublished_shifts_description"),
                            lColors.getLabel("not_now"),
                            lColors.getLabel("publish"),
                            callback = {
                                viewModel.publishShifts("open")
                            })
                        dialog.setContentView(view)
                        dialog.show()
                    }
                }
            } else {
                ViewUtils.hide(rootView.findViewById<AppCompatButton>(ViewIds.btnPublishAllShifts))
            }
            // With a shiftsCount of 0, the list is hidden and the empty layout shows the
            // emission's periodLabel in place of rows.
            if (it.shiftsCount == 0) {
                ViewUtils.hide(
                    rootView.findViewById<RecyclerView>(ViewIds.rcvOpenShifts)
                )
                ViewUtils.show(rootView.findViewById<View>(ViewIds.empty_shift_layout))
                rootView.findViewById<View>(ViewIds.empty_shift_layout)
                    .findViewById<TextView>(ViewIds.tvPeriodLabel).text = it.periodLabel
            } else {
                ViewUtils.show(rootView.findViewById<RecyclerView>(ViewIds.rcvOpenShifts))
                ViewUtils.hide(rootView.findViewById<View>(ViewIds.empty_shift_layout))
            }
            progressBar?.let { progress -> ViewUtils.hide(progress) }
            // The pending scroll runs after the adapter update so the target row exists; clearing
            // it stops later reloads from scrolling again.
            if (pendingPosition != null) {
                scrollToPosition(pendingPosition!!)
                pendingPosition = null
            }
        })
        // After any action result, the list reloads with the parent's current position and
        // location filters.
        viewModel.getActionResult().observe(viewLifecycleOwner, Observer {
            val (pos, loc, _) = parentSelection()
            loadSchedules(pos, loc)
        })
        viewModel.getState().observe(viewLifecycleOwner, Observer {
            // Only Success2, Loading and Error change the UI; Loading shows or hides the spinner
            // according to its isLoading flag.
            when (it) {
                is UiState.Success2 -> progressBar
                    ?.let { progress -> ViewUtils.hide(progress) }
                is UiState.Loading -> {
                    if (it.isLoading) {
                        progressBar?.let { progress -> ViewUtils.show(progress) }
                    } else {
                        progressBar
                            ?.let { progress -> ViewUtils.hide(progress) }
                    }
                }
                is UiState.Error -> {
                    progressBar
                        ?.let { progress -> ViewUtils.hide(progress) }
                    val msg = it.message
                    // Errors go to EventBus channel 0 only when they have a non-empty message.
                    if (!msg.isNullOrEmpty()) {
                        EventBus.post(0, ErrorEvent(msg, it.details))
                    }
                }
            }
        })
        viewModel.getSecondaryActionResult().observe(viewLifecycleOwner, Observer {
            val (pos, loc, _) = parentSelection()
            loadSchedules(pos, loc)
        })
        // Other fragments can force a reload by posting true on channel 1; any other payload is
        // ignored.
        EventBus.subscribe(1, viewLifecycleOwner) {
            if (it is Boolean && it) {
                val (pos, loc, _) = parentSelection()
                loadSchedules(pos, loc)
            }
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up filter changes made in the parent while this fragment
        // was away; status is unused.
        val (positions, locations, status) = parentSelection()
        loadSchedules(positions, locations)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the view references here means scrollToPosition and loadSchedules become
        // no-ops for the list and spinner.
        openShiftsList = null
        progressBar = null
        emptyShiftText = null
    }

}
