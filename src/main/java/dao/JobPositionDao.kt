/*
 * Room access for the JobPosition and Color tables: one-shot reads, LiveData streams, bulk deletes
 * and replace-style inserts. The two update methods wrap a delete-all and an insert in one
 * transaction, so observers never see a half-replaced table.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvinia.jallalin.database.entities.Color
import com.solvinia.jallalin.database.entities.JobPosition

@Dao
interface JobPositionDao : BaseDao<JobPosition> {


    @Query("SELECT * FROM JobPosition")
    suspend fun getJobPositions(): List<JobPosition>?

    @Query("SELECT * FROM JobPosition")
    fun observeJobPositions(): LiveData<List<JobPosition>>

    @Query("SELECT * FROM Color")
    fun observeColors(): LiveData<List<Color>>

    @Query("DELETE FROM JobPosition WHERE id = :jobId")
    suspend fun deleteJobPosition(jobId: Int)

    @Query("DELETE FROM JobPosition")
    suspend fun deleteAllJobPositions()

    @Query("DELETE FROM Color")
    suspend fun deleteAllColors()


    /**
     * REPLACE means an incoming row whose primary key already exists overwrites the stored row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertJobPositions(jobPositions: List<JobPosition>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertColors(colors: List<Color>)

    @Transaction
    suspend fun updateJobPositions(positions: List<JobPosition>) {
        deleteAllJobPositions()
        // An empty list leaves the table cleared, not unchanged.
        if(positions.isEmpty()) return
        insertJobPositions(positions)

    }
    @Transaction
    suspend fun updateColors(colors: List<Color>) {
        deleteAllColors()
        if(colors.isEmpty()) return
        insertColors(colors)

    }




}
