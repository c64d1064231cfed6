/*
 * Drives a dashboard screen that shows today's shift cards, open shifts, a team-activity card and
 * a clock in/out button with a running timer. The dashboardData observer set up in onViewCreated
 * does most of the work. On each emission it stores the active time sheet and the response, works
 * out whether an unscheduled shift may be started, rebuilds the shift adapter, and then hands off
 * to the employee or the manager binder. Both binders first hide every section, then show only
 * what the response needs and adjust ConstraintSet margins to match. onResume, reload,
 * pull-to-refresh and secondary action results all start a refetch through refreshDashboardData.
 */
package app.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.appcompat.widget.AppCompatButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.clock.ClockOutEvent
import app.common.ProgressHelper
import app.dashboard2.DashboardViewModel
import app.dialogs.ClockOutSheet
import app.dialogs.FreeTrialExpiredDialog
import app.events.ErrorEvent
import app.events.EventBus
import app.events.Reloadable
import app.events.SuccessMessage
import app.state.UiState
import app.locations.LocationsFragment
import app.prefs.LabelManager
import app.prefs.ScheduleUtils
import app.prefs.SharedPreferencesUtil
import app.schedule2.ScheduleViewModel
import app.ui.extensions.ViewUtils.addFragment
import app.ui.extensions.formatDateUtc
import app.ui.extensions.ViewUtils.formatElapsed
import app.ui.extensions.ViewUtils.hide
import app.ui.extensions.ViewUtils.show
import app.ui.extensions.ViewUtils.toSpannedHtml
import app.ui.teamactivity.TeamActivityFragment
import app.utils.KeyboardUtils
import com.solvinia.jallalin.App
import com.solvinia.jallalin.R
import com.solvinia.jallalin.customClasses.Circle
import com.solvinia.jallalin.database.entities.DashboardResponse
import com.solvinia.jallalin.database.entities.TimeSheet
import com.solvinia.jallalin.database.entities.UserPermission
import com.solvinia.jallalin.network.notification.NotificationDataValue
import com.solvinia.jallalin.ui.main.activity.MainActivity
import com.solvinia.jallalin.ui.schedule.shift.add.AddShiftActivity
import kotlinx.coroutines.runBlocking
import notifications.NotificationsFragment
import positions.ui.PositionsFragment
import javax.inject.Inject
import schedule.sheet.ShiftDetailsDialog
import shifts.ui.OpenShiftsAdapter
import timesheet.ui.TodayShiftsAdapter
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements Reloadable, so outside callers can refresh it the same way onResume does. The state
 * fields below are filled by the dashboardData observer and cleared in onDestroy.
 */
class DashboardScheduledClockInFragment : BaseFragment(), Reloadable {

    companion object {
        fun newInstance(): DashboardScheduledClockInFragment {
            return DashboardScheduledClockInFragment()
        }
    }
    /**
     * Must be injected before either lazy view model below is first read, because both are built
     * with it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onAttach and read by adapters, dialogs and dp conversions, so those paths are
     * only valid after attach.
     */
    internal lateinit var mContext: Context
    /**
     * Set from each dashboard response, and also from a successful uiState whose time sheet has no
     * shiftId. A sheet with a null shiftId and status 0 is treated as a running unscheduled shift
     * by updateClockButton.
     */
    private var activeTimeSheet: TimeSheet? = null
    /**
     * updateClockButton reads its todayShifts to check whether any shift carries
     * showTimeClockButton.
     */
    private var dashboardResponse: DashboardResponse? = null
    private var userPermission: UserPermission? = null
    /**
     * Cached in onViewCreated so resetChronometer can reach the timer without a view; nulled in
     * onDestroy.
     */
    private var chronometer: Chronometer?= null
    /**
     * Created on the first dashboardData emission. The uiState observer checks isInitialized
     * because a time sheet can arrive before that.
     */
    private lateinit var todayShiftsAdapter: TodayShiftsAdapter
    /**
     * Replaced every time showShiftBottomSheet runs. Shift-details observers write into whichever
     * dialog is current when their data arrives.
     */
    internal var bottomSheetDialog: ShiftDetailsDialog? = null
    /**
     * Shared by the build, notifications and clock buttons. A tap is accepted only if more than
     * 1000 ms have passed since the last tap on any of them, and the time is updated even for
     * rejected taps. Example: after an accepted tap at t, a tap at t+800 is rejected and moves the
     * mark to t+800, so a tap at t+1700 (900 ms later) is rejected too.
     */
    private var lastClickTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; child views are then reached through the
        // View extension getters at the end of the file.
        return inflater.inflate(R.layout.fragment_dashboard_scheduled_clock_in, container, false)
    }

    /**
     * Supplies dashboard data, clock-in, clock-out and notification calls. It is created on first
     * access with the injected factory and scoped to this fragment.
     */
    internal val timeClockViewModel: DashboardViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[DashboardViewModel::class.java]
    }
    /**
     * Supplies shift details and the action results that onViewCreated observes.
     */
    internal val dashboardViewModel: ScheduleViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ScheduleViewModel::class.java]
    }

    /**
     * Reference point for the chronometer tick listener, which displays now minus this value.
     * showClockOutButton sets it to the time sheet start, and resetChronometer sets it back to
     * now.
     */
    private var clockStartTime: Long = System.currentTimeMillis()

    /**
     * Employee variant. With today shifts it shows the card pager and dots and places the footer
     * 155dp below the button. With only open shifts it lists them and uses 59dp. With neither it
     * shows noItemsLayout. The team card stays hidden on every path here.
     */
    private fun bindEmployeeLayout(view: View, response: DashboardResponse) {
        hideAllClockViews(view)
        // True when any today shift has isPrevious. updateClockButton uses it to block the
        // unscheduled clock-out state.
        val clockedIn = response.todayShifts.any { it.isPrevious }
        updateClockButton(view, clockedIn)

        if(response.todayShifts.size > 0) {
            // Opens the pager on the card chosen by the response's scrollIndex.
            view.findViewById<RecyclerView>(R.id.rcvTimeCards).scrollToPosition(response.scrollIndex)
            hide(view.timeCard)
            show(view.rcvTimeCards)

            // This runs on every emission, so old dots are removed first; without it the dot count
            // would grow with each refresh.
            view.dotsLayout.removeAllViews()
            addDotIndicators(response.todayShifts.size, view)

            if (response.todayShifts.size > 1) {
                show(view.dotsLayout)
            } else  {
                hide(view.dotsLayout)
            }
            // Queued on the UI thread so the colours are set after the current pass, once the
            // newly added dots are in place.
            view.dotsLayout.post {
                highlightDot(response.scrollIndex, view.dotsLayout)
            }

            // Cloned from the live container, so only the connections changed here differ when
            // applyTo writes them back.
            val constraintSet = ConstraintSet()
            constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.dashboard_container))
            constraintSet.connect(R.id.footer, ConstraintSet.TOP, R.id.btnClockInOut, ConstraintSet.BOTTOM, KeyboardUtils.dpToPx(155f, mContext))
            // The button's visibility was set by updateClockButton earlier in this method, so that
            // call must keep running first.
            if(view.btnClockInOut.visibility == View.VISIBLE)
                constraintSet.connect(R.id.timeCard, ConstraintSet.TOP, R.id.btnClockInOut, ConstraintSet.BOTTOM, KeyboardUtils.dpToPx(59f, mContext))

            constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.dashboard_container))

        } else if (response.openShifts.isNotEmpty()) {
            bindOpenShifts(view,response)

            val constraintSet = ConstraintSet()
            constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.dashboard_container))
            constraintSet.connect(R.id.footer, ConstraintSet.TOP, R.id.btnClockInOut, ConstraintSet.BOTTOM, KeyboardUtils.dpToPx(59f, mContext))
            constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.dashboard_container))
        }

        // When both lists are empty, only the employee empty state is shown; noScheduleLayout
        // belongs to the manager path.
        if (response.todayShifts.isEmpty() && response.openShifts.isEmpty()) {
            show(view.noItemsLayout)
            hide(view.noScheduleLayout)
        }
    }

    /**
     * Manager variant. It shows the same card pager, then the team-activity card when the
     * permission and the data are both present. Without the permission it lists open shifts only
     * when there are no today shifts. Footer and card margins are then picked to match whichever
     * sections are visible.
     */
    private fun bindManagerLayout(view: View, response: DashboardResponse) {
        hideAllClockViews(view)
        val clockedIn = response.todayShifts.any { it.isPrevious }
        updateClockButton(view, clockedIn)

        if(response.todayShifts.size > 0) {
            val timeCardRecyclerView = view.findViewById<RecyclerView>(R.id.rcvTimeCards)
            timeCardRecyclerView.scrollToPosition(response.scrollIndex)
            show(timeCardRecyclerView)

            view.dotsLayout.removeAllViews()
            addDotIndicators(response.todayShifts.size, view)

            if (response.todayShifts.size > 1) {
                show(view.dotsLayout)
            } else  {
                hide(view.dotsLayout)
            }

            view.dotsLayout.post {
                highlightDot(response.scrollIndex, view.dotsLayout)
            }
        }

        // === Team Activity section ===
        val teamActivity = response.teamActivity

        // With this permission, open shifts are never bound here, even when there are no today
        // shifts.
        if(SharedPreferencesUtil.isTeamScheduleViewPermission()) {
            if (teamActivity != null) {
                val timeCard = view.timeCard
                show(timeCard)
                // Counts are shown in the order scheduled, available, lanriLin and noShow, each
                // through toString.
                timeCard.findViewById<TextView>(R.id.txtERTotalHours)
                    .setText(teamActivity.scheduled.toString())
                timeCard.findViewById<TextView>(R.id.txtERUser)
                    .setText(teamActivity.available.toString())
                timeCard.findViewById<TextView>(R.id.txtERStatus).setText(teamActivity.lanriLin.toString())
                timeCard.findViewById<TextView>(R.id.txtERActiveShift)
                    .setText(teamActivity.noShow.toString())

                // Re-attached on each bind. It opens TeamActivityFragment in dashboardRoot and
                // passes the current unpublished shift count as an argument.
                timeCard.findViewById<TextView>(R.id.viewActivityBtn).setOnClickListener {

                    val teamActivityFragment = TeamActivityFragment.newInstance().apply {
                        arguments = bundleOf(
                            "unpublishedShiftsCount" to response.unpublishedShiftsCount
                        )
                    }
                    addFragment(childFragmentManager, R.id.dashboardRoot, teamActivityFragment, "TeamActivityFragment", true)

                }
            }
        } else {
            // Without the permission, open shifts take the place of the pager only when no today
            // shift exists.
            if (response.todayShifts.isEmpty() && response.openShifts.isNotEmpty()) {
                bindOpenShifts(view,response)
            }
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.dashboard_container))
        // The footer gets 59dp when there are no cards and no team card, and 155dp otherwise.
        // Example: no today shifts, teamActivity present and the permission granted gives 155dp.
        if(response.todayShifts.isEmpty() && (response.teamActivity == null || !SharedPreferencesUtil.isTeamScheduleViewPermission()))
            constraintSet.connect(R.id.footer, ConstraintSet.TOP, R.id.btnClockInOut, ConstraintSet.BOTTOM, KeyboardUtils.dpToPx(59f, mContext))
        else
            constraintSet.connect(R.id.footer, ConstraintSet.TOP, R.id.btnClockInOut, ConstraintSet.BOTTOM, KeyboardUtils.dpToPx(155f, mContext))

        // The team card sits 24dp under the dots when the pager is showing, and 59dp under the
        // button otherwise.
        if(response.teamActivity != null)
            if(SharedPreferencesUtil.isTeamScheduleViewPermission()) {
                if (response.todayShifts.isNotEmpty())
                    constraintSet.connect(
                        R.id.timeCard,
                        ConstraintSet.TOP,
                        R.id.dotsLayout,
                        ConstraintSet.BOTTOM,
                        KeyboardUtils.dpToPx(24f, mContext)
                    )
                else
                    constraintSet.connect(
                        R.id.timeCard,
                        ConstraintSet.TOP,
                        R.id.btnClockInOut,
                        ConstraintSet.BOTTOM,
                        KeyboardUtils.dpToPx(59f, mContext)
                    )
            }

        constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.dashboard_container))

        // Shown only when nothing else would appear: no cards, no open shifts and no visible team
        // card.
        if(response.todayShifts.isEmpty() && response.openShifts.isEmpty() &&
                (response.teamActivity == null || !SharedPreferencesUtil.isTeamScheduleViewPermission()))
            show(view.noScheduleLayout)
    }

    /**
     * Shows the open-shift list, its divider and its header, and replaces %shifts% in the label
     * with openShiftsCount. The "view all" link appears only when the server has more shifts than
     * the list holds. Example: count 7 with 3 items shows the link.
     */
    private fun bindOpenShifts(view : View, response : DashboardResponse) {
        val rcvOpenShifts = view.rcvOpenShifts
        show(rcvOpenShifts)
        show(view.openShiftDivider)
        show(view.txtOpenShiftsAvailable)

        view.txtViewAllShifts.text = LabelManager.getLabel("view_all_shifts").replace("%shifts%", response.openShiftsCount.toString())
        if (response.openShiftsCount > response.openShifts.size) show(view.txtViewAllShifts)

        // Assumes the host activity is MainActivity; the cast throws for any other host.
        view.txtViewAllShifts.setOnClickListener {
            (activity as MainActivity).showFiltersTab()
        }

        val openShiftList = response.openShifts

        // Each tap builds a new bottom sheet first and then observes details for the tapped item,
        // so results reach the dialog just created.
        val openShiftsAdapter = OpenShiftsAdapter(mContext, openShiftList) {
            showShiftBottomSheet(view)
            dashboardViewModel.getShiftDetails(it, 1).observe(viewLifecycleOwner) { shiftDetails ->
                bottomSheetDialog?.showDetails(shiftDetails)
            }
        }
        rcvOpenShifts.adapter = openShiftsAdapter
    }

    /**
     * Inflates one dot_layout per shift into dotsLayout. highlightDot casts every child to Circle,
     * so the root of that layout must be a Circle.
     */
    private fun addDotIndicators(count : Int, view : View) {
        repeat(count) {
            View.inflate(mContext, R.layout.dot_layout, view.dotsLayout)
        }
    }

    /**
     * The banner is hidden when online and shown when offline.
     */
    private fun setNoInternetVisibility(view : View, hasInternet : Boolean) {
        hasInternet.let {
            if (it)
                hide(view.noInternetLayout)
            else
                show(view.noInternetLayout)
        }
    }

    /**
     * Returns every section to hidden so the binders can show only what the current response
     * needs. It also hides the clock button, so it must run before updateClockButton.
     */
    private fun hideAllClockViews(view: View) {
        hide(view.btnClockInOut)
        hide(view.imgStatus)
        hide(view.chronometer)
        hide(view.timeCard)
        hide(view.rcvTimeCards)
        hide(view.txtOpenShiftsAvailable)
        hide(view.openShiftDivider)
        hide(view.rcvOpenShifts)
        hide(view.txtViewAllShifts)
        hide(view.dotsLayout)
        hide(view.noItemsLayout)
        hide(view.noScheduleLayout)
    }

    /**
     * Stops the timer and resets its start to now before switching the button to the clock-in
     * style. It does not change the button's visibility; callers decide that.
     */
    private fun showClockInButton(view : View) {
        resetChronometer()
        hide(view.imgStatus)
        hide(view.chronometer)
        view.btnClockInOut.setBackgroundResource(R.drawable.rounded_background_20_blue_sea)
        view.btnClockInOut.text = LabelManager.getLabel("clock_in")
    }

    /**
     * Builds a fresh dialog on each call, with a ShiftActionHandler bound to this fragment and the
     * given root view, and fills it with a newly inflated layout.
     */
    internal fun showShiftBottomSheet(view: View) {
        val shiftBottomSheetLayout = layoutInflater.inflate(R.layout.shift_bottom_sheet_dialog, null)
        bottomSheetDialog = ShiftDetailsDialog(mContext, ShiftActionHandler(view, this))
        bottomSheetDialog?.setContentView(shiftBottomSheetLayout)
        bottomSheetDialog?.show()
    }

    /**
     * The elapsed argument only sets the first text. Later ticks compute from clockStartTime.
     * Example: a sheet started 25 minutes ago shows 25 minutes at once, and the tick listener
     * continues from the sheet's startTime.
     */
    private fun showClockOutButton(view : View, elapsed : Long) {
        show(view.imgStatus)
        show(view.chronometer)
        show(view.btnClockInOut)
        view.btnClockInOut.setBackgroundResource(R.drawable.rounded_background_20_valencia)
        chronometer?.base = 0
        view.chronometer.text = formatElapsed(elapsed)
        view.btnClockInOut.text = LabelManager.getLabel("clock_out").uppercase(locale = LabelManager.locale)
        // With no active sheet the start falls back to now, so the timer counts from zero.
        clockStartTime = activeTimeSheet?.startTime ?: System.currentTimeMillis()
        view.chronometer.start()
    }

    /**
     * Resets the tick reference to now and stops the cached chronometer; this is a no-op for the
     * timer if the view is gone.
     */
    private fun resetChronometer() {
        clockStartTime = System.currentTimeMillis()
        chronometer?.base = 0
        chronometer?.stop()
    }

    /**
     * Colours the dot at activeIndex chinese_silver and every other dot bright_gray. Example: 3
     * dots with index 1 colours dot 1 silver and dots 0 and 2 gray. An index outside the range
     * leaves all dots gray.
     */
    internal fun highlightDot(activeIndex: Int, dotsLayout: LinearLayout) {
        for (i in 0 until dotsLayout.childCount) {
            val circle = dotsLayout.getChildAt(i) as Circle
            if (i == activeIndex) {
                circle.setColor(R.color.chinese_silver)
            } else {
                circle.setColor(R.color.bright_gray)
            }
        }
    }

    /**
     * Starts true, and owners keep whatever value it has because the recompute is skipped for
     * them. A role outside 1 to 3 also leaves the previous value unchanged.
     */
    private var canStartUnscheduledShift = true

    /**
     * The button is shown only when the user may start an unscheduled shift or the active sheet
     * has status 0, and no today shift sets showTimeClockButton. Inside that case, a sheet with no
     * shiftId, status 0 and no isPrevious shift gives the clock-out state; anything else,
     * including a null sheet, gives clock-in.
     */
    private fun updateClockButton(view: View, clockedIn: Boolean) {
        if((canStartUnscheduledShift || activeTimeSheet?.status == 0) && dashboardResponse?.todayShifts?.firstOrNull { it.showTimeClockButton } == null) {
            show(view.btnClockInOut)
            if (activeTimeSheet?.shiftId == null && !clockedIn) {
                if (activeTimeSheet?.status == 0) {
                    showClockOutButton(
                        view,
                        System.currentTimeMillis() - (activeTimeSheet?.startTime
                            ?: System.currentTimeMillis())
                    )
                    return
                }
            }

            showClockInButton(view)
        } else {
            // Resets the timer before hiding the button, so no stale count keeps running behind
            // it.
            showClockInButton(view)
            hide(view.btnClockInOut)
        }
    }

    /**
     * Every return to the screen hides a dismissed unpublished banner and refetches dashboard
     * data.
     */
    override fun onResume() {
        super.onResume()
        if(SharedPreferencesUtil.isClosedUnpublishedShiftsToast)
            view?.findViewById<View>(R.id.unpublishedShiftsLayout)?.let { hide(it) }
        timeClockViewModel.refreshDashboardData()
    }

    /**
     * Sets static labels and listeners, wires the pager and dots, then registers observers on
     * viewLifecycleOwner so they stop when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chronometer = view.chronometer

        // The pattern gives weekday, month name and day of month, formatted through formatDateUtc.
        val formattedDate = Calendar.getInstance().time.formatDateUtc("EEEE, MMMM d")
        view.fragmentDescription.text = formattedDate

        val timeCard = view.timeCard
        timeCard.findViewById<TextView>(R.id.txtERTitle).setText(LabelManager.getLabel("employee_report"))
        timeCard.findViewById<TextView>(R.id.txtERStatusTitle).setText(LabelManager.getLabel("team_activity"))
        timeCard.findViewById<TextView>(R.id.txtERTotalHoursTitle).setText(LabelManager.getLabel("scheduled"))
        timeCard.findViewById<TextView>(R.id.txtERUserTitle).setText(LabelManager.getLabel("available"))
        timeCard.findViewById<TextView>(R.id.txtERActiveShiftTitle).setText(LabelManager.getLabel("working_now"))
        timeCard.findViewById<TextView>(R.id.txtERNoShowTitle).setText(LabelManager.getLabel("no_show"))
        timeCard.findViewById<TextView>(R.id.viewActivityBtn).setText(LabelManager.getLabel("view_activity_details"))

        view.txtViewAllShifts.text = LabelManager.getLabel("view_all_shifts")

        val trialExpiredLayout = view.findViewById<View>(R.id.noSubscriptionLayout)
        trialExpiredLayout.findViewById<TextView>(R.id.txtFreeTrialResult).text = LabelManager.getLabel("trial_expired")
        trialExpiredLayout.findViewById<TextView>(R.id.upgrade).text = LabelManager.getLabel("upgrade")

        view.txtNoShiftsEmployee.text = LabelManager.getLabel("no_shift_for_today_yet")
        view.txtKeepTeamPosted.text = LabelManager.getLabel("keep_your_team_posted")

        val btnBuildSchedule = view.btnBuild
        btnBuildSchedule.text = LabelManager.getLabel("build_schedule").uppercase(locale = LabelManager.locale)
        btnBuildSchedule.setOnClickListener {
            // Throttled through the shared lastClickTime; see the field.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                // When share-invite is disabled, the trial-expired dialog opens instead of
                // AddShiftActivity.
                if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                    FreeTrialExpiredDialog(mContext).show()
                } else {
                    val addShiftIntent = Intent(mContext, AddShiftActivity::class.java)
                    addShiftIntent.putExtra("updateUnpublishedPosts", false)
                    startActivity(addShiftIntent)
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }

        // Only sets texts and hides the loading bar; the banner's visibility is set later by
        // setNoInternetVisibility.
        if (!App.isOnline()) {
            hide(view.freshDataProgressBar)
            val noInternetLayout = view.findViewById<View>(R.id.noInternetLayout)
            noInternetLayout.findViewById<TextView>(R.id.no_internet_header).text = LabelManager.getLabel("no_internet_connection")
            noInternetLayout.findViewById<TextView>(R.id.no_internet_description).text = LabelManager.getLabel("no_internet_connection_description")
        }

        // Both the upgrade link and the remove icon open the same trial-expired dialog.
        if(!SharedPreferencesUtil.isShareInviteEnabled()) {
              show(view.findViewById<View>(R.id.noSubscriptionLayout))
              view.findViewById<View>(R.id.noSubscriptionLayout).findViewById<TextView>(R.id.upgrade).setOnClickListener {
                  FreeTrialExpiredDialog(mContext).show()
              }
              view.findViewById<View>(R.id.noSubscriptionLayout).findViewById<ImageView>(R.id.remove).setOnClickListener {
                  FreeTrialExpiredDialog(mContext).show()
              }
        }

        // The refresh spinner is cleared at the end of the dashboardData observer.
        view.swipeRefreshLayout.setOnRefreshListener {
            timeClockViewModel.refreshDashboardData()
        }

        // Hides the badge and marks notifications read before opening the list.
        view.menuDashboard.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                hide(view.notificationCircle)
                hide(view.txtNotifications)
                timeClockViewModel.markNotificationsAsRead()
                val notificationsFragment = NotificationsFragment.newInstance()
                addFragment(childFragmentManager, R.id.dashboardRoot, notificationsFragment, "NotificationsFragment", true)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
        // The dismissal is stored as a preference that onResume, reload and the dashboard observer
        // read. runBlocking waits for the write on the calling thread.
        view.unpublishedShiftsLayout.findViewById<AppCompatImageView>(R.id.dismissBtn).setOnClickListener {
            hide(view.unpublishedShiftsLayout)
            runBlocking {
                SharedPreferencesUtil.setClosedUnpublishedShiftsToast(true)
            }
        }
        // Passes the current week's start and end dates to MainActivity as a
        // NotificationDataValue.
        view.unpublishedShiftsLayout.setOnClickListener {
            val (startDate, endDate) = ScheduleUtils.getCurrentWeekRange()
            (activity as MainActivity).onNotificationReceived(NotificationDataValue(startDate, endDate, ""), true)
        }

        // Snaps the pager one card at a time; the same helper is passed to DotsScrollListener.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(view.rcvTimeCards)

        // Scroll state shared with the dots scroll listener
        val directionRef = AtomicReference<Boolean?>(true)

        // Starts at -1, a value no card position takes, before any scroll is seen.
        val previousIndexRef = AtomicReference<Int?>(-1)

        view.rcvTimeCards.addOnScrollListener(DotsScrollListener(directionRef, snapHelper, previousIndexRef, this, view))

        // Replaces the chronometer's own text on every tick with now minus clockStartTime, so the
        // chronometer base plays no part in what is shown.
        view.chronometer.setOnChronometerTickListener {
            view.chronometer.text = formatElapsed(System.currentTimeMillis() - clockStartTime)
        }

        // Boolean payloads on channel 1 toggle the offline banner; other payload types are
        // ignored.
        EventBus.subscribe(1, viewLifecycleOwner) { data ->
            (data as? Boolean)?.let {
                setNoInternetVisibility(view, it)
            }
        }

        // A success that carries a TimeSheet updates the adapter and clears loading. Any other
        // success payload is reposted on channel 0 as a SuccessMessage. The progress bar is hidden
        // for every state.
        timeClockViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            hide(view.progressBar)
            if(uiState is UiState.Success){
                (uiState.data as? TimeSheet)?.let { localTimeSheet ->
                    if (::todayShiftsAdapter.isInitialized) {
                        todayShiftsAdapter.setActiveTimeSheet(localTimeSheet)
                    }
                    ProgressHelper.setLoading(requireContext(), false)
                    // Only a sheet without a shiftId replaces activeTimeSheet and redraws the
                    // button; a sheet with a shiftId updates the adapter only.
                    if (localTimeSheet.shiftId == null) {
                        activeTimeSheet = localTimeSheet
                        updateClockButton(view, false)
                    }
                } ?:  EventBus.post(0, SuccessMessage(uiState.message, uiState.title))
            }
        }

        // Errors are forwarded on channel 0 as ErrorEvent. Success and other states only hide the
        // progress bar.
        dashboardViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            hide(view.progressBar)
            when (uiState) {
                is UiState.Success ->
                {
                }
                is UiState.Error ->
                {
                    EventBus.post(0, ErrorEvent(uiState.message, uiState.title))
                }

                else -> { }
            }
        }

        // Each action result is reposted on channel 0 as a success message.
        dashboardViewModel.actionResult.observe(viewLifecycleOwner) { result ->
            EventBus.post(0, SuccessMessage(result.message))
        }

        // Shows progress and refetches; the progress bar is hidden again at the end of the
        // dashboardData observer.
        dashboardViewModel.secondaryActionResult.observe(viewLifecycleOwner) {
            show(view.progressBar)
            timeClockViewModel.refreshDashboardData()
        }

        // Main binding path, run once per dashboard response. The fields are stored first because
        // updateClockButton and the click listeners read them.
        timeClockViewModel.dashboardData.observe(viewLifecycleOwner) { response ->
            activeTimeSheet = response.activeTimeSheet
            dashboardResponse = response
            userPermission = response.userPermission

            // For non-owners, a false startUnscheduledShift denies the action. Otherwise the role
            // picks the field: role 1 uses the admin field, 2 the manager field, 3 the employee
            // field, with null read as false. Example: role 2 with a null manager field gives
            // false.
            if(!SharedPreferencesUtil.isOwner()) {
                if (userPermission?.startUnscheduledShift == false) {
                    canStartUnscheduledShift = false
                } else {
                    when(SharedPreferencesUtil.getLoggedUserRole()) {
                        1 -> canStartUnscheduledShift = userPermission?.startUnscheduledShiftAdmin ?: false
                        2 -> canStartUnscheduledShift = userPermission?.startUnscheduledShiftManager ?: false
                        3 -> canStartUnscheduledShift = userPermission?.startUnscheduledShiftEmployee ?: false
                    }
                }
            }

            // Reads the offline banner's visibility as the previous update left it, because
            // setNoInternetVisibility runs only at the end of this observer.
            if(response.unpublishedShiftsCount > 0 && view.noInternetLayout.visibility == View.GONE && App.isOnline() && !SharedPreferencesUtil.isClosedUnpublishedShiftsToast)
                show(view.unpublishedShiftsLayout)
            else
                hide(view.unpublishedShiftsLayout)

            view.findViewById<TextView>(R.id.txtGreeting).text = response.title
            // The description is rendered as HTML-spanned text.
            view.findViewById<TextView>(R.id.txtToday).setText(toSpannedHtml(response.description), TextView.BufferType.SPANNABLE)

            if (response.notifications > 0) {
                show(view.notificationCircle)
                show(view.txtNotifications)
                view.txtNotifications.text = response.notifications.toString()
            } else {
                hide(view.notificationCircle)
                hide(view.txtNotifications)
            }

            // Rebound on every emission, and it reads activeTimeSheet at tap time. A running
            // unscheduled sheet (no shiftId, no end) opens the clock-out sheet; otherwise an
            // unscheduled shift is requested with null ids.
            view.btnClockInOut.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                    if (!SharedPreferencesUtil.isShareInviteEnabled()) {
                        FreeTrialExpiredDialog(mContext).show()
                    } else if (activeTimeSheet != null && activeTimeSheet?.shiftId == null && activeTimeSheet?.end == null) {
                        // Waits for positions and locations before building the sheet. NoPositions
                        // opens positions, Idle opens locations, and DataEvent clocks out with a
                        // null shift id; other events are ignored. A missing start time is passed
                        // as 0.
                        timeClockViewModel.observePositionsAndLocations().observe(viewLifecycleOwner) { (positions, locations) ->
                            val clockOutSheetView = layoutInflater.inflate(R.layout.un_scheduled_clock_out_details_dialog, null)
                            val clockOutSheet = ClockOutSheet(
                                mContext,
                                activeTimeSheet?.startTime ?: 0L,
                                Calendar.getInstance().timeInMillis,
                                locations,
                                positions
                            ) { clockOutEvent ->
                                when (clockOutEvent) {
                                    is ClockOutEvent.NoPositions -> addFragment(childFragmentManager, R.id.dashboardRoot, PositionsFragment.newInstance(), "JobPositionsFragment", true)
                                    is ClockOutEvent.Idle -> addFragment(childFragmentManager, R.id.dashboardRoot, LocationsFragment.newInstance(), "LocationsFragment", true)
                                    is ClockOutEvent.DataEvent -> timeClockViewModel.clockOut(
                                        clockOutEvent.clockOutTime,
                                        null,
                                        clockOutEvent.position?.positionId,
                                        clockOutEvent.location?.id,
                                        clockOutEvent.note
                                    )
                                    else -> {}
                                }
                            }
                            clockOutSheet.setContentView(clockOutSheetView)
                            clockOutSheet.show()
                        }
                    } else {
                        timeClockViewModel.requestShift(null, null, null)
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }

            // Card taps either open details, which require a non-null shiftId, or act on the
            // card's status. Status 0 requests the shift and status 1 clocks out at the current
            // time; any other status does nothing.
            val callback: (TodayShiftsAdapter.TodayFenneLia) -> Unit = { todayFenneLia ->
                if(todayFenneLia.details) {
                    showShiftBottomSheet(view)
                    dashboardViewModel.getShiftDetails(todayFenneLia.shiftId!!, 2).observe(viewLifecycleOwner) { shiftDetails ->
                        bottomSheetDialog?.showDetails(shiftDetails)
                    }
                } else {
                    when (todayFenneLia.status) {
                        0 -> timeClockViewModel.requestShift(
                            todayFenneLia.shiftId,
                            todayFenneLia.positionId,
                            todayFenneLia.locationId
                        )

                        1 -> timeClockViewModel.clockOut(
                            System.currentTimeMillis(),
                            todayFenneLia.shiftId,
                            todayFenneLia.positionId,
                            todayFenneLia.locationId,
                            null
                        )
                    }
                }
            }

            // Rebuilt per response with that response's sheet; the uiState observer can later push
            // a newer sheet into it.
            todayShiftsAdapter = TodayShiftsAdapter(response.activeTimeSheet, response.todayShifts, callback)
            view.rcvTimeCards.adapter = todayShiftsAdapter

            // Role 3 gets the employee layout; every other role, including an owner's, gets the
            // manager layout.
            if (SharedPreferencesUtil.getLoggedUserRole() == 3) {
                bindEmployeeLayout(view,response)
            } else {
                bindManagerLayout(view, response)
            }
            // Runs after binding, so the banner and all spinners reflect the finished update.
            setNoInternetVisibility(view, App.isOnline())
            view.swipeRefreshLayout.isRefreshing = false
            hide(view.freshDataProgressBar)
            hide(view.progressBar)
        }
    }

    /**
     * Same steps as onResume; the value argument is not used.
     */
    override fun reload(value: Any?) {
        if(SharedPreferencesUtil.isClosedUnpublishedShiftsToast)
            view?.findViewById<View>(R.id.unpublishedShiftsLayout)?.let { hide(it) }
        timeClockViewModel.refreshDashboardData()
    }

    /**
     * Stores the context that the views, dialogs and adapters built later depend on.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Drops references to the last response and the timer. canStartUnscheduledShift and
     * clockStartTime keep their values.
     */
    override fun onDestroy() {
        super.onDestroy()
        activeTimeSheet = null
        dashboardResponse = null
        chronometer = null
    }
}

// The fragment's views, looked up by id
private val View.timeCard: View get() = findViewById(R.id.timeCard)
/**
 * Each getter runs findViewById on every access, searching the whole tree of the root view the
 * binders pass in.
 */
private val View.rcvTimeCards: RecyclerView get() = findViewById(R.id.rcvTimeCards)
private val View.dotsLayout: LinearLayout get() = findViewById(R.id.dotsLayout)
private val View.btnClockInOut: AppCompatButton get() = findViewById(R.id.btnClockInOut)
private val View.noItemsLayout: View get() = findViewById(R.id.noItemsLayout)
private val View.noScheduleLayout: View get() = findViewById(R.id.noScheduleLayout)
private val View.rcvOpenShifts: RecyclerView get() = findViewById(R.id.rcvOpenShifts)
private val View.openShiftDivider: View get() = findViewById(R.id.openShiftDivider)
private val View.txtOpenShiftsAvailable: TextView get() = findViewById(R.id.txtOpenShiftsAvailable)
private val View.txtViewAllShifts: TextView get() = findViewById(R.id.txtViewAllShifts)
private val View.noInternetLayout: View get() = findViewById(R.id.noInternetLayout)
private val View.imgStatus: View get() = findViewById(R.id.imgStatus)
/**
 * Resolves the same view that onViewCreated caches in the fragment's chronometer field.
 */
private val View.chronometer: Chronometer get() = findViewById(R.id.chronometer)
private val View.fragmentDescription: TextView get() = findViewById(R.id.fragmentDescription)
private val View.txtNoShiftsEmployee: TextView get() = findViewById(R.id.txtNoShiftsEmployee)
private val View.txtKeepTeamPosted: TextView get() = findViewById(R.id.txtKeepTeamPosted)
private val View.btnBuild: AppCompatButton get() = findViewById(R.id.btnBuild)
private val View.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
private val View.menuDashboard: View get() = findViewById(R.id.menuDashboard)
private val View.notificationCircle: View get() = findViewById(R.id.notificationCircle)
private val View.txtNotifications: TextView get() = findViewById(R.id.txtNotifications)
private val View.unpublishedShiftsLayout: View get() = findViewById(R.id.unpublishedShiftsLayout)
/**
 * Hidden only when the app is offline at creation and after each dashboard response, unlike
 * progressBar, which every observer hides.
 */
private val View.freshDataProgressBar: View get() = findViewById(R.id.freshDataProgressBar)
private val View.progressBar: View get() = findViewById(R.id.progressBar)
