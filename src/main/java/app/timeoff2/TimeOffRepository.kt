/*
 * Passes time-off reads and writes straight to TimeOffDao, adding no caching or transformation of
 * its own.
 */
package app.timeoff2

import androidx.lifecycle.LiveData
import com.solvinia.jallalin.database.entities.TimeOff
import dao.TimeOffDao

class TimeOffRepository(private val timeOffDao: TimeOffDao) {

    suspend fun updateTimeOffs(timeOffs: List<TimeOff>) {
        timeOffDao.updateTimeOffs(timeOffs)
    }

    suspend fun insertTimeOff(table: TimeOff) {
        timeOffDao.insert(table)
    }

    /**
     * Not suspend, so the DAO call runs on whichever thread the caller uses.
     */
    fun getTimeOffs(): List<TimeOff> {
        return timeOffDao.getTimeOffs()
    }

    suspend fun updateTimeOff(table: TimeOff) {
        timeOffDao.update(table)
    }

    /**
     * Returns LiveData for observers instead of a one-time list.
     */
    fun observeTimeOffs(): LiveData<List<TimeOff>> {
        return timeOffDao.observeTimeOffs()
    }

    suspend fun deleteTimeOff(table: TimeOff) {
        timeOffDao.delete(table)
    }
}
