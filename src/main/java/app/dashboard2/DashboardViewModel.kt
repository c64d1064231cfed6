/*
 * Runs the dashboard screen. It loads a dashboard snapshot from the local store and, when online,
 * from the remote roster source, attaches user permissions, and publishes the result to
 * dashboardLiveData. loadDashboardData sends both the cached and the remote snapshot through
 * postDashboardData. That method drops ended shifts, picks which of today's shifts shows the clock
 * button, and posts a rebuilt DashboardResponse on the main thread. The user actions launch a
 * block object on viewModelScope, most of them on Dispatchers.IO, and hand it this view model.
 */
package app.dashboard2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dashboard.LocalDashboardRepository
import app.location.LocationRepository
import userpermissions.UserPermissionRepository as UserPermissionRepo
import app.remote.RosterRemoteSource
import app.schedule.ScheduleRepository
import app.timesheet3.LocalTimeSheetRepository
import app.base.BaseViewModel
import app.state.UiState
import app.ui.extensions.DateUtils
import app.user.repository.UserRepository
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.DashboardResponse
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.network.teamActivity.TeamActivityResponse
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * remoteUserPermissionRepository is the repository queried, with argument 1, whenever the cached
 * dashboard carries no userPermission.
 */
class DashboardViewModel(
    internal val localTimeSheetRepository: LocalTimeSheetRepository,
    internal val dashboardRepository: RosterRemoteSource,
    internal val localDashboardRepository: LocalDashboardRepository,
    internal val locationsRepository: LocationRepository,
    internal val userRepository: UserRepository,
    private val userPermissionRepository: UserPermissionRepo,
    private val remoteUserPermissionRepository: UserPermissionRepo,
    internal val scheduleRepository: ScheduleRepository
) : BaseViewModel() {
    /**
     * Written only on the main thread by postDashboardData. The UI reads it through dashboardData,
     * which hides the mutable type.
     */
    internal val dashboardLiveData = MutableLiveData<DashboardResponse>()
    internal val teamActivityLiveData = MutableLiveData<TeamActivityResponse>()

    // Expose LiveData to the UI
    val dashboardData: LiveData<DashboardResponse>
        get() = dashboardLiveData


    /**
     * Returns null when nothing is cached, but it can still make the remote permission call first.
     * The four lists come from separate repository reads and are set on the cached object.
     */
    internal suspend fun getLocalDashboardData(description: String?): DashboardResponse? {
        var dashboardData = localDashboardRepository.getDashboard()

        if (dashboardData != null) {
            dashboardData.todayShifts = localDashboardRepository.getTodayShifts()
            dashboardData.openShifts = localDashboardRepository.getOpenShifts()
            dashboardData.teamActivity = localDashboardRepository.getTeamActivity()
            dashboardData.activeTimeSheet = localDashboardRepository.getActiveTimeSheet()
        }

        // Fetch user permission
        var permission = localDashboardRepository.getDashboard()?.userPermission

        // A failed call or an empty body leaves permission null rather than throwing.
        if (permission == null) {
            val call = remoteUserPermissionRepository.fetchUserPermissions(1)
            if (call.isSuccessful && call.body() != null) {
                permission = call.body()
            }
        }
        // With no cached dashboard, the fetched permission is dropped and null is returned.
        dashboardData?.userPermission = permission

        // The description overrides the cached one only when both are non-null.
        if (description != null && dashboardData != null) {
            dashboardData.description = description
        }

        return dashboardData
    }

    /**
     * Posts the cached snapshot first so the screen fills at once, then replaces it with remote
     * data if online. Offline, only the cached snapshot is shown.
     */
    internal suspend fun loadDashboardData() {
        // Fetch data from local first

        val localDashboardData = getLocalDashboardData(null)

        if (localDashboardData != null) {
            postDashboardData(localDashboardData)
        }

        // Fetch data from remote if online
        if (!App.isOnline()) return

        // Get permissions
        var userPermission = localDashboardRepository.getDashboard()?.userPermission

        if (userPermission == null) {
            val call = remoteUserPermissionRepository.fetchUserPermissions(1)
            if (call.isSuccessful && call.body() != null) {
                userPermission = call.body()
            }
        }

        val response = dashboardRepository.getDashboardData()

        // Sync with local database
        val dashboardData = response.body()

        // An unsuccessful response or an empty body leaves the cached snapshot on screen and the
        // store unchanged.
        if (response.isSuccessful && dashboardData != null) {
            dashboardData.userPermission = userPermission
            localDashboardRepository.saveDashboard(
                dashboardData,
                dashboardData.todayShifts,
                dashboardData.openShifts,
                dashboardData.teamActivity,
                dashboardData.activeTimeSheet
            )

            // Only remote data is marked fresh here. Snapshots from getLocalDashboardData are
            // posted without setting this flag.
            dashboardData.isFreshData = true

            // Notify data
            postDashboardData(dashboardData)
        }
    }

    /**
     * Mutates the shift objects' showTimeClockButton and then posts a new DashboardResponse. The
     * clock index is the first previous shift if one exists. Otherwise it is the shift that got
     * the button, 0 when the loop ran but none qualified, or -1.
     */
    internal suspend fun postDashboardData(dashboardData: DashboardResponse) {

        // Determine whether to show or hide Clock-In/Clock-Out buttons
        val timeSheet = dashboardData.activeTimeSheet
        // Captured once, so every comparison below uses the same instant.
        val currentDate = Calendar.getInstance().time

        val todayShifts = dashboardData.todayShifts

        // Keep only the shifts that have not ended yet
        val filteredShifts = todayShifts.filter { shift ->
            shift.end != null && DateUtils.parseDate(shift.end!!) > currentDate
        }

        // Index of the first previous shift, -1 if there is none
        var shiftIndexWithClock = filteredShifts.indexOfFirst { it.isPrevious }

        // The button is computed only when no shift is marked previous and no open time sheet is
        // unlinked from a shift. An open sheet with a null shiftId skips the loop, leaving the
        // index at -1.
        if (shiftIndexWithClock == -1 && (timeSheet == null || timeSheet.shiftId != null || timeSheet.end != null)) {
            var shiftWithClock = false
            for ((index, shift) in filteredShifts.withIndex()) {
                if (shift.isPrevious) {
                    shift.showTimeClockButton = true
                }

                // The !! cannot fail here, because the filter above already excluded shifts with a
                // null end.
                val end = DateUtils.parseDate(shift.end!!)
                var shouldEnd = end > currentDate

                val startCal = DateUtils.parseCalendar(shift.start)

                // Example: a 09:00 start with minutesBeforeShiftStart 15 opens the clock only
                // after 08:45 while the shift has not ended. Without this setting, every remaining
                // shift qualifies.
                if (dashboardData.userPermission?.preventEarlyClockIn == true) {
                    // With preventEarlyClockIn the clock only opens the allowed minutes before the shift start
                    startCal.add(Calendar.MINUTE, -(dashboardData.userPermission?.minutesBeforeShiftStart ?: 0))
                    val startDate = startCal.time
                    shouldEnd = startDate < currentDate && DateUtils.parseDate(shift.end!!) > currentDate
                }

                // The first shift in list order wins, either because the open time sheet belongs
                // to it or because its clock window is open. shiftWithClock stops any later shift
                // from getting the button.
                if (!shiftWithClock && timeSheet != null && timeSheet.shiftId == shift.shiftId && timeSheet.end == null) {
                    shift.showTimeClockButton = true
                    shiftWithClock = true
                    shiftIndexWithClock = index
                } else if (!shiftWithClock && shouldEnd) {
                    shift.showTimeClockButton = true
                    shiftWithClock = true
                    shiftIndexWithClock = index
                } else {
                    shift.showTimeClockButton = false
                    // While no shift has won, the index moves from -1 to 0. An index already set
                    // by a winning shift is kept.
                    if (shiftIndexWithClock == 0 || shiftIndexWithClock == -1) {
                        shiftIndexWithClock = 0
                    }
                }
            }
        }

        // Carries filteredShifts, so ended shifts never reach the UI, together with the computed
        // clock index.
        val data = DashboardResponse(
            dashboardData.description,
            dashboardData.title,
            dashboardData.notifications,
            dashboardData.openShiftsCount,
            dashboardData.unpublishedShiftsCount,
            filteredShifts,
            dashboardData.openShifts,
            dashboardData.teamActivity,
            dashboardData.activeTimeSheet,
            shiftIndexWithClock,
            userPermission = dashboardData.userPermission
        )

        // Set new data
        withContext(Dispatchers.Main) {
            // LiveData.value must be set on the main thread, which is why this runs inside
            // withContext(Dispatchers.Main).
            dashboardLiveData.value = data
        }
    }


    fun getTeamActivityLiveData(): LiveData<TeamActivityResponse> {
        return teamActivityLiveData
    }

    //Locations and Positions live data
    fun observePositionsAndLocations(): LiveData<Pair<List<UserPosition>, List<Location>>> {
        // Each call creates and returns a new LiveData, so every caller gets its own stream filled
        // by the IO block.
        val result = MutableLiveData<Pair<List<UserPosition>, List<Location>>>()

        viewModelScope.launch {
            withContext(Dispatchers.IO, ObservePositionsAndLocations(this@DashboardViewModel, result))
        }

        return result
    }

    fun requestShift(shiftId: Int?, positionId: Int?, locationId: Int?) {
        // Runs the ClockInLauncher block on viewModelScope's default dispatcher, not on
        // Dispatchers.IO.
        viewModelScope.launch(
            block = ClockInLauncher(
                shiftId, this@DashboardViewModel, positionId,
                locationId
            )
        )
    }

    fun clockOut(
        endTime: Long, shiftId: Int?, positionId: Int?, locationId: Int?, note: String?
    ) {
        viewModelScope.launch(
            block = ClockOutLauncher(shiftId, this@DashboardViewModel, endTime,
                locationId, positionId, note)
        )
    }

    fun dropShift(shiftId: Int) {
        // Offline, the request is dropped silently, with no loading state and no error.
        if (!App.isOnline()) return

        viewModelScope.launch {
            // The loading state is set on the main scope before the drop runs on IO.
            uiState.value = UiState.Loading(true)

            withContext(Dispatchers.IO, DropShiftCoroutine(this@DashboardViewModel, shiftId))
        }
    }

    fun refreshDashboardData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO, FetchDashboardData(this@DashboardViewModel))
        }
    }

    fun getTeamActivity() {
        // Offline, nothing is launched, so teamActivityLiveData keeps its last value.
        if (!App.isOnline()) return

        viewModelScope.launch {
            withContext(Dispatchers.IO, LoadTeamActivity(this@DashboardViewModel))
        }
    }

    fun markNotificationsAsRead() {
        // Unlike dropShift and getTeamActivity, this has no online check before launching.
        viewModelScope.launch {
            withContext(Dispatchers.IO, MarkNotificationsRead(this@DashboardViewModel))
        }
    }

}
