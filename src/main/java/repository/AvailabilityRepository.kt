/*
 * Forwards availability calls to ApiService and returns each Retrofit Response as received. The
 * caller checks success and reads the body, and no result is stored here.
 */
package repository

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.availability.AvailabilityDetailResponse
import com.solvinia.jallalin.network.availability.AvailabilityRequest
import com.solvinia.jallalin.network.availability.AvailabilityResponse
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

class AvailabilityRepository(private val apiService: ApiService) {

    suspend fun createAvailability(availabilityRequest: AvailabilityRequest): Response<MessageResponse> =
        apiService.createAvailability(availabilityRequest)

    /**
     * Lists availabilities without a user id. The next method asks for one user's list by id.
     */
    suspend fun getAvailabilities(): Response<List<AvailabilityResponse>> =
        apiService.getAvailabilities()

    suspend fun getAvailabilitiesForUser(userId: Int): Response<List<AvailabilityResponse>> =
        apiService.getAvailabilitiesForUser(userId)

    suspend fun getAvailability(id: Int): Response<AvailabilityDetailResponse> =
        apiService.getAvailability(id)

    /**
     * Returns the availability in the AvailabilityRequest shape that updateAvailability takes, so
     * it can be edited and sent back under the same id.
     */
    suspend fun getAvailabilityForUpdate(id: Int): Response<AvailabilityRequest> =
        apiService.getAvailabilityForUpdate(id)

    suspend fun updateAvailability(id: Int, availabilityRequest: AvailabilityRequest): Response<MessageResponse> =
        apiService.updateAvailability(id, availabilityRequest)

    /**
     * This call and removeAvailability both take only the availability id and return a
     * MessageResponse.
     */
    suspend fun rejectAvailability(id: Int): Response<MessageResponse> =
        apiService.rejectAvailability(id)

    suspend fun removeAvailability(id: Int): Response<MessageResponse> =
        apiService.removeAvailability(id)
}
