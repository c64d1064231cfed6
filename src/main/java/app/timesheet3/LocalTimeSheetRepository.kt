package app.timesheet3

import com.solvinia.jallalin.database.entities.TimeSheet
import dao.TimeSheetDao

class LocalTimeSheetRepository(
    private val timeSheetDao: TimeSheetDao
) {

    suspend fun insert(table: TimeSheet) {
        timeSheetDao.insert(table)
    }

    suspend fun getAll() = timeSheetDao.getActiveTimeSheet()
    suspend fun getById(shiftId: Int) =
        timeSheetDao.getTimeSheetForShift(shiftId)

    suspend fun getLatest() =
        timeSheetDao.getLastTimeSheet()

    suspend fun update(table: TimeSheet) {
        timeSheetDao.update(table)
    }

    suspend fun delete(table: TimeSheet) {
        timeSheetDao.delete(table)
    }
}
