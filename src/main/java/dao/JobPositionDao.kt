package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.solvinia.jallalin.database.entities.Color
import com.solvinia.jallalin.database.entities.JobPosition

@Dao
interface JobPositionDao : BaseDao<JobPosition> {


    @Query("SELECT * FROM job_positions")
    suspend fun getJobPositions(): List<JobPosition>?

    @Query("SELECT * FROM job_positions")
    fun observeJobPositions(): LiveData<List<JobPosition>>

    @Query("SELECT * FROM colours")
    fun observeColors(): LiveData<List<Color>>

    @Query("DELETE FROM job_positions WHERE id = :jobId")
    suspend fun deleteJobPosition(jobId: Int)

    @Query("DELETE FROM job_positions")
    suspend fun deleteAllJobPositions()

    @Query("DELETE FROM colours")
    suspend fun deleteAllColors()


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertJobPositions(jobPositions: List<JobPosition>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertColors(colors: List<Color>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateJobPositions(jobPositions: List<JobPosition>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateColors(colors: List<Color>)

    @Transaction
    suspend fun updateAllJobPositions(positions: List<JobPosition>) {
        deleteAllJobPositions()
        if(positions.isEmpty()) return
        insertJobPositions(positions)

    }
    @Transaction
    suspend fun updateAllColours(colors: List<Color>) {
        deleteAllColors()
        if(colors.isEmpty()) return
        insertColors(colors)

    }




}
