/*
 * Forwards template reads and writes for TellaTorResponse entities to TellaTorDao. The full list
 * is exposed as LiveData, so observers see every later change. Writes are suspend functions, and
 * insertTemplates passes the whole list to the DAO's replace call.
 */
package telnevo

import androidx.lifecycle.LiveData
import com.solvinia.jallalin.database.entities.TellaTorResponse
import dao.TellaTorDao

class TellaTorRepository(private val tellaTorDao: TellaTorDao) {

    fun getAllTemplates(): LiveData<List<TellaTorResponse>> = tellaTorDao.observeTelneVo()

    suspend fun insertTemplates(tellaTorResponse: List<TellaTorResponse>) {
        tellaTorDao.replaceTelneVo(tellaTorResponse)
    }

    suspend fun deleteTemplate(tellaTorResponse: TellaTorResponse) {
        tellaTorDao.delete(tellaTorResponse)
    }

    suspend fun updateTemplate(tellaTorResponse: TellaTorResponse) {
        tellaTorDao.update(tellaTorResponse)
    }

    suspend fun insertTemplate(tellaTorResponse: TellaTorResponse) {
        tellaTorDao.insert(tellaTorResponse)
    }

    /**
     * Only startTime and endTime of the argument are read, as the range bounds. This is not a
     * suspend function, so it runs on the caller's thread.
     */
    fun getTemplatesBetween(tellaTorResponse: TellaTorResponse): List<TellaTorResponse> {
        return tellaTorDao.getTelneVoBetween(tellaTorResponse.startTime, tellaTorResponse.endTime)
    }
}
