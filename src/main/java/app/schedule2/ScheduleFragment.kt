/*
 * Runs the schedule screen: a week calendar sits above a ViewPager2 of shift lists, and app-bar
 * buttons open filtering, bulk schedule actions and shift creation. onCreateView builds the tab
 * list from permission flags, wires the buttons and subscribes to three ViewModel streams.
 * onResume rebuilds the calendar and the pager whenever the stored start day or the permission
 * flags no longer match what the view was built with. Filter options arrive through
 * AtomicReference holders that click handlers read later, while the chosen filters live in three
 * Int arrays. A publish tab is present only in the three-tab layout, so every page lookup first
 * branches on tab count or showAllTabs.
 */
package app.schedule2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.MaxHeightRecyclerView
import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.network.notification.NotificationDataValue
import com.solvinia.jallalin.ui.schedule.shift.add.AddShiftActivity
import com.solvinia.weeklyhorizontalcalendar.WeekCalendar
import app.member.progress.PublishShiftsFragment
import app.quameza.MyShiftsFragment
import ui.openshifts.OpenShiftsFragment
import app.binding.FragmentScheduleBinding
import app.binding.NoItemsBottomSheetBinding
import app.ui.extensions.capitalizeWords
import app.ui.extensions.formatDate
import app.ui.extensions.formatDateUtc
import app.ui.extensions.hide
import app.ui.extensions.show
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.base.BaseFragment
import app.dialogs.ConfirmationDialog
import app.dialogs.EmptyStateDialog
import app.dialogs.FilterDialog
import app.dialogs.FreeTrialExpiredDialog
import app.dialogs.RecyclerBottomSheetDialog
import app.schedule2.actions.DownloadReportDialog
import app.schedule2.actions.OverlapDialog
import app.schedule2.actions.ScheduleActionItem
import app.schedule2.actions.ScheduleActionType
import app.schedule2.actions.ScheduleActionsAdapter
import shifts.ui2.TellaTorAdapter
import shifts.ui2.ShiftsPagerAdapter
import app.state.UiState
import app.events.SuccessMessage
import app.events.EventBus
import com.solvinia.weeklyhorizontalcalendar.OnDateClickListener
import com.solvinia.weeklyhorizontalcalendar.OnWeekChangeListener
import com.solvinia.weeklyhorizontalcalendar.Week
import app.json.JsonParser
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

/**
 * The fragment relies on onAttach having set mContext before any dialog or intent is built, and on
 * onCreateView having set binding before any public method is called.
 */
class ScheduleFragment: BaseFragment() {
    companion object{
        /**
         * Returns an instance with no arguments, so the "data_value" branch in onCreateView runs
         * only when a caller attaches arguments itself.
         */
        fun newInstance() = ScheduleFragment()
    }
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * which includes the public tab-switching methods.
     */
    internal lateinit var binding: FragmentScheduleBinding
    /**
     * Set in onAttach and used as the context for every dialog and Intent this fragment creates.
     */
    private lateinit var mContext: Context
    /**
     * Nullable because onResume can swap in a new adapter; every page lookup goes through it with
     * safe calls.
     */
    internal var pagerAdapter: ShiftsPagerAdapter? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created on first access, which happens inside onCreateView, so viewModelFactory must already
     * be injected by then; scoping to this fragment keeps the same ViewModel across configuration
     * changes.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ScheduleViewModel::class.java]
    }
    /**
     * True when the user has team-schedule view permission or is the owner; it selects the
     * three-tab layout (publish, open, mine) over the two-tab one (open, mine). onResume compares
     * it with fresh preference values to detect a change.
     */
    private var showAllTabs = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScheduleBinding.inflate(inflater)
        binding.appBar.textTitle.text = LabelManager.getLabel("schedule")
        // Only the reference is kept here; listeners and initial data are attached later by
        // setupWeekCalendar, which onResume calls.
        weekCalendar = binding.weekCalendar
        binding.tabLayout.tabRippleColor = null // Disables the ripple effect

        // A "data_value" argument holds NotificationDataValue JSON whose from/to become the
        // ViewModel date range before any tab loads. Any parse failure is caught and dropped,
        // which leaves the default range in place.
        try {
            arguments?.let {
                it.getString("data_value")?.let { data ->
                    val notificationDataValue = JsonParser.getGson()
                        .fromJson(data, NotificationDataTypeToken()) as NotificationDataValue
                    viewModel.setDateRange(notificationDataValue.from, notificationDataValue.to)
                }
            }
        } catch (e: Exception) {
        }

        // The same expression is re-evaluated in onResume, and that is how permission changes are
        // noticed.
        showAllTabs = (SharedPreferencesUtil.isTeamScheduleViewPermission()
                || SharedPreferencesUtil.isOwner())

        // Page order is a contract. In three-tab mode index 0 is publish, 1 is open and 2 is mine;
        // in two-tab mode open is 0 and mine is 1. refreshCurrentTab, onDateSelected,
        // showOpenShift and the role-3 start page all depend on this order.
        val fragmentList = if (showAllTabs) {
            arrayListOf(
                PublishShiftsFragment.newInstance(),
                OpenShiftsFragment.newInstance(),
                MyShiftsFragment.newInstance()
            )
        } else {
            arrayListOf(
                OpenShiftsFragment.newInstance(),
                MyShiftsFragment.newInstance()
            )
        }

        // hasTeamSchedulePermission mirrors showAllTabs, so the adapter knows the same layout that
        // fragmentList was built for.
        pagerAdapter = ShiftsPagerAdapter(
            childFragmentManager,
            lifecycle,
            fragmentList,
            hasTeamSchedulePermission = showAllTabs
        )
        binding.viewPager.apply {
            adapter = pagerAdapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }
        // With at most three pages, a limit of two keeps every other page within range of the
        // current one. Off-screen pages therefore stay alive for calls such as updateShifts from
        // the filter callback.
        binding.viewPager.offscreenPageLimit = 2

        // Link TabLayout with ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureFragmentTab(tab, position)
        }.attach()

        // Without share-invite enabled, the no-subscription overlay is shown. Tapping either the
        // overlay root or its image opens the upgrade dialog.
        if (!SharedPreferencesUtil.isShareInviteEnabled()) {
            binding.noSubscriptionLayout.noSubscriptionRoot.show()
            binding.noSubscriptionLayout.noSubscriptionRoot.setOnClickListener {
                showUpgradeDialog()
            }
            binding.noSubscriptionLayout.imgNoSubscription.setOnClickListener {
                showUpgradeDialog()
            }
        }

        // For logged user role 3, the action, add and filter buttons are hidden. The pager then
        // starts on its last page: index 2 when there are three pages and index 1 when there are
        // two, which is MyShiftsFragment in both layouts.
        if (SharedPreferencesUtil.getLoggedUserRole() == 3) {
            binding.appBar.imgAction.hide()
            binding.appBar.imgAdd.hide()
            binding.appBar.imgFilter.hide()
            if ((pagerAdapter?.getItemCount() ?: 0) > 2)
                binding.viewPager.setCurrentItem(2)
            else
                binding.viewPager.setCurrentItem(1)
        }
        // These mutable holders start as empty lists and are captured by the click lambdas below.
        // Because a lambda keeps the holder rather than a list, onFilterStateLoaded can swap in
        // newer options and later clicks see them.
        val positions = AtomicReference<List<Any>?>(arrayListOf())
        val locations = AtomicReference<List<Any>?>(arrayListOf())
        val members = AtomicReference<List<Any>?>(arrayListOf())
        binding.appBar.imgFilter.setOnClickListener {
            onFilterClick(positions, locations, members, it)
        }
        binding.appBar.imgAction.setOnClickListener {
            onActionsClick(positions, locations, members, it)
        }
        // Each emission is a Triple of positions, locations and members, stored into the holders
        // in that order.
        viewModel.getPositionsLocationsMembers().observe(viewLifecycleOwner) {
            onFilterStateLoaded(positions, locations, members, it)
        }
        // Every emission of the template list rebinds the add button, so its click always works on
        // the newest list.
        viewModel.observeTelneVo().observe(viewLifecycleOwner) {
            bindAddButton(it)
        }
        viewModel.getState().observe(viewLifecycleOwner) {
            onViewModelEvent(it)
        }
        // This is the initial load of filter options; it runs again on every onResume and on each
        // true signal from EventBus channel 1.
        viewModel.loadLocationPositionsAndMembers()
        // Channel 1 is tied to the view lifecycle; the payload is passed to onRefreshSignal, which
        // reacts only to Boolean true.
        EventBus.subscribe(1, viewLifecycleOwner) {
            onRefreshSignal(it)
        }
        return binding.root
    }

    /**
     * The title is read from whichever adapter pagerAdapter holds when the mediator asks for it.
     */
    private fun configureFragmentTab(tab: TabLayout.Tab, position: Int) {
        tab.text = pagerAdapter?.getPageTitle(position)
    }

    /**
     * Opens the filter dialog with the loaded options and the current selection. The callback
     * stores the new selection and shows imgFilter unless all three lists are empty. For example,
     * empty positions, locations and members lead to setFilterIconVisible(false). The selection is
     * pushed only into the publish page, and only when there are more than two tabs.
     */
    private fun onFilterClick(
        positions: AtomicReference<List<Any>?>,
        locations: AtomicReference<List<Any>?>,
        members: AtomicReference<List<Any>?>,
        view: View,
    ) {
        // The holders may still contain the initial empty lists if the ViewModel has not emitted
        // yet.
        FilterDialog(
            mContext,
            positions = positions.get(),
            preSelectedPositions = selectedPositions,
            locations = locations.get(),
            preSelectedLocations = selectedLocations,
            members = members.get(),
            preSelectedMembers = selectedMembers,
            callback = { mPositions, mLocations, mMembers ->
                selectedPositions = mPositions
                selectedLocations = mLocations
                selectedMembers = mMembers
                if (
                    mPositions.isEmpty() &&
                    mLocations.isEmpty() &&
                    mMembers.isEmpty()
                ) setFilterIconVisible(false)
                else setFilterIconVisible(true)
                // Submit updates to the first fragment (publish shifts fragment)
                if (binding.tabLayout.tabCount > 2) {
                    (pagerAdapter?.getFragment(0) as PublishShiftsFragment?)
                        ?.updateShifts(mPositions, mLocations, mMembers)
                }
            }).show()
    }

    /**
     * These hold the chosen ids for each filter kind; an empty array means no restriction of that
     * kind. They are read by refreshCurrentTab and getSelectedFilters, and they are replaced,
     * never edited in place.
     */
    var selectedPositions: Array<Int> = arrayOf()
    var selectedLocations: Array<Int> = arrayOf()
    var selectedMembers: Array<Int> = arrayOf()

    /**
     * Builds a bottom sheet of schedule actions. Download and Filter are always listed. Clear
     * schedule, clear unpublished and mark all open are added only with team-schedule view
     * permission; owner status alone does not add them. Each row opens its own dialog, and the
     * dialog callbacks receive this fragment and, where needed, the sheet so they can close it.
     */
    private fun onActionsClick(
        positions: AtomicReference<List<Any>?>,
        locations: AtomicReference<List<Any>?>,
        members: AtomicReference<List<Any>?>,
        view: View
    ) {
        val contentView = layoutInflater.inflate(R.layout.schedule_actions_bottom_sheet, null)
        val bottomSheet = OverlapDialog(mContext)

        val actions = arrayListOf(
            ScheduleActionItem(
                icon = R.drawable.ic_download_black,
                label = LabelManager.getLabel("download"),
                type = ScheduleActionType.Download
            ),
            ScheduleActionItem(
                icon = R.drawable.ic_filter_black,
                label = LabelManager.getLabel("filter"),
                type = ScheduleActionType.Filter
            )
        )
        // Only the permission flag is checked here, unlike showAllTabs, which also accepts
        // isOwner.
        if (SharedPreferencesUtil.isTeamScheduleViewPermission()) {
            actions.addAll(
                arrayListOf(
                    ScheduleActionItem(
                        icon = R.drawable.ic_clear_black,
                        label = LabelManager.getLabel("clear_schedule"),
                        type = ScheduleActionType.ClearSchedule
                    ),
                    ScheduleActionItem(
                        icon = R.drawable.ic_clear_black,
                        label = LabelManager.getLabel("clear_unpublished_shifts_action"),
                        type = ScheduleActionType.ClearUnpublished
                    ),
                    ScheduleActionItem(
                        icon = R.drawable.ic_open_shifts_dialog,
                        label = LabelManager
                            .getLabel("mark_all_shifts_as_open_action").capitalizeWords(),
                        type = ScheduleActionType.MarkAllOpen
                    )
                )
            )
        }

        // The safe call means no rows appear if the inflated layout has no rcvActions view.
        contentView.findViewById<RecyclerView>(R.id.rcvActions)?.adapter =
            ScheduleActionsAdapter(actions) { actionItem ->
                val cancel = LabelManager.getLabel("not_now")
                when (actionItem.type) {
                    ScheduleActionType.Download -> {
                        // With team permission, Download opens DownloadReportDialog handled by
                        // FilterSelectionHandler; otherwise it opens a confirmation handled by
                        // FilterMineAction. In neither case is the action sheet dismissed here.
                        if (SharedPreferencesUtil.isTeamScheduleViewPermission()) {
                            val downloadDialog =
                                layoutInflater.inflate(R.layout.choose_download_schedule_report, null)
                            DownloadReportDialog(
                                mContext,
                                FilterSelectionHandler(this, bottomSheet)
                            ).apply {
                                setContentView(downloadDialog)
                                show()
                            }
                        } else {
                            val dialogView =
                                layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                            ConfirmationDialog(
                                mContext,
                                LabelManager.getLabel("download_schedule"),
                                LabelManager.getLabel("download_schedule_description"),
                                LabelManager.getLabel("cancel"),
                                LabelManager.getLabel("download"),
                                callback = FilterMineAction(this)
                            ).apply {
                                setContentView(dialogView)
                                show()
                            }
                        }
                    }

                    // This path hands results to OverlapResultCallback, not the inline callback
                    // used by the app-bar filter button. The sheet is dismissed right after the
                    // dialog is shown.
                    ScheduleActionType.Filter -> {
                        FilterDialog(
                            mContext,
                            positions = positions.get(),
                            preSelectedPositions = selectedPositions,
                            locations = locations.get(),
                            preSelectedLocations = selectedLocations,
                            members = members.get(),
                            preSelectedMembers = selectedMembers,
                            callback = OverlapResultCallback(this)
                        ).show()
                        bottomSheet.dismiss()
                    }

                    // The three destructive actions below share one pattern: a basic confirmation
                    // dialog with the "not_now" cancel label, and a callback that is given the
                    // sheet and this fragment. The sheet therefore stays open until that callback
                    // acts.
                    ScheduleActionType.ClearSchedule -> {
                        val dialogView =
                            layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                        ConfirmationDialog(
                            mContext,
                            LabelManager.getLabel("clear_schedule_question"),
                            LabelManager.getLabel("clear_schedule_description"),
                            cancel,
                            LabelManager.getLabel("clear_now"),
                            callback = DismissAndRefreshUAction(bottomSheet, this)
                        ).apply {
                            setContentView(dialogView)
                            show()
                        }
                    }

                    // This works the same way as clear schedule, but uses the unpublished-shifts
                    // labels and DismissAndRefreshVAction.
                    ScheduleActionType.ClearUnpublished -> {
                        val dialogView =
                            layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                        ConfirmationDialog(
                            mContext,
                            LabelManager.getLabel("clear_unpublished_shifts"),
                            LabelManager
                                .getLabel("clear_unpublished_shifts_description"),
                            cancel,
                            LabelManager.getLabel("clear_now"),
                            callback = DismissAndRefreshVAction(bottomSheet, this)
                        ).apply {
                            setContentView(dialogView)
                            show()
                        }
                    }

                    // This works the same way, but uses the mark-open labels and
                    // DismissAndRefreshCAction.
                    ScheduleActionType.MarkAllOpen -> {
                        val dialogView =
                            layoutInflater.inflate(R.layout.basic_confirm_dialog_layout, null)
                        ConfirmationDialog(
                            mContext,
                            LabelManager.getLabel("mark_all_shifts_as_open"),
                            LabelManager
                                .getLabel("mark_all_shifts_as_open_description"),
                            cancel,
                            LabelManager.getLabel("mark_now"),
                            callback = DismissAndRefreshCAction(bottomSheet, this)
                        ).apply {
                            setContentView(dialogView)
                            show()
                        }
                    }

                    else -> {}
                }
            }
        // The content view is set only after its RecyclerView already has an adapter, so the sheet
        // opens fully populated.
        bottomSheet.setContentView(contentView)
        bottomSheet.show()
    }

    private var weekCalendar: WeekCalendar? = null

    /**
     * Holds the last tapped date or the date passed to showNotificationSchedule. setupWeekCalendar
     * uses it as the initial date, and null falls back to today.
     */
    private var selectedDate: Date? = null

    /**
     * Loads the calendar with the company start day and an initial date, makes it single-select,
     * and installs the date and week listeners. It is called from onResume when the start day
     * changed and from showNotificationSchedule.
     */
    private fun setupWeekCalendar() {
        // A stored selectedDate is formatted with formatDateUtc; when it is null, the current time
        // is formatted with formatDate. Both use the yyyy-MM-dd pattern.
        binding.weekCalendar.loadCalendar(
            SharedPreferencesUtil.getCompanyStartDay(),
            selectedDate?.formatDateUtc("yyyy-MM-dd") ?: Calendar.getInstance().time.formatDate("yyyy-MM-dd")
        )
        binding.weekCalendar.setIsMultiSelect(false)
        binding.weekCalendar.setOnDateClickListener(object : OnDateClickListener {
            // The calendar's position is passed to scrollToPosition on the visible page, with page
            // indices mapped by tab count. For example, with two tabs and currentItem 1,
            // MyShiftsFragment scrolls to that position.
            override fun onDateSelected(date: Date, position: Int) {
                try {
                    // The date is stored before scrolling, so it survives the next calendar reload
                    // even if the scroll throws and the error is dropped.
                    selectedDate = date
                    if (binding.tabLayout.tabCount > 2) {
                        when (binding.viewPager.currentItem) {
                            0 -> {
                                (pagerAdapter?.getFragment(0) as PublishShiftsFragment?)?.scrollToPosition(
                                    position
                                )
                            }
                            1 -> {
                                (pagerAdapter?.getFragment(1) as OpenShiftsFragment?)?.scrollToPosition(
                                    position
                                )
                            }
                            2 -> {
                                (pagerAdapter?.getFragment(2) as MyShiftsFragment?)?.scrollToPosition(
                                    position
                                )
                            }
                        }
                    } else {
                        when (binding.viewPager.currentItem) {
                            0 -> {
                                (pagerAdapter?.getFragment(0) as OpenShiftsFragment?)?.scrollToPosition(
                                    position
                                )
                            }
                            1 -> {
                                (pagerAdapter?.getFragment(1) as MyShiftsFragment?)?.scrollToPosition(
                                    position
                                )
                            }
                        }
                    }
                } catch (t: Throwable) {
                }
            }

            // Deselection is ignored; in single-select mode a new date simply replaces the old one
            // through onDateSelected.
            override fun onDateDeselected(date: Date) {
            }
        })

        binding.weekCalendar.setOnWeekChangeListener(object : OnWeekChangeListener {
            // The first and last days of the new week, formatted yyyy-MM-dd, become the ViewModel
            // from/to range, and then only the visible page reloads. An empty day list makes
            // first() throw; that is caught, so the range stays unchanged.
            override fun onWeekChange(week: Week) {
                try {
                    val firstDayPos =
                        week.days.first().formatDate("yyyy-MM-dd")
                    val lastDayPos =
                        week.days.last().formatDate("yyyy-MM-dd")
                    viewModel.setDateRange(
                        from = firstDayPos,
                        to = lastDayPos
                    )
                    // Other pages are not told about the new range here.
                    refreshCurrentTab()
                } catch (t: Throwable) {
                }
            }
        })
    }

    /**
     * Replaces the previous listener each time the template list is emitted.
     */
    private fun bindAddButton(telneVo: List<TellaTorResponse>) {
        binding.appBar.imgAdd.setOnClickListener {
            onAddShiftClick(telneVo, it)
        }
    }

    /**
     * Offers two actions. AddNewShift closes the sheet and then shows either the trial-expired
     * dialog or AddShiftActivity, depending on share-invite. LoadTemplate shows an empty-state
     * dialog when the list is empty; otherwise it opens a picker in which one template is chosen
     * and then confirmed with a button.
     */
    private fun onAddShiftClick(telneVo: List<TellaTorResponse>, view: View) {
        val contentView = layoutInflater.inflate(R.layout.schedule_actions_bottom_sheet, null)
        val bottomSheet = OverlapDialog(mContext)
        val actions = arrayListOf(
            ScheduleActionItem(
                icon = R.drawable.ic_plus_black,
                label = LabelManager.getLabel("add_new_shift"),
                type = ScheduleActionType.AddNewShift
            ),
            ScheduleActionItem(
                icon = R.drawable.ic_shift_template_black,
                label = LabelManager.getLabel("load_shift_from_template"),
                type = ScheduleActionType.LoadTemplate
            ),
        )
        contentView.findViewById<RecyclerView?>(R.id.rcvActions)?.adapter =
            ScheduleActionsAdapter(actions) {
                when (it.type) {
                    ScheduleActionType.AddNewShift -> {
                        bottomSheet.dismiss()
                        if (SharedPreferencesUtil.isShareInviteEnabled().not()) {
                            FreeTrialExpiredDialog(mContext).show()
                        } else startActivity(
                            Intent(mContext, AddShiftActivity::class.java)
                        )
                    }

                    ScheduleActionType.LoadTemplate -> {
                        // The empty-state dialog uses the inflated no-items layout with its own
                        // image hidden. Its button goes to DismissAndShowTemplateDetails, which is
                        // given the action sheet and this fragment.
                        if (telneVo.isEmpty()) {
                            val noItemsBinding = NoItemsBottomSheetBinding.inflate(
                                layoutInflater
                            )
                            noItemsBinding.image.hide()
                            EmptyStateDialog(
                                context = mContext,
                                iconResId = R.drawable.ic_no_positions,
                                title = LabelManager.getLabel("no_templates_available"),
                                description = LabelManager
                                    .getLabel("no_templates_available_description"),
                                buttonText = LabelManager
                                    .getLabel("add_shift_template"),
                                onButtonClick = DismissAndShowTemplateDetails(bottomSheet, this)
                            ).apply {
                                setContentView(noItemsBinding.root)
                                show()
                            }
                        } else {
                            val dialog = RecyclerBottomSheetDialog(mContext)
                            val telneVoDialogView =
                                layoutInflater.inflate(R.layout.days_bottom_sheet_dialog, null)
                            // Stays null until TellaTorAssignCallback stores the template tapped
                            // in the adapter. The confirm button reads it later, so tapping
                            // confirm before choosing a template does nothing.
                            val tellaTor = AtomicReference<TellaTorResponse?>()
                            val templateAdapter = TellaTorAdapter(
                                mContext,
                                telneVo,
                                TellaTorAssignCallback(tellaTor)
                            )
                            if (telneVo.isEmpty()) {
                                telneVoDialogView.findViewById<TextView>(R.id.txtNoItems).text =
                                    LabelManager.getLabel("no_shift_templates")
                                telneVoDialogView.findViewById<TextView>(R.id.txtNoItems).show()
                            } else {
                                telneVoDialogView.findViewById<TextView>(R.id.txtNoItems).hide()
                            }
                            telneVoDialogView.findViewById<TextView>(R.id.titleTxt).text =
                                LabelManager.getLabel("select_template")
                                    .capitalizeWords()
                            telneVoDialogView.findViewById<AppCompatButton>(R.id.btnDaysSelection).text =
                                LabelManager.getLabel("select_period")
                            // The list is marked fixed-size before its adapter is set, telling
                            // RecyclerView that content changes will not resize it.
                            telneVoDialogView.findViewById<MaxHeightRecyclerView>(R.id.rcvDays)
                                .setHasFixedSize(true)
                            telneVoDialogView.findViewById<MaxHeightRecyclerView>(R.id.rcvDays).adapter =
                                templateAdapter
                            // This assignment overwrites the "select_period" text set above, so
                            // "select_shift_template" is what the button shows.
                            telneVoDialogView.findViewById<AppCompatButton>(R.id.btnDaysSelection).text =
                                LabelManager.getLabel("select_shift_template")
                            // Passes the holder, the picker dialog and the action sheet, so a
                            // successful choice can close both layers.
                            telneVoDialogView.findViewById<AppCompatButton>(R.id.btnDaysSelection)
                                .setOnClickListener {
                                    onTellaTorSelected(
                                        tellaTor,
                                        dialog,
                                        bottomSheet,
                                        it
                                    )
                                }
                            dialog.setContentView(telneVoDialogView)
                            dialog.show()
                        }
                    }

                    else -> {}
                }
            }
        bottomSheet.setContentView(contentView)
        bottomSheet.show()
    }

    /**
     * The trial check comes first: with share-invite disabled, only the trial dialog appears and
     * both sheets stay open. Otherwise, once a template has been picked, AddShiftActivity starts
     * with it under "tellaTor" and both the picker and the action sheet are dismissed. With no
     * pick, nothing happens.
     */
    private fun onTellaTorSelected(
        tellaTor: AtomicReference<TellaTorResponse?>,
        listBottomSheetDialog: RecyclerBottomSheetDialog,
        dialog: OverlapDialog,
        view: View
    ) {
        if (SharedPreferencesUtil.isShareInviteEnabled().not()) FreeTrialExpiredDialog(mContext).show()
        else if (tellaTor.get() != null) {
            startActivity(
                Intent(mContext, AddShiftActivity::class.java).apply {
                    // The cast requires TellaTorResponse to be Parcelable; otherwise it throws
                    // ClassCastException.
                    putExtra("tellaTor", tellaTor.get() as Parcelable?)
                }
            )
            listBottomSheetDialog.dismiss()
            dialog.dismiss()
        }
    }

    /**
     * This toggles the app-bar filter button itself.
     */
    internal fun setFilterIconVisible(visible: Boolean) {
        if (visible) binding.appBar.imgFilter.show()
        else binding.appBar.imgFilter.hide()
    }

    /**
     * Reloads only the visible page. The publish page receives the current filter arrays through
     * updateShifts, while the open and mine pages reload without filter arguments. For example,
     * with three tabs and currentItem 0, updateShifts(selectedPositions, selectedLocations,
     * selectedMembers) runs. It is called after a week change and after a Success state.
     */
    private fun refreshCurrentTab() {
        if (binding.tabLayout.tabCount > 2) {
            when (binding.viewPager.currentItem) {
                0 -> {
                    (pagerAdapter?.getFragment(0) as PublishShiftsFragment?)?.updateShifts(
                        selectedPositions,
                        selectedLocations,
                        selectedMembers
                    )
                }

                1 -> {
                    (pagerAdapter?.getFragment(1) as OpenShiftsFragment?)?.loadSchedules()
                }

                2 -> {
                    (pagerAdapter?.getFragment(2) as MyShiftsFragment?)?.loadShifts()
                }
            }
        } else {
            when (binding.viewPager.currentItem) {
                0 -> {
                    (pagerAdapter?.getFragment(0) as OpenShiftsFragment?)?.loadSchedules()
                }

                1 -> {
                    (pagerAdapter?.getFragment(1) as MyShiftsFragment?)?.loadShifts()
                }
            }
        }
    }

    // Configure individual tab appearance
    private fun configureTabLabel(tab: TabLayout.Tab, position: Int) {
        // Used by the mediator that onResume builds after rebuilding the pager; it reads titles
        // the same way configureFragmentTab does.
        tab.text = pagerAdapter?.getPageTitle(position)
    }

    private fun showUpgradeDialog() {
        FreeTrialExpiredDialog(mContext).show()
    }

    /**
     * Triple order maps first to positions, second to locations and third to members. Later filter
     * dialogs read these holders as their option lists.
     */
    private fun onFilterStateLoaded(
        positions: AtomicReference<List<Any>?>,
        locations: AtomicReference<List<Any>?>,
        members: AtomicReference<List<Any>?>,
        r: Triple<List<Any>, List<Any>, List<Any>>
    ) {
        positions.set(r.first)
        locations.set(r.second)
        members.set(r.third)
    }

    /**
     * Loading and Error are ignored. Success posts a SuccessMessage on EventBus channel 0, with
     * the state's type as title, and then reloads the visible page.
     */
    private fun onViewModelEvent(uiState: UiState) {
        when (uiState) {
            is UiState.Loading -> {
            }

            is UiState.Success -> {
                EventBus.post(
                    0,
                    SuccessMessage(
                        title = uiState.type,
                        message = uiState.message
                    )
                )
                refreshCurrentTab()
            }

            is UiState.Error -> {
            }
        }
    }

    /**
     * Only a Boolean true triggers a reload; false, null and other payload types are ignored.
     */
    private fun onRefreshSignal(o: Any?) {
        if (o is Boolean && o) viewModel.loadLocationPositionsAndMembers()
        else return
    }

    /**
     * Holds the company start day that the calendar was last set up with. onResume compares it
     * with the stored value to decide whether to rebuild the calendar.
     */
    private var cachedLocale = ""

    override fun onResume() {
        super.onResume()
        // If the company start day has changed since the last setup, for example after editing it
        // in settings, the calendar is reloaded with the new start day. The cache is updated
        // either way.
        if (cachedLocale != SharedPreferencesUtil.getCompanyStartDay()) {
            setupWeekCalendar()
        }
        cachedLocale = SharedPreferencesUtil.getCompanyStartDay()

        // If the permission-derived flag no longer matches the layout the pager was built with,
        // the fragment list, adapter and tab mediator are rebuilt. This keeps page indices
        // consistent with the new layout, for example three tabs shrinking to two when team
        // permission is lost.
        if (showAllTabs != (SharedPreferencesUtil.isTeamScheduleViewPermission() ||
            SharedPreferencesUtil.isOwner())
        ) {
            showAllTabs = (SharedPreferencesUtil.isTeamScheduleViewPermission()
                    || SharedPreferencesUtil.isOwner())
            val fragmentList = if (showAllTabs) {
                arrayListOf(
                    PublishShiftsFragment.newInstance(),
                    OpenShiftsFragment.newInstance(),
                    MyShiftsFragment.newInstance()
                )
            } else {
                arrayListOf(
                    OpenShiftsFragment.newInstance(),
                    MyShiftsFragment.newInstance()
                )
            }

            pagerAdapter = ShiftsPagerAdapter(
                childFragmentManager,
                lifecycle,
                fragmentList,
                hasTeamSchedulePermission = showAllTabs
            )
            binding.viewPager.adapter = pagerAdapter
            binding.viewPager.offscreenPageLimit = 2
            // Link TabLayout with ViewPager2
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                configureTabLabel(tab, position)
            }.attach()
        }

        // Role 3 hides all three app-bar buttons; any other role shows the action button.
        if (SharedPreferencesUtil.getLoggedUserRole() == 3) {
            binding.appBar.imgAction.hide()
            binding.appBar.imgAdd.hide()
            binding.appBar.imgFilter.hide()
        } else binding.appBar.imgAction.show()
        // The add button needs both the three-tab layout and a role other than 3. For example, an
        // owner with another role sees it, while a user without permission or ownership does not.
        if (showAllTabs && SharedPreferencesUtil.getLoggedUserRole() != 3) {
            binding.appBar.imgAdd.show()
        } else {
            binding.appBar.imgAdd.hide()
        }
        // Filter options are reloaded on every resume, so the holders track changes made
        // elsewhere.
        viewModel.loadLocationPositionsAndMembers()
    }

    /**
     * The Triple holds the current arrays themselves, in positions, locations, members order.
     */
    fun getSelectedFilters() = Triple(
        selectedPositions,
        selectedLocations,
        selectedMembers
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Captured for later dialog and intent creation, since the click handlers need a context.
        mContext = context
    }

    /**
     * Switches to page 1 without animation, which is the open-shifts page only in the three-tab
     * layout. Without permission or ownership the call does nothing.
     */
    fun showOpenShiftsTab() {
        if (SharedPreferencesUtil.isTeamScheduleViewPermission() || SharedPreferencesUtil.isOwner()) {
            binding.viewPager.setCurrentItem(1, false)
        }
    }

    /**
     * A non-null date wins over clearSelectedDate: clear=true with a date still selects that date,
     * while clear=true with null leaves none, so the calendar opens on today. The range is then
     * set from the notification, the pager jumps to page 0, and the calendar is reset and reloaded
     * with that initial date.
     */
    fun showNotificationSchedule(
        notificationDataValue: NotificationDataValue,
        clearSelectedDate: Boolean,
        date: Date?
    ) {
        if (clearSelectedDate) {
            selectedDate = null
        }
        if (date != null) {
            selectedDate = date
        }
        viewModel.setDateRange(notificationDataValue.from, notificationDataValue.to)
        // Page 0 is the publish page in the three-tab layout and the open page in the two-tab
        // layout.
        binding.viewPager.setCurrentItem(0, false)
        binding.weekCalendar.reset()
        setupWeekCalendar()
    }

    /**
     * The safe cast means this acts only when page 0 is a PublishShiftsFragment, so the two-tab
     * layout ignores it.
     */
    fun showDayInTab(dayIndex: Int) {
        (pagerAdapter?.getFragment(0) as? PublishShiftsFragment)?.scrollToPosition(dayIndex)
    }

    /**
     * The open-shifts page is index 1 with three tabs and 0 with two. After switching, shiftId
     * goes to setPendingPosition, and the safe cast skips this when that page is not an
     * OpenShiftsFragment.
     */
    fun showOpenShift(shiftId: Int) {
        val openShiftsIndex = if (showAllTabs) 1 else 0
        binding.viewPager.setCurrentItem(openShiftsIndex)
        (pagerAdapter?.getFragment(openShiftsIndex) as? OpenShiftsFragment)?.setPendingPosition(shiftId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached start day is cleared along with the view, because the calendar it described
        // belongs to the destroyed view.
        cachedLocale = ""
    }
}
