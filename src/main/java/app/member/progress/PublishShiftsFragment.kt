/*
 * Shows a shift list for a parent ScheduleFragment, using a ScheduleViewModel that it shares with
 * that parent. Each refresh reads the parent's current filter selections and calls getDates.
 * Refreshes come from resume, an action result or EventBus event 1 carrying true. The schedules
 * LiveData then fills the adapter and toggles the publish-all button and the empty state. Tapping
 * a shift opens a bottom sheet whose listener routes each action to a confirmation dialog or
 * another activity. Nearly every action first checks isShareInviteEnabled and shows the
 * trial-expired dialog instead when it is false.
 */
package app.member.progress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.binding.BasicConfirmDialogBinding
import app.binding.FragmentAllShiftsBinding
import callbacks.AddShiftRequest
import callbacks.ShiftOpenRequest
import com.solvinia.jallalin.R
import com.solvinia.jallalin.network.schedule.SchedulesItem
import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse
import com.solvinia.jallalin.ui.schedule.requestShiftCover.RequestShiftCoverActivity
import com.solvinia.jallalin.ui.schedule.requestSyriNex.RequestSyriNexActivity
import com.solvinia.jallalin.ui.schedule.shift.add.AddShiftActivity
import com.solvinia.jallalin.ui.schedule.shift.edit.EditShiftActivity
import com.solvinia.jallalin.ui.schedule.shiftReplaceMembers.ShiftReplaceMembersActivity
import app.events.EventBus
import app.state.UiState
import app.dialogs.ConfirmationDialog
import app.dialogs.FreeTrialExpiredDialog
import app.ui.extensions.ViewUtils.hide
import app.ui.extensions.ViewUtils.show
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import schedule.SchedulesAdapter
import app.schedule2.ScheduleFragment
import app.schedule2.ScheduleViewModel
import schedule.sheet.ShiftDetailsDialog
import fennelia.ShiftAdapterListener
import javax.inject.Inject

/**
 * This fragment must sit inside a ScheduleFragment: the view model owner comes from
 * requireParentFragment, and filters and tab switching cast parentFragment, so any other host
 * throws.
 */
class PublishShiftsFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; updateShifts and scrollToPosition read it, so calling them before
     * the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAllShiftsBinding
    /**
     * Captured in onAttach and used by every dialog and intent the listeners create.
     */
    private lateinit var mContext: Context

    /**
     * Rebuilt on each onCreateView; shift-open taps show it and fill its details, and
     * onActivityResult updates its name text.
     */
    private var bottomSheetDialog: ShiftDetailsDialog? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the parent fragment, so every child of the same ScheduleFragment shares one view
     * model and its LiveData. Lazy access needs viewModelFactory injected first.
     */
    internal val viewModel: ScheduleViewModel by lazy {
        ViewModelProvider(requireParentFragment(), viewModelFactory)[ScheduleViewModel::class.java]

    }

    /**
     * The triple holds positions, locations and members id arrays in that order, and every
     * destructuring below depends on that order.
     */
    private fun getFilterSelections(): Triple<Array<Int>, Array<Int>, Array<Int>> {
        return (parentFragment as ScheduleFragment).getSelectedFilters()
    }

    /**
     * The spinner shows at once and is hidden later by the uiState or schedules observers; the
     * literal "all" is always passed as the first argument.
     */
    fun updateShifts(
        positions: Array<Int>,
        locations: Array<Int>,
        members: Array<Int>
    ) {
        show(binding.progressBar)
        viewModel.getDates("all", positions, locations, members)
    }

    /**
     * Refetches on every resume, so returning from the add, edit or cover activities reloads data
     * with the filters selected at that moment.
     */
    override fun onResume() {
        super.onResume()
        val (p, l, m) = getFilterSelections()
        updateShifts(p, l, m)
    }

    /**
     * Any result with a "shiftDetailsResponse" parcelable updates the sheet name, whatever the
     * request or result code; request 102 from onShiftMoved is one source.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val shiftDetailsResponse: ShiftDetailsResponse? =
            data?.getParcelableExtra("shiftDetailsResponse")
        shiftDetailsResponse?.let {
            bottomSheetDialog?.setNameText(shiftDetailsResponse.name)
        }
    }

    /**
     * Puts the item at the top edge with offset 0; if the layout manager is not a
     * LinearLayoutManager the cast throws and the plain scrollToPosition fallback only brings the
     * item into view.
     */
    fun scrollToPosition(position: Int) {
        try {
            val layoutManager = binding.rcvAllShifts.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(position, 0)
        } catch (e: Exception) {
            binding.rcvAllShifts.scrollToPosition(position)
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
    ): View {
        binding = FragmentAllShiftsBinding.inflate(inflater)
        binding.btnPublishAllShifts.text = LabelManager.getLabel("publish_all_shifts")

        // Bottom sheet
        val sheet = layoutInflater.inflate(R.layout.shift_bottom_sheet_dialog, null)
        // Each callback receives an Int position and forwards it unchanged, as the "shiftId" extra
        // or to the dialog callback object.
        val listener = object : ShiftAdapterListener {
            override fun onShiftAdded(position: Int) {
                // When the check fails only the trial-expired dialog appears and no confirmation
                // is built.
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    FreeTrialExpiredDialog(mContext).show()
                } else {
                    val confirmDialog = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                    val title = LabelManager.getLabel("drop_shift")
                    val description = LabelManager.getLabel("drop_shift_description")
                    val negativeBtn = LabelManager.getLabel("cancel")
                    val positiveBtn = LabelManager.getLabel("drop_shift")
                    // A destructive-style confirmation using the valencia colour; the callback
                    // object is given this fragment and the position.
                    val dialog = ConfirmationDialog(
                        mContext,
                        title,
                        description,
                        negativeBtn,
                        positiveBtn,
                        R.color.valencia,
                        HideProgressThenX(this@PublishShiftsFragment, position)
                    )
                    // The inflated layout replaces the dialog's content before showing it.
                    dialog.setContentView(confirmDialog)
                    dialog.show()
                }

            }

            override fun onShiftRemoved(position: Int) {
                super.onShiftMoved(position)
            }

            override fun onShiftUpdated(position: Int) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    FreeTrialExpiredDialog(mContext).show()
                } else {
                    // Started without expecting a result, so any change here surfaces only through
                    // the refetch in onResume.
                    val intent = Intent(mContext, RequestSyriNexActivity::class.java)
                    intent.putExtra("shiftId", position)
                    startActivity(intent)
                }
            }

            @Suppress("DEPRECATION")
            override fun onShiftMoved(position: Int) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    FreeTrialExpiredDialog(mContext).show()
                } else {
                    val intent = Intent(mContext, ShiftReplaceMembersActivity::class.java)
                    intent.putExtra("shiftId", position)
                    // Request code 102 routes the returned data to onActivityResult, which reads
                    // the shiftDetailsResponse extra.
                    startActivityForResult(intent, 102)
                }
            }

            override fun onShiftCleared(position: Int) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    FreeTrialExpiredDialog(mContext).show()
                } else {
                    val confirmDialog = layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                    val title = LabelManager.getLabel("post_unpublished_shift_title")
                    val description = LabelManager.getLabel("publish_shift_description")
                    val negativeBtn = LabelManager.getLabel("cancel")
                    val positiveBtn = LabelManager.getLabel("publish")
                    // Uses the default colour and passes the callback by name because the colour
                    // parameter is skipped.
                    val dialog = ConfirmationDialog(
                        mContext,
                        title,
                        description,
                        negativeBtn,
                        positiveBtn,
                        callback = HideProgressThenN(this@PublishShiftsFragment, position)
                    )
                    dialog.setContentView(confirmDialog)
                    dialog.show()
                }
            }

            override fun onShiftRefreshed(position: Int) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    FreeTrialExpiredDialog(mContext).show()
                } else {
                    val intent = Intent(mContext, RequestShiftCoverActivity::class.java)
                    intent.putExtra("shiftId", position)
                    startActivity(intent)
                }
            }

            override fun onShiftDismissed(position: Int) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    FreeTrialExpiredDialog(mContext).show()
                } else {
                    val intent = Intent(mContext, EditShiftActivity::class.java)
                    intent.putExtra("shiftId", position)
                    startActivity(intent)
                }
            }

        }

        // The dialog is built before the adapter so the shift-open callback can show it.
        bottomSheetDialog = ShiftDetailsDialog(mContext, listener)
        bottomSheetDialog?.setContentView(sheet)

        // The adapter starts empty; the schedules observer fills it through setSchedules.
        val schedulesList = ArrayList<SchedulesItem>()
        val adapter = SchedulesAdapter(
            mContext,
            schedulesList
        ) { callback: Any ->
            if (callback is ShiftOpenRequest) {
                // With a shiftId, the sheet shows at once and its details fill in when
                // getShiftDetails (second argument 0) emits. With a null shiftId, the parent
                // switches to the tab for callback.dayIndex instead.
                callback.shiftId?.let { shiftId ->
                    bottomSheetDialog?.show()
                    viewModel.getShiftDetails(shiftId, 0)
                        .observe(viewLifecycleOwner, Observer { response ->
                            bottomSheetDialog?.showDetails(response)
                        })
                } ?: kotlin.run {
                    (parentFragment as ScheduleFragment).showDayInTab(callback.dayIndex)
                }
            } else if (callback is AddShiftRequest) {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    FreeTrialExpiredDialog(mContext).show()
                } else {
                    // The tapped date travels as the "date" extra so the new shift starts on that
                    // day.
                    val intent = Intent(mContext, AddShiftActivity::class.java)
                    intent.putExtra("date", callback.date)
                    startActivity(intent)
                }
            }
        }

        binding.rcvAllShifts.adapter = adapter
        // ALLOW lets the list restore its saved scroll state as soon as the adapter is set, even
        // before schedules arrive.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW

        // Only drives the spinner; states other than these three are ignored.
        viewModel.uiState.observe(viewLifecycleOwner, Observer { uiState ->
            when (uiState) {
                is UiState.Success2 -> {
                    hide(binding.progressBar)
                }

                is UiState.Loading -> {
                    // Loading carries its own flag, so a Loading(false) hides the spinner too.
                    if (uiState.isLoading) {
                        show(binding.progressBar)
                    } else {
                        hide(binding.progressBar)
                    }
                }

                is UiState.Error -> {
                    hide(binding.progressBar)
                }

                else -> {
                    // no op
                }
            }
        })

        // Default empty-state texts shown before any data; the schedules observer overwrites them
        // based on the filters.
        hide(binding.emptyShiftLayout.icon)
        binding.emptyShiftLayout.txtTitle.text =
            LabelManager.getLabel("no_schedule_for_this_week")
        binding.emptyShiftLayout.txtDescription.text =
            LabelManager.getLabel("keep_your_team_posted")
        binding.emptyShiftLayout.btnBuildSchedule.text =
            LabelManager.getLabel("build_schedule")
        show(binding.emptyShiftLayout.btnBuildSchedule)

        // Unlike the adapter's add request, this opens AddShiftActivity with no date extra.
        binding.emptyShiftLayout.btnBuildSchedule.setOnClickListener {
            if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                FreeTrialExpiredDialog(mContext).show()
            } else {
                startActivity(Intent(mContext, AddShiftActivity::class.java))
            }
        }

        // Observe UI changes
        viewModel.getSchedules().observe(viewLifecycleOwner, Observer { response ->
            adapter.setSchedules(response.schedules)


            // Reassigned on every emission so the click handler closes over the latest response's
            // schedules.
            binding.btnPublishAllShifts.setOnClickListener {
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    FreeTrialExpiredDialog(mContext).show()
                } else {
                    //check for overlapping shifts and show error
                    var overlapFound = false
                    // Null schedules are skipped, and once any shift reports overlap true the flag
                    // stays true. A null shift or null overlap counts as false. For example,
                    // overlaps false, null, true give true.
                    for (schedule in response.schedules.filterNotNull()) {
                        for (shift in schedule.allShifts) {
                            if (!overlapFound) {
                                overlapFound = shift.shift?.overlap ?: false
                            }
                        }
                    }

                    // A fresh binding per click; the overlap warning section is shown only when an
                    // overlap was found and stays in its layout default otherwise.
                    val basicConfirmDialogBinding = BasicConfirmDialogBinding.inflate(inflater)
                    if (overlapFound) {
                        show(basicConfirmDialogBinding.overlapErrorLayout)
                        basicConfirmDialogBinding.txtOverlapTitle.text =
                            LabelManager.getLabel("shift_overlap_warning")
                        basicConfirmDialogBinding.txtOverlapDescription.text =
                            LabelManager.getLabel("conflicts_in_schedule")
                    }

                    val title = LabelManager.getLabel("post_all_unpublished_shifts_title_plural")
                    val description =
                        LabelManager.getLabel("post_all_unpublished_shifts_description")
                    val negativeBtn = LabelManager.getLabel("not_now")
                    val positiveBtn = LabelManager.getLabel("publish")
                    val dialog = ConfirmationDialog(
                        mContext,
                        title,
                        description,
                        negativeBtn,
                        positiveBtn
                    ) {
                        // Confirming publishes with the same "all" argument used for fetching;
                        // cancelling does nothing.
                        viewModel.publishShifts("all")
                    }
                    dialog.setContentView(basicConfirmDialogBinding.root)
                    dialog.show()
                }
            }


            // The button shows only when unpublishedCount is above zero; zero or a negative count
            // hides it.
            if (response.unpublishedCount > 0) {
                show(binding.btnPublishAllShifts)
            } else {
                hide(binding.btnPublishAllShifts)
            }

            // Empty State
            if (response.shiftsCount == 0) {
                // With zero shifts the list is hidden and the empty layout takes its place.
                hide(binding.rcvAllShifts)
                show(binding.emptyShiftLayout.emptyShiftLayoutRoot)
                val (positions, locations, members) = getFilterSelections()
                // With no filter selected at all, the empty state invites building a schedule. If
                // any array is non-empty, for example positions [3] with the other two empty, it
                // shows the filter texts and an add-shift label instead.
                if (positions.isEmpty() && locations.isEmpty() && members.isEmpty()) {
                    binding.emptyShiftLayout.txtTitle.text =
                        LabelManager.getLabel("no_schedule_for_this_week")
                    binding.emptyShiftLayout.txtDescription.text =
                        LabelManager.getLabel("keep_your_team_posted")
                    binding.emptyShiftLayout.btnBuildSchedule.text =
                        LabelManager.getLabel("build_schedule")
                } else {
                    binding.emptyShiftLayout.txtTitle.text =
                        LabelManager.getLabel("no_shifts_with_filter")
                    binding.emptyShiftLayout.txtDescription.text =
                        LabelManager.getLabel("no_shifts_with_filter_description")
                    binding.emptyShiftLayout.btnBuildSchedule.text =
                        LabelManager.getLabel("add_shift")
                }
                // The period label is set only in the empty branch.
                binding.emptyShiftLayout.txtPeriod.text = response.periodLabel

            } else {
                show(binding.rcvAllShifts)
                hide(binding.emptyShiftLayout.emptyShiftLayoutRoot)
            }

            // Hidden after every emission, covering refreshes where uiState never reports
            // completion.
            hide(binding.progressBar)
        })

        // The emitted value is unused; any action result triggers a refetch with the current
        // filters.
        viewModel.actionResult.observe(viewLifecycleOwner, Observer {
            val (positions, locations, members) = getFilterSelections()
            updateShifts(positions, locations, members)
        })

        // Observe the event to refresh the schedules
        EventBus.subscribe(1, viewLifecycleOwner) { data ->
            // Refresh only when the event carries true
            val postNow = data as? Boolean

            // The safe cast yields null for non-Boolean data, so only a Boolean true triggers a
            // refresh, and false or other payloads are ignored.
            if (postNow == true) {
                val (positions, locations, members) = getFilterSelections()
                updateShifts(positions, locations, members)
            }
        }

        // The root view is returned only after every observer and listener above is registered.
        return binding.root
    }

    companion object {
        /**
         * Takes no arguments; filters and the view model come from the parent fragment at runtime.
         */
        fun newInstance() = PublishShiftsFragment()
    }
}
