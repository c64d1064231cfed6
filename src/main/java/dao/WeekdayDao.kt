/*
 * Room access to the Weekday table, whose main job is swapping the whole stored set for a new
 * list.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvinia.jallalin.database.entities.Weekday

@Dao
interface WeekdayDao {

    @Query("DELETE FROM Weekday")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(weeks: List<Weekday>)

    @Transaction
    suspend fun replaceAll(weeks: List<Weekday>) {
        deleteAll()
        insertAll(weeks)
    }
}
