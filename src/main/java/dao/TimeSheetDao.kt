/*
 * Looks up single TimeSheet rows: the newest open sheet for a shift, the newest open sheet with no
 * shift, or any unsynchronized sheet.
 */
package dao

import androidx.room.Dao
import androidx.room.Query
import com.solvinia.jallalin.database.entities.TimeSheet

/**
 * Data Access Object (DAO) for retrieving and managing [TimeSheet]
 */
@Dao
interface TimeSheetDao : BaseDao<TimeSheet> {

    /**
     * An open sheet has a null end; if several are open for the shift, ordering by id descending
     * returns the one with the highest id.
     */
    @Query("SELECT * FROM TimeSheet WHERE `end` IS NULL AND shiftId= :shiftId order by id desc LIMIT 1")
    suspend fun getTimeSheetForShift(shiftId : Int): TimeSheet?

    @Query("SELECT * FROM TimeSheet WHERE isSynchronized = 0 LIMIT 1")
    suspend fun getLastTimeSheet(): TimeSheet?

    @Query("SELECT * FROM TimeSheet WHERE `end` IS NULL AND shiftId IS NULL order by id desc LIMIT 1")
    suspend fun getActiveTimeSheet(): TimeSheet?
}
