/*
 * Reads and stores the local time-option record through TimeOptionDao; both calls suspend and need
 * a coroutine.
 */
package app.timeoption

import com.solvinia.jallalin.database.entities.TimeOption
import dao.TimeOptionDao

class TimeOptionRepository(private val timeOptionDao: TimeOptionDao) {

    suspend fun saveTimeOption(timeOption: TimeOption) {
        timeOptionDao.insert(timeOption)
    }

    suspend fun getTimeOption(): TimeOption? = timeOptionDao.getTimeOption()
}
