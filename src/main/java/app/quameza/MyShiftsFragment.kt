/*
 * Shows the logged-in user's own shifts ("my" scope) as a list inside a parent ScheduleFragment,
 * and shares that parent's ScheduleViewModel. Loads start from onResume, from a refresh event on
 * channel 1 and from every action result; each one reads the parent's selected filters and asks
 * the view model for dates. The loaded schedules come back through LiveData into
 * onSchedulesLoaded, which fills the adapter and switches between the list, the empty layout and
 * the publish-all button. Shift actions start from a details dialog, and each one checks the
 * share-invite preference first; onAttach must run before onCreateView because mContext is used
 * throughout.
 */
package app.quameza

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.response.MessageResponse
import com.solvinia.jallalin.network.schedule.GetSchedulesResponse
import com.solvinia.jallalin.network.schedule.SchedulesItem
import com.solvinia.jallalin.ui.schedule.requestShiftCover.RequestShiftCoverActivity
import com.solvinia.jallalin.ui.schedule.requestSyriNex.RequestSyriNexActivity
import com.solvinia.jallalin.ui.schedule.shift.edit.EditShiftActivity
import app.dialogs.ConfirmationDialog
import app.dialogs.FreeTrialExpiredDialog
import app.events.ErrorEvent
import app.events.EventBus
import app.state.UiState
import app.ui.extensions.hide
import app.ui.extensions.show
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.R.id as ViewIds
import app.schedule2.ScheduleFragment
import app.schedule2.ScheduleViewModel
import fennelia.ShiftAdapterCallback
import fennelia.ShiftAdapterListener
import schedule.sheet.ShiftDetailsDialog
import shifts.ui2.ScheduleDaysAdapter
import javax.inject.Inject

class MyShiftsFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var emptyText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Scoped to the parent fragment, so this fragment gets the same instance the parent and its
     * other children get from that provider; the first access needs viewModelFactory injected and
     * a parent fragment present.
     */
    private val viewModel: ScheduleViewModel by lazy {
        ViewModelProvider(requireParentFragment(), viewModelFactory).get(
            ScheduleViewModel::class.java
        )
    }
    /**
     * Last publish-all tap time, from SystemClock.elapsedRealtime, used to ignore taps that come
     * less than one second apart.
     */
    private var lastClickTime = 0L
    /**
     * Set in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    /**
     * The cast throws if there is no parent or the parent is not a ScheduleFragment; callers use
     * the first two arrays as positions and locations and ignore the third.
     */
    private fun getParentPositions(): Triple<Array<Int>?, Array<Int>?, Array<Int>?> {
        return (parentFragment as ScheduleFragment).getSelectedFilters()
    }

    /**
     * Reloading on every resume means filter changes made while away are applied when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        val (positions, locations, otherFilters) = getParentPositions()
        loadShifts(positions, locations)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_my_shifts, container, false)

        // Inflated once per view creation and reused by the single details dialog for every
        // clicked shift.
        val shiftDetailsDialogLayout = layoutInflater.inflate(R.layout.shift_bottom_sheet_dialog, null)
        // Each callback shows FreeTrialExpiredDialog instead of acting when isShareInviteEnabled
        // returns false.
        val shiftAdapterListener = object : ShiftAdapterListener {
            override fun onShiftAdded(id: Int) {
                val shareInviteEnabled = SharedPreferencesUtil.isShareInviteEnabled()
                if (!shareInviteEnabled) {
                    FreeTrialExpiredDialog(mContext).show()
                }
                else {
                    // On confirm this shows the progress bar and calls dropShift; the result then
                    // arrives through getActionResult, which triggers a reload.
                    val confirmDialogLayout = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                    val dialog = ConfirmationDialog(
                        context = mContext,
                        title = LabelManager.getLabel("drop_shift"),
                        description = LabelManager.getLabel("drop_shift_description"),
                        negativeButtonText = LabelManager.getLabel("cancel"),
                        positiveButtonText = LabelManager.getLabel("drop_shift"),
                        callback = {
                            val pb = view.findViewById<ProgressBar>(ViewIds.progressBar)
                            pb.show()
                            viewModel.dropShift(id)
                        },
                        deleteColor = R.color.valencia
                    )
                    dialog.setContentView(confirmDialogLayout)
                    dialog.show()
                }

            }

            override fun onShiftUpdated(id: Int) {
                val shareInviteEnabled = SharedPreferencesUtil.isShareInviteEnabled()
                if (!shareInviteEnabled) {
                    FreeTrialExpiredDialog(mContext).show()
                }
                else {
                    // The receiving activity gets the shift through the "shiftId" extra; the same
                    // key is used by the other two activities below.
                    val intent = Intent(mContext, RequestSyriNexActivity::class.java)
                    intent.putExtra("shiftId", id)
                    startActivity(intent)
                }
            }

            override fun onShiftCleared(id: Int) {
                val shareInviteEnabled = SharedPreferencesUtil.isShareInviteEnabled()
                if (!shareInviteEnabled) {
                    FreeTrialExpiredDialog(mContext).show()
                } else {
                    // On confirm this calls publishShift, and the list refreshes through the
                    // action-result observer.
                    val publishDialogLayout = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                    val publishDialog = ConfirmationDialog(
                        context = mContext,
                        title = LabelManager.getLabel("post_unpublished_shift_title"),
                        description = LabelManager.getLabel("publish_shift_description"),
                        negativeButtonText = LabelManager.getLabel("cancel"),
                        positiveButtonText = LabelManager.getLabel("publish"),
                        callback = {
                            val pb = view.findViewById<ProgressBar>(ViewIds.progressBar)
                            pb.show()
                            viewModel.publishShift(id)
                        }
                    )
                    publishDialog.setContentView(publishDialogLayout)
                    publishDialog.show()
                }
            }

            override fun onShiftRefreshed(id: Int) {
                val shareInviteEnabled = SharedPreferencesUtil.isShareInviteEnabled()
                if (!shareInviteEnabled) {
                    FreeTrialExpiredDialog(mContext).show()
                }
                else {
                    val intent = Intent(mContext, RequestShiftCoverActivity::class.java)
                    intent.putExtra("shiftId", id)
                    startActivity(intent)
                }
            }

            override fun onShiftDismissed(id: Int) {
                val shareInviteEnabled = SharedPreferencesUtil.isShareInviteEnabled()
                if (!shareInviteEnabled) {
                    FreeTrialExpiredDialog(mContext).show()
                }
                else {
                    val intent = Intent(mContext, EditShiftActivity::class.java)
                    intent.putExtra("shiftId", id)
                    startActivity(intent)
                }
            }

        }

        // One dialog per view; onShiftClicked shows it again for each tapped shift and fills it
        // with new details.
        var shiftDetails = ShiftDetailsDialog(
            mContext, shiftAdapterListener
        )
        shiftDetails.setContentView(shiftDetailsDialogLayout)


        // Starts empty; the adapter gets real data only when updateSchedules runs in
        // onSchedulesLoaded.
        val mySchedulesList = arrayListOf<SchedulesItem>()
        val loggedUserRole = SharedPreferencesUtil.getLoggedUserRole()

        // A shift with no shiftMemberId posts an ErrorEvent on channel 0 carrying its date instead
        // of opening details; otherwise the dialog opens at once and showDetails runs when the
        // details LiveData emits.
        val onShiftClicked: (ShiftAdapterCallback) -> Unit = {
            if(it.shiftMemberId == null) {
                EventBus.post(0, ErrorEvent("Navigate to open shift in date ${it.date}"))
            }
            else {
                shiftDetails.show()
                viewModel.getShiftDetails(it.shiftMemberId, 2).observe(
                    viewLifecycleOwner
                ) {
                    shiftDetails.showDetails(it)
                }

            }
        }


        val scheduleAdapter = ScheduleDaysAdapter(mContext, mySchedulesList, loggedUserRole, onShiftClicked)
        // Stored for the period label inside the empty layout; onSchedulesLoaded writes that text
        // through a fresh lookup.
        emptyText = view.findViewById<View>(ViewIds.empty_shift_layout).findViewById(ViewIds.txtPeriodLabel)

        view.findViewById<View>(ViewIds.empty_shift_layout)
            .findViewById<AppCompatImageView>(ViewIds.ivNoShifts).setImageResource(R.drawable.ic_no_shifts)

        view.findViewById<View>(ViewIds.empty_shift_layout).findViewById<TextView>(ViewIds.txtNoShiftsTitle).text =
            LabelManager.getLabel("no_shifts_scheduled_for_this_week")

        view.findViewById<View>(ViewIds.empty_shift_layout).findViewById<TextView>(ViewIds.txtYouWillBeNotified).text =
            LabelManager.getLabel("you_will_be_notified")

        with(view.findViewById<RecyclerView>(ViewIds.rcvQuameZa)) {
            adapter = scheduleAdapter
        }

        recyclerView = view.findViewById(ViewIds.rcvQuameZa)
        progressBar = view.findViewById(ViewIds.progressBar)
        // All three observers use viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again with the next view.
        viewModel.getSchedulesLoad().observe(viewLifecycleOwner) {
            onSchedulesLoaded(view, scheduleAdapter, it)
        }

        // The content of the result is not read; any emission reloads with the parent's current
        // filters.
        viewModel.getActionResult().observe(viewLifecycleOwner) {
            onMessageReceived(it)
        }
        viewModel.getState().observe(
            viewLifecycleOwner
        ) {
            onProgressState(it)
        }

        // Event 1 signals that the schedule should be reloaded
        EventBus.subscribe(1, viewLifecycleOwner
        ) {
            onRefreshSignal(it)
        }
        return view
    }

    /**
     * Only a Boolean true reloads; false, null or any other type is ignored.
     */
    private fun onRefreshSignal(it: Any?) {
        if (it is Boolean) {
            if (it == true) {
                val (positions, locations, otherFilters) = getParentPositions()
                loadShifts(positions, locations)
            }
        }
    }

    /**
     * Success2 and Error hide the bar, Loading follows its isLoading flag, and any other state
     * leaves the bar as it is.
     */
    private fun onProgressState(it: UiState?) {
        if (it is UiState.Success2) {
            progressBar?.hide()
        }
        else if (it is UiState.Loading) {
            if (it.isLoading) {
                progressBar?.show()
            }
            else {
                progressBar?.hide()
            }
        }
        else if (it is UiState.Error) {
            progressBar?.hide()
        }
    }

    /**
     * Replaces the layout manager on every call, then puts the item at the top with offset 0. If
     * recyclerView is still null, the cast of null throws, the catch runs, and the null-safe
     * fallback does nothing.
     */
    fun scrollToPosition(position: Int) {
        recyclerView?.layoutManager = LinearLayoutManager(mContext)

        try {
            (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                position, 0
            )
        }
        catch (e: Exception) {
            recyclerView?.scrollToPosition(position)
        }

    }

    /**
     * Reads the user role again on every load and rebinds the publish-all click listener each time
     * the button is shown.
     */
    private fun onSchedulesLoaded(
        view: View,
        scheduleAdapter: ScheduleDaysAdapter,
        schedulesResponse: GetSchedulesResponse
    ) {
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.rcvQuameZa)
        recyclerView.show()
        scheduleAdapter.updateSchedules(
            schedulesResponse.schedules, SharedPreferencesUtil.getLoggedUserRole()
        )

        // For example, unpublishedCount 3 shows the button and 0 hides it.
        if (schedulesResponse.unpublishedCount != 0) {
            view.findViewById<AppCompatButton>(ViewIds.btnPublishAllShifts).show()
            view.findViewById<AppCompatButton>(ViewIds.btnPublishAllShifts).text = LabelManager.getLabel("publish_all_shifts")
            view.findViewById<AppCompatButton>(ViewIds.btnPublishAllShifts).setOnClickListener { onPublishAllClicked(it) }
        }
        else {
            view.findViewById<AppCompatButton>(ViewIds.btnPublishAllShifts).hide()
        }

        // With shiftsCount 0 the list is hidden and the empty layout shows the response's
        // periodLabel; any other count hides the empty layout.
        if (schedulesResponse.shiftsCount == 0) {
            recyclerView.hide()
            view.findViewById<View>(ViewIds.empty_shift_layout).show()
            val periodText = schedulesResponse.periodLabel
            view.findViewById<View>(ViewIds.empty_shift_layout).findViewById<TextView>(ViewIds.txtPeriodLabel).text = periodText

        }
        else {
            view.findViewById<View>(ViewIds.empty_shift_layout).hide()
        }
        // Hidden here even if no state update arrives, so the bar shown by loadShifts does not
        // stay visible.
        progressBar?.hide()
    }

    private fun onPublishAllClicked(it: View?) {
        // lastClickTime is updated even for ignored taps. Example: with lastClickTime 5000, a tap
        // at 5800 gives 800, so no dialog opens and the next tap must come after 6800.
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            val confirmDialogLayout = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
            val dialog = ConfirmationDialog(
                context = mContext,
                title = LabelManager.getLabel("publish_all_shifts"),
                description = LabelManager.getLabel("post_all_unpublished_shifts_description"),
                negativeButtonText = LabelManager.getLabel("not_now"),
                positiveButtonText = LabelManager.getLabel("publish"),
                callback = {
                    viewModel.publishShifts("my")
                }
            )
            dialog.setContentView(confirmDialogLayout)
            dialog.show()
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Shows the progress bar, which onSchedulesLoaded or onProgressState hides later; both filters
     * default to null when none are passed.
     */
    fun loadShifts(positions: Array<Int>? = null, locations: Array<Int>? = null) {
        progressBar?.show()
        viewModel.getDates("my", positions, locations)
    }

    /**
     * Reloads with the parent's filters whatever the message says.
     */
    private fun onMessageReceived(it: MessageResponse?) {
        val (positions, locations, otherFilters) = getParentPositions()
        loadShifts(positions, locations)
    }

    companion object {
        /**
         * Takes no arguments and sets no Bundle; all state comes from the parent's view model and
         * filters.
         */
        fun newInstance() = MyShiftsFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
