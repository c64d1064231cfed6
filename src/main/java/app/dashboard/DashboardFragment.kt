/*
 * Drives the dashboard screen. It shows today's date, an offline banner, a subscription prompt, a
 * notification badge, open shifts and a clock-in/out button with a running timer for unscheduled
 * timesheets. Three DashboardViewModel LiveData streams feed onPositionsLoaded, onDashboardLoaded
 * and onSummaryChanged, which store activeTimeSheet, positions and locations in fields.
 * updateClockState and the clock button's click handler both read activeTimeSheet to choose
 * between clocked-in and clocked-out behaviour. viewModelFactory must be assigned, and onAttach
 * must have set mContext, before onCreateView runs, because onCreateView reaches viewModel through
 * observeViewModel.
 */
package app.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.binding.DashboardUnScheduledClockInBinding
import app.clock.ClockOutEvent
import app.events.Reloadable
import app.state.UiState
import app.dashboard2.DashboardViewModel
import app.dialogs.ClockOutSheet
import app.dialogs.FreeTrialExpiredDialog
import app.locations.LocationsFragment
import app.prefs.SharedPreferencesUtil
import app.common.ProgressHelper
import app.ui.extensions.DateUtils
import app.ui.extensions.ViewUtils
import com.solvinia.jallalin.App
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.entities.DashboardResponse
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.TimeSheet
import com.solvinia.jallalin.database.entities.UserPosition
import notifications.NotificationsFragment
import positions.ui.PositionsFragment
import shifts.ui.OpenShiftsAdapter
import java.util.Calendar

class DashboardFragment : BaseFragment(), Reloadable {

    /**
     * Ignores its argument and does nothing.
     */
    override fun reload(data: Any?) = Unit

    /**
     * Must be set before viewModel is first read, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily on first access and scoped to this fragment, so repeated reads return the
     * same instance.
     */
    private val viewModel: DashboardViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[DashboardViewModel::class.java]
    }
    private lateinit var mContext: Context
    /**
     * Latest timesheet from the dashboard or the summary stream; null means nothing has loaded yet
     * or no sheet is active.
     */
    private var activeTimeSheet: TimeSheet? = null
    private var dashboardResponse: DashboardResponse? = null
    /**
     * Kept so resetChronometer can reach the view; it is cleared in onDestroy.
     */
    private var chronometer: Chronometer? = null
    /**
     * Cached from observePositionsAndLocations and handed to ClockOutSheet; the list stays empty
     * until the first emission.
     */
    private var positions: List<UserPosition> = mutableListOf()
    private var locations: List<Location> = mutableListOf()


    /**
     * Stops the timer, hides the status icon and timer, and leaves the button visible with the
     * blue background.
     */
    private fun showClockedOut(binding: DashboardUnScheduledClockInBinding) {
        resetChronometer()
        ViewUtils.hide(binding.imgStatus)
        ViewUtils.hide(binding.chronometer)
        binding.btnClockInOut.setBackgroundResource(R.drawable.rounded_background_20_blue_sea)
        ViewUtils.show(binding.btnClockInOut)
    }

    /**
     * Text is filled from elapsedMillis at once so the display is right before the first tick;
     * each later tick overwrites it from the timesheet's start time, not from the Chronometer
     * base.
     */
    private fun showClockedIn(binding: DashboardUnScheduledClockInBinding, elapsedMillis: Long) {
        ViewUtils.show(binding.imgStatus)
        ViewUtils.show(binding.chronometer)
        ViewUtils.show(binding.btnClockInOut)
        binding.btnClockInOut.setBackgroundResource(R.drawable.rounded_background_20_valencia)
        chronometer?.base = 0
        binding.chronometer.text = ViewUtils.formatElapsed(elapsedMillis)
        binding.chronometer.start()
    }

    private fun resetChronometer() {
        chronometer?.base = 0
        chronometer?.stop()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Stored for dialogs, the shifts adapter and ProgressHelper, which all run after attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DashboardUnScheduledClockInBinding.inflate(inflater, container, false)
        chronometer = binding.chronometer
        val dateFormat = "EEEE, MMM dd"
        binding.txtReminder.text = DateUtils.formatDate(Calendar.getInstance().time, dateFormat)
        // Connectivity is checked only here, so the banner does not change while the view exists.
        if (App.isOnline()) {
            ViewUtils.hide(binding.noInternetLayout.errorView)
        } else
            ViewUtils.show(binding.noInternetLayout.errorView)

        // Both the cancel button and the details text open the same FreeTrialExpiredDialog.
        if (!SharedPreferencesUtil.isShareInviteEnabled()) {
            ViewUtils.show(binding.noSubscriptionLayout.noSubscriptionRoot)
            binding.noSubscriptionLayout.cancelButton.setOnClickListener {
                onSubscriptionButtonClicked(
                    it
                )
            }

            binding.noSubscriptionLayout.subscriptionDetailsTV.setOnClickListener {
                onSubscriptionDetailsClicked(
                    it
                )
            }
        }

        binding.imgNotification.setOnClickListener { onNotificationsClicked(it) }
        binding.btnClockInOut.setOnClickListener { onClockButtonClicked(it) }
        binding.chronometer.setOnChronometerTickListener {
            onChronometerTick(binding, it)
        }
        // Observers are tied to viewLifecycleOwner, so they stop delivering when the view is
        // destroyed.
        observeViewModel(binding)
        return binding.root
    }

    private fun onPositionsLoaded(pair: Pair<List<UserPosition>, List<Location>>) {
        val (positions, locations) = pair
        this.positions = positions
        this.locations = locations
    }

    /**
     * Runs on every dashboard emission. A count above 0 shows the bell, circle and number; 0 hides
     * all three.
     */
    private fun onDashboardLoaded(
        binding: DashboardUnScheduledClockInBinding,
        response: DashboardResponse
    ) {
        activeTimeSheet = response.activeTimeSheet
        dashboardResponse = response
        binding.txtSubtitle.text = response.title
        binding.txtTitle.text = response.description
        if (response.notifications > 0) {
            ViewUtils.show(binding.imgNotification)
            ViewUtils.show(binding.notificationCircle)
            ViewUtils.show(binding.txtNotifications)
            binding.txtNotifications.text = response.notifications.toString()
        } else {
            ViewUtils.hide(binding.imgNotification)
            ViewUtils.hide(binding.notificationCircle)
            ViewUtils.hide(binding.txtNotifications)
        }
        // Passing false keeps the button visible unless the active sheet belongs to a shift.
        updateClockState(binding, false)
        binding.txtSubtitle.text = response.title
        binding.txtTitle.text = response.description
        // A new adapter is built on each load; shift clicks go to onOpenShiftClicked.
        binding.rcvShifts.adapter =
            OpenShiftsAdapter(
                mContext,
                response.openShifts,
                ::onOpenShiftClicked
            )
        ViewUtils.hide(binding.progressBar)
    }


    /**
     * Acts only on a Success2 state carrying a TimeSheet. Loading stops for any such sheet, but
     * only a sheet without a shiftId replaces activeTimeSheet.
     */
    private fun onSummaryChanged(binding: DashboardUnScheduledClockInBinding, state: UiState) {
        if (state is UiState.Success2) {
            val data = state.data
            if (data is TimeSheet) {

                ProgressHelper.setLoading(mContext, false)

                if (data.shiftId == null) {
                    activeTimeSheet = data
                    updateClockState(binding, false)
                }
            }
        }
    }


    // Without a shift, an unscheduled sheet with status 0 is running; otherwise the clock button is hidden
    private fun updateClockState(
        binding: DashboardUnScheduledClockInBinding,
        hideClockButton: Boolean,
    ) {
        // Example: no sheet gives shiftId null, so isUnscheduled is true, and a null status is not
        // 0, so the clocked-out view shows. With status 0, startTime 10000 and now 70000, the
        // timer starts at 60000 ms; a null startTime gives 0.
        val isUnscheduled =
            activeTimeSheet?.shiftId == null && !hideClockButton
        if (isUnscheduled) {
            if (activeTimeSheet?.status != 0) {
                showClockedOut(binding)
            } else {
                showClockedIn(
                    binding,
                    System.currentTimeMillis() - (activeTimeSheet?.startTime
                        ?: System.currentTimeMillis())
                )
            }
        } else {
            showClockedOut(binding)
            ViewUtils.hide(binding.btnClockInOut)
        }
    }


    /**
     * Drops the cached state and the chronometer reference so no view is held after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        activeTimeSheet = null
        dashboardResponse = null
        positions = mutableListOf()
        locations = mutableListOf()
        chronometer = null
    }


    private fun onSubscriptionButtonClicked(view: View) {
        showSubscriptionDialog()
    }

    private fun showSubscriptionDialog() {
        val dialog = FreeTrialExpiredDialog(mContext)
        dialog.show()
    }


    private fun onSubscriptionDetailsClicked(view: View) {
        showSubscriptionDialog()
    }

    /**
     * Receives the Int from OpenShiftsAdapter and does nothing with it.
     */
    private fun onOpenShiftClicked(view: Int) {
    }

    /**
     * Notifications are marked read before NotificationsFragment is added over dashboardRoot.
     */
    private fun onNotificationsClicked(view: View) {
        viewModel.markNotificationsAsRead()
        ViewUtils.addFragment(
            childFragmentManager,
            R.id.dashboardRoot,
            NotificationsFragment.newInstance(),
            "NotificationsFragment",
            true
        )
    }

    private fun onClockButtonClicked(view: View) {
        // No sheet, a shift sheet or an ended sheet leads to a clock-in request with all arguments
        // null. Only an open unscheduled sheet opens the clock-out sheet.
        if (activeTimeSheet == null || activeTimeSheet?.shiftId != null || activeTimeSheet?.end != null) {
            viewModel.requestShift(null, null, null)
        } else {
            val sheetContentView: View =
                layoutInflater.inflate(R.layout.un_scheduled_clock_out_details_dialog, null)
            // Gets the start time (0 if missing), the current time and the cached lists; its
            // callback reports the user's choice as a ClockOutEvent.
            val bottomSheetDialog =
                ClockOutSheet(
                    mContext,
                    activeTimeSheet?.startTime ?: 0,
                    Calendar.getInstance().timeInMillis,
                    (locations),
                    (positions)
                ) {
                    when (it) {
                        is ClockOutEvent.DataEvent -> {
                            // The second argument is always null here; position and location ids
                            // stay null when nothing was selected.
                            viewModel.clockOut(
                                it.clockOutTime,
                                null,
                                it.position?.id,
                                it.location?.id,
                                it.note
                            )
                        }

                        is ClockOutEvent.Idle ->
                            ViewUtils.addFragment(
                                childFragmentManager,
                                R.id.dashboardRoot,
                                LocationsFragment.newInstance(),
                                "LocationsFragment",
                                true
                            )

                        is ClockOutEvent.NoPositions -> ViewUtils.addFragment(
                            childFragmentManager,
                            R.id.dashboardRoot,
                            PositionsFragment.newInstance(),
                            "JobPositionsFragment",
                            true
                        )
                        else -> {}
                    }
                }
            bottomSheetDialog.setContentView(sheetContentView)
            bottomSheetDialog.show()
        }
    }

    /**
     * The c parameter is unused. Elapsed time comes from the start time, and a missing start time
     * shows 0.
     */
    private fun onChronometerTick(binding: DashboardUnScheduledClockInBinding, c: Chronometer) {

        binding.chronometer.text = ViewUtils.formatElapsed(
            System.currentTimeMillis() - (activeTimeSheet?.startTime
                ?: System.currentTimeMillis())
        )
    }

    /**
     * Registers the three streams that fill this fragment's state.
     */
    private fun observeViewModel(binding: DashboardUnScheduledClockInBinding) {
        viewModel.observePositionsAndLocations()
            .observe(viewLifecycleOwner) { onPositionsLoaded(it) }
        viewModel.dashboardData.observe(viewLifecycleOwner) { onDashboardLoaded(binding, it) }
        viewModel.uiState.observe(viewLifecycleOwner) { onSummaryChanged(binding, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
