/*
 * Caches the dashboard in five Room tables and reads it back as single rows or lists. Dashboard,
 * team activity and timesheet reads take only the first row, so updateShifts wipes all five tables
 * before inserting one refresh. Smaller writes patch the cache between refreshes.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvinia.jallalin.database.entities.DashboardResponse
import com.solvinia.jallalin.database.entities.OpenShiftsItem
import com.solvinia.jallalin.database.entities.TeamActivity
import com.solvinia.jallalin.database.entities.TimeSheet
import com.solvinia.jallalin.database.entities.TodayShiftsItem

@Dao
interface DashboardDao{

    @Query("SELECT * FROM DashboardResponse Limit 1")
    suspend fun getDashboardData()  : DashboardResponse?

    @Query("SELECT * FROM TodayShiftsItem")
    suspend fun getTodayShifts()  : List<TodayShiftsItem>?

    @Query("SELECT * FROM OpenShiftsItem")
    suspend fun getOpenShifts(): List<OpenShiftsItem?>

    @Query("SELECT * FROM TeamActivity Limit 1")
    suspend fun getTeamActivity(): TeamActivity?

    @Query("Select * FROM TimeSheet Limit 1")
    suspend fun getActiveTimeSheet(): TimeSheet?



    @Query("DELETE FROM DashboardResponse")
    suspend fun clearDashboard()

    @Query("DELETE FROM TodayShiftsItem")
    suspend fun clearTodayShifts()

    @Query("DELETE FROM TeamActivity")
    suspend fun clearTeamActivity()

    /**
     * Deletes every row with that shiftId; an id with no match changes nothing.
     */
    @Query("DELETE FROM TodayShiftsItem WHERE shiftId = :id")
    suspend fun deleteTodayShiftById(id: Int)

    @Query("DELETE FROM OpenShiftsItem")
    suspend fun clearOpenShifts()

    @Query("DELETE FROM TimeSheet")
    suspend fun clearActiveTimeSheet()

    /**
     * Has no WHERE clause, so every dashboard row gets notifications set to 0.
     */
    @Query("UPDATE DashboardResponse set notifications=0")
    suspend fun resetNotifications()


    @Insert
    suspend fun insertDashboard(dashboardResponse: DashboardResponse?)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateTeamActivity(teamActivity: TeamActivity?)


    @Insert
    suspend fun insertTeamActivity(teamActivity: TeamActivity?)


    @Insert
    suspend fun insertTimeSheet(timeSheet: TimeSheet?)

    @Insert
    suspend fun insertOpenShifts(openShifts: List<OpenShiftsItem> )

    @Insert
    suspend fun insertTodayShifts(todayShifts: List<TodayShiftsItem> )


    /**
     * Runs as one transaction: if any insert fails, the clears roll back too and readers keep the
     * previous snapshot.
     */
    @Transaction
    suspend fun updateShifts(dashboardResponse: DashboardResponse,
                             todayShifts: List<TodayShiftsItem>,
                             openShifts: List<OpenShiftsItem>,
                             teamActivity: TeamActivity?,
                             activeTimeSheet: TimeSheet?){

            // Clearing first lets the plain @Insert calls, which abort on key conflicts, re-add
            // rows with the same keys.
            clearDashboard()
            clearTodayShifts()
            clearTeamActivity()
            clearOpenShifts()
            clearActiveTimeSheet()

            insertDashboard(dashboardResponse)

            if(activeTimeSheet != null)
                insertTimeSheet(activeTimeSheet)

            // Empty lists are skipped, leaving those tables empty.
            if(todayShifts.isNotEmpty())
                    insertTodayShifts(todayShifts)
            if(openShifts.isNotEmpty())
                    insertOpenShifts(openShifts)

            // A null value leaves the table empty, so getTeamActivity then returns null.
            if(teamActivity != null)
                    insertTeamActivity(teamActivity)


           }




}
