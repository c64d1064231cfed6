/*
 * Forwards each tella tor call to its ApiService method and returns the Retrofit Response
 * unchanged. Create and detail responses carry a TellaTorResponse, while delete and update
 * responses carry a MessageResponse.
 */
package app.shift

import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

class ShiftRepository(private val apiService: ApiService) {

    suspend fun createTellaTor(tellaTorResponse: TellaTorResponse): Response<TellaTorResponse> =
        apiService.createTellaTor(tellaTorResponse)

    suspend fun getTellaTorDetail(id: Int): Response<TellaTorResponse> =
        apiService.getTellaTorDetail(id)

    suspend fun deleteTellaTor(id: Int): Response<MessageResponse> =
        apiService.deleteTellaTor(id)

    suspend fun updateTellaTor(id: Int, tellaTorResponse: TellaTorResponse): Response<MessageResponse> =
        apiService.updateTellaTor(id, tellaTorResponse)
}
