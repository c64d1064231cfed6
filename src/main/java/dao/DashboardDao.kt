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

    @Query("SELECT * FROM dashboard Limit 1")
    suspend fun getDashboardData()  : DashboardResponse?

    @Query("SELECT * FROM today_shifts")
    suspend fun getTodayShifts()  : List<TodayShiftsItem>?

    @Query("SELECT * FROM open_shifts")
    suspend fun getOpenShifts(): List<OpenShiftsItem?>

    @Query("SELECT * FROM team_activity Limit 1")
    suspend fun getTeamActivity(): TeamActivity?

    @Query("Select * FROM timesheet Limit 1")
    suspend fun getActiveTimeSheet(): TimeSheet?



    @Query("DELETE FROM dashboard")
    suspend fun clearDashboard()

    @Query("DELETE FROM today_shifts")
    suspend fun clearTodayShifts()

    @Query("DELETE FROM team_activity")
    suspend fun clearTeamActivity()

    @Query("DELETE FROM open_shifts WHERE id = :id")
    suspend fun deleteOpenShiftById(id: Int)

    @Query("DELETE FROM open_shifts")
    suspend fun clearOpenShifts()

    @Query("DELETE FROM timesheet")
    suspend fun clearActiveTimeSheet()

    @Query("DELETE FROM open_shifts")
    suspend fun deleteAllShifts()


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


    @Transaction
    suspend fun updateShifts(dashboardResponse: DashboardResponse,
                             todayShifts: List<TodayShiftsItem>,
                             openShifts: List<OpenShiftsItem>,
                             teamActivity: TeamActivity?,
                             activeTimeSheet: TimeSheet?){

            clearDashboard()
            clearTodayShifts()
            clearTeamActivity()
            clearOpenShifts()
            clearActiveTimeSheet()

            insertDashboard(dashboardResponse)

            if(activeTimeSheet != null)
                insertTimeSheet(activeTimeSheet)

            if(todayShifts.isNotEmpty())
                    insertTodayShifts(todayShifts)
            if(openShifts.isNotEmpty())
                    insertOpenShifts(openShifts)

            if(teamActivity != null)
                    insertTeamActivity(teamActivity)


           }




}
