/*
 * Wraps a JobPositionDao so callers can read, observe and write job positions and colors without
 * using the DAO directly. Suspend methods do one-shot reads and writes. The two observe methods
 * return the DAO's LiveData unchanged.
 */
package app.jobposition

import androidx.lifecycle.LiveData
import com.solvinia.jallalin.database.entities.Color
import com.solvinia.jallalin.database.entities.JobPosition
import dao.JobPositionDao

class JobPositionRepository(private val jobPositionDao: JobPositionDao) {

    suspend fun deleteJobPositionById(id: Int) = jobPositionDao.deleteJobPosition(id)

    /**
     * A null list from the DAO becomes an empty list, so callers never get null here.
     */
    suspend fun getJobPositions(): List<JobPosition> = jobPositionDao.getJobPositions().orEmpty()

    fun observeJobPositions(): LiveData<List<JobPosition>> = jobPositionDao.observeJobPositions()

    fun observeColors(): LiveData<List<Color>> = jobPositionDao.observeColors()

    suspend fun insertJobPosition(table: JobPosition) {
        jobPositionDao.insert(table)
    }

    suspend fun updateJobPosition(table: JobPosition) =
        jobPositionDao.update(table)

    /**
     * Forwards to the DAO's updateColors rather than an insert method and returns its result.
     */
    suspend fun insertColors(colors: List<Color>) = jobPositionDao.updateColors(colors)

    /**
     * Sends the whole list in a single DAO call.
     */
    suspend fun replaceJobPositions(jobPositions: List<JobPosition>) =
        jobPositionDao.updateJobPositions(jobPositions)
}
