/*
 * Sends time-off create, update and delete calls to ApiService and returns each Retrofit Response
 * unchanged for the caller to inspect.
 */
package remote

import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

class RemoteTimeOffRepository(private val apiService: ApiService) {

    suspend fun createTimeOff(timeOff: TimeOff): Response<TimeOff> = apiService.createTimeOff(timeOff)

    /**
     * The path id is taken from the entity's own id field, and the entity is also sent as the
     * body.
     */
    suspend fun updateTimeOff(timeOff: TimeOff): Response<MessageResponse> =
        apiService.updateTimeOff(timeOff.id, timeOff)

    suspend fun deleteTimeOff(id: Int): Response<MessageResponse> = apiService.deleteTimeOff(id)
}
