/*
 * Passes location create, delete and update calls straight through to ApiService and returns each
 * raw Retrofit Response. Callers must therefore check isSuccessful and read any error body
 * themselves. Every method is suspend, so it has to be called from a coroutine.
 */
package app.location3

import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.request.CreateLocationRequest
import com.solvinia.jallalin.network.request.UpdateLocationRequest
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

class LocationRepository(private val apiService: ApiService) {

    suspend fun createLocation(createLocationRequest: CreateLocationRequest): Response<Location> =
        apiService.createLocation(createLocationRequest)

    suspend fun deleteLocation(locationId: Int): Response<MessageResponse> =
        apiService.deleteLocation(locationId)

    suspend fun updateLocation(
        locationId: Int,
        updateLocationRequest: UpdateLocationRequest
    ): Response<MessageResponse> =
        apiService.updateLocation(locationId, updateLocationRequest)
}
