package dao

import androidx.room.Dao
import androidx.room.Query
import com.solvinia.jallalin.database.entities.TimeSheet

/**
 * Data Access Object (DAO) for retrieving and managing [TimeSheet]
 */
@Dao
interface TimeSheetDao : BaseDao<TimeSheet> {

    @Query("SELECT * from time_sheet_table WHERE shift_id= :shiftId")
    suspend fun getTimeSheetForShift(shiftId : Int): TimeSheet

    @Query("SELECT * from time_sheet_table ORDER BY created_at DESC LIMIT 1")
    suspend fun getLastTimeSheet(): TimeSheet

    @Query("SELECT * from time_sheet_table WHERE end_time IS NULL ORDER BY created_at DESC LIMIT 1")
    suspend fun getActiveTimeSheet(): TimeSheet
}
