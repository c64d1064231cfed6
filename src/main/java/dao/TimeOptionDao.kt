package dao

import androidx.room.Dao
import androidx.room.Query
import com.solvinia.jallalin.database.entities.TimeOption

/**
 * Data Access Object (DAO) for retrieving and managing [TimeOption]
 */
@Dao
interface TimeOptionDao : BaseDao<TimeOption> {

    @Query("SELECT * from TimeOption")
    suspend fun getTimeOption(): TimeOption?
}
