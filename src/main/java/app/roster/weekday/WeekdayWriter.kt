/*
 * Saves a batch of Weekday entities by handing the whole list to the DAO's insertAll, from a
 * coroutine.
 */
package app.roster.weekday

import com.solvinia.jallalin.database.entities.Weekday
import dao.WeekdayDao

class WeekdayWriter(
    private val weekdayDao: WeekdayDao
) {
    suspend fun saveWeekdays(weekdays: List<Weekday>) {
        weekdayDao.insertAll(weekdays)
    }
}
