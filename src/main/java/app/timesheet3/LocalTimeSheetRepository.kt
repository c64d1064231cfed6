/*
 * Forwards time-sheet reads and writes to TimeSheetDao, one DAO call per method, so callers must
 * run them from a coroutine.
 */
package app.timesheet3

import com.solvinia.jallalin.database.entities.TimeSheet
import dao.TimeSheetDao

class LocalTimeSheetRepository(
    private val timeSheetDao: TimeSheetDao
) {

    suspend fun insertTimeSheet(table: TimeSheet) {
        timeSheetDao.insert(table)
    }

    suspend fun getActiveTimeSheet() = timeSheetDao.getActiveTimeSheet()
    suspend fun getTimeSheetForShift(shiftId: Int) =
        timeSheetDao.getTimeSheetForShift(shiftId)

    suspend fun getCurrentTimeSheet() =
        timeSheetDao.getLastTimeSheet()

    suspend fun updateTimeSheet(table: TimeSheet) {
        timeSheetDao.update(table)
    }

    /**
     * Archiving deletes the row through the DAO rather than marking it.
     */
    suspend fun archiveTimeSheet(table: TimeSheet) {
        timeSheetDao.delete(table)
    }
}
