/*
 * Wraps DashboardDao for the cached dashboard. It reads the stored response, today's and open
 * shifts, team activity and the active time sheet, and it writes them back through the DAO. List
 * reads never hand null to callers. saveDashboard passes all five parts to the single updateShifts
 * call.
 */
package app.dashboard

import com.solvinia.jallalin.database.entities.DashboardResponse
import com.solvinia.jallalin.database.entities.OpenShiftsItem
import com.solvinia.jallalin.database.entities.TeamActivity
import com.solvinia.jallalin.database.entities.TimeSheet
import com.solvinia.jallalin.database.entities.TodayShiftsItem
import dao.DashboardDao

class LocalDashboardRepository(private val dashboardDao: DashboardDao) {

    suspend fun getDashboard(): DashboardResponse? = dashboardDao.getDashboardData()

    /**
     * A null list from the DAO becomes an empty list.
     */
    suspend fun getTodayShifts(): List<TodayShiftsItem> = dashboardDao.getTodayShifts().orEmpty()

    /**
     * Drops null entries, so [a, null, b] becomes [a, b].
     */
    suspend fun getOpenShifts(): List<OpenShiftsItem> = dashboardDao.getOpenShifts().filterNotNull()

    suspend fun getTeamActivity(): TeamActivity? = dashboardDao.getTeamActivity()

    suspend fun getActiveTimeSheet(): TimeSheet? = dashboardDao.getActiveTimeSheet()

    suspend fun saveDashboard(
        dashboardResponse: DashboardResponse,
        todayShifts: List<TodayShiftsItem>,
        openShifts: List<OpenShiftsItem>,
        teamActivity: TeamActivity?,
        activeTimeSheet: TimeSheet?
    ) {
        // Team activity and the time sheet may be null here, while the response and both lists may
        // not.
        dashboardDao.updateShifts(dashboardResponse, todayShifts, openShifts, teamActivity, activeTimeSheet)
    }

    suspend fun updateTeamActivity(teamActivity: TeamActivity) {
        dashboardDao.updateTeamActivity(teamActivity)
    }

    suspend fun removeShift(shiftId: Int) {
        dashboardDao.deleteTodayShiftById(shiftId)
    }

    suspend fun markNotificationsAsRead() {
        dashboardDao.resetNotifications()
    }
}
