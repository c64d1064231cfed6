/*
 * Runs as a suspending callback that closes the active time sheet, or the one for the given shift,
 * and does nothing if none is found. On the IO dispatcher it sets the end time, location,
 * position, note and time zone data on the found time sheet, saves it, and queues a sync. It then
 * lowers the cached team activity counter and rewrites the dashboard description from today's
 * shift count. Last, it publishes the closed time sheet to uiState on the main dispatcher.
 */
package app.dashboard2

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
 * Closes the matching time sheet, updates the cached team activity and
 * dashboard description, and publishes the closed time sheet.
 */
class ClockOutLauncher(
    private val shiftId: Int?,
    private val viewModel: DashboardViewModel,
    private val time: Long,
    private val locationId: Int?,
    private val positionId: Int?,
    private val note: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val timeSheet = if (shiftId == null) {
                viewModel.localTimeSheetRepository.getActiveTimeSheet()
            } else {
                viewModel.localTimeSheetRepository.getTimeSheetForShift(shiftId)
            }

            if (timeSheet == null) {
                return@withContext
            }

            // apply changes and returns the loaded object, so newTimeSheet and timeSheet are the
            // same instance; end comes from the passed time rather than the current clock, and a
            // null location, position or note replaces any earlier value.
            val newTimeSheet = timeSheet.apply {
                status = 1
                end = this@ClockOutLauncher.time.formatUtcDefault()
                this.locationId = this@ClockOutLauncher.locationId
                this.positionId = this@ClockOutLauncher.positionId
                this.note = this@ClockOutLauncher.note
                // Time zone data is read again here, replacing whatever the time sheet held.
                timezoneOffset = KeyboardUtils.getTimezoneOffset()
                timezoneDst = KeyboardUtils.isDaylightSavingTime()
                isSynchronized = false
            }

            viewModel.localTimeSheetRepository.updateTimeSheet(newTimeSheet)
            TimeSheetSyncScheduler.enqueueSync(App.getInstance(), false)

            viewModel.localDashboardRepository.getTeamActivity()?.let { activity ->
                if (activity.lanriLin > 0) {
                    activity.lanriLin = activity.lanriLin - 1
                }
                viewModel.localDashboardRepository.updateTeamActivity(activity)
            }

            viewModel.getLocalDashboardData(null)?.let { data ->
                val noShifts = LabelManager.getLabel("no_scheduled_shifts")
                // With two shifts today, %shifts% in the reminder label becomes 2; an empty list
                // falls back to the no-shifts label.
                data.description = if (data.todayShifts.isNotEmpty()) LabelManager.getLabel("dashboard_reminder").replace("%shifts%", data.todayShifts.size.toString()) else noShifts
                viewModel.postDashboardData(data)
            }

            withContext(Dispatchers.Main) {
                viewModel.uiState.value = UiState.Success("", null, newTimeSheet)
            }
        }
    }
}
