/*
 * Reads and replaces the stored TimeOff rows, either once or as LiveData that re-emits whenever
 * the table changes.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvinia.jallalin.database.entities.TimeOff

/**
 * Data Access Object (DAO) for retrieving and managing TimeOffs
 *
 */
@Dao
interface TimeOffDao : BaseDao<TimeOff> {

    @Query("SELECT * from time_off_table")
    fun getTimeOffs(): List<TimeOff>

    @Query("SELECT * from time_off_table")
    fun observeTimeOffs(): LiveData<List<TimeOff>>

    // Delete them all
    @Query("DELETE from time_off_table")
    suspend fun deleteAllTimeOffs()

    /**
     * REPLACE means a row whose primary key already exists is overwritten rather than failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTimeOffs(timeOffList: List<TimeOff>)

    /**
     * Deletes every row before inserting, so the table ends up holding exactly the given list; an
     * empty list leaves the table empty.
     */
    suspend fun updateTimeOffs(timeOffs: List<TimeOff>) {
        deleteAllTimeOffs()
        if (timeOffs.isEmpty())
            return
        insertTimeOffs(timeOffs)
    }

}
