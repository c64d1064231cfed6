/*
 * Runs as a suspending callback that opens a new time sheet only when no matching one exists. On
 * the IO dispatcher it looks up the active time sheet, or the one for the given shift, and stops
 * if one is found. Otherwise it builds and stores a new unsynchronized time sheet, queues a sync,
 * raises the cached team activity counter, and posts dashboard data with a new description. The UI
 * state is set last, on the main dispatcher, after local storage has been updated.
 */
package app.dashboard2

import com.solvinia.jallalin.database.entities.TimeSheet
import app.ui.extensions.formatMillis
import app.ui.extensions.formatUtcDefault
import app.sync.TimeSheetSyncScheduler
import com.solvinia.jallalin.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs.LabelManager
import app.state.UiState
import app.utils.KeyboardUtils

/**
 * Opens a new time sheet when none is active yet, updates the cached team
 * activity and dashboard description, and publishes the new time sheet.
 */
class ClockInLauncher(
    private val shiftId: Int?,
    private val viewModel: DashboardViewModel,
    private val positionId: Int?,
    private val locationId: Int?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // With no shiftId, any active time sheet blocks a new one; with a shiftId, only a time
            // sheet for that shift does.
            val timeSheet = if (shiftId == null) {
                viewModel.localTimeSheetRepository.getActiveTimeSheet()
            } else {
                viewModel.localTimeSheetRepository.getTimeSheetForShift(shiftId)
            }

            if (timeSheet != null) {
                // Returning here skips every later step, so storage, team activity and the UI
                // state stay untouched.
                return@withContext
            }

            val newTimeSheet = TimeSheet().apply {
                // One timestamp feeds startTime, start and localStart, so the three fields agree.
                val currentTime = System.currentTimeMillis()
                this.shiftId = this@ClockInLauncher.shiftId
                this.positionId = this@ClockInLauncher.positionId
                this.locationId = this@ClockInLauncher.locationId
                startTime = currentTime
                start = currentTime.formatUtcDefault()
                localStart = currentTime.formatMillis()
                status = 0
                this.userId = viewModel.userRepository.getUser().id
                timezoneOffset = KeyboardUtils.getTimezoneOffset()
                timezoneDst = KeyboardUtils.isDaylightSavingTime()
                isSynchronized = false
            }

            viewModel.localTimeSheetRepository.insertTimeSheet(newTimeSheet)
            // The sync is queued after the insert, so the new row with isSynchronized false is
            // already stored when it is scheduled.
            TimeSheetSyncScheduler.enqueueSync(App.getInstance(), false)

            // If no team activity is cached, this step is skipped; otherwise lanriLin grows by
            // one, for example 3 becomes 4.
            viewModel.localDashboardRepository.getTeamActivity()?.let { activity ->
                activity.lanriLin = activity.lanriLin + 1
                viewModel.localDashboardRepository.updateTeamActivity(activity)
            }

            viewModel.getLocalDashboardData(null)?.let { data ->
                data.description = LabelManager.getLabel("on_the_clock")
                viewModel.postDashboardData(data)
            }

            // The Success state carries an empty message and the new time sheet.
            withContext(Dispatchers.Main) {
                viewModel.uiState.value = UiState.Success("", null, newTimeSheet)
            }
        }
    }
}
