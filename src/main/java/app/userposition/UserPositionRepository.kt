/*
 * Wraps ApiService calls for a user's positions and returns the raw Retrofit Response, so callers
 * must check success and error bodies themselves.
 */
package app.userposition

import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

class UserPositionRepository(private val apiService: ApiService) {

    suspend fun getUserPositions(userId: Int): Response<List<UserPosition?>> {
        return apiService.getUserPositions(userId)
    }

    suspend fun createUserPosition(userPosition: UserPosition?): Response<List<UserPosition?>> {
        // The user id is taken from the position itself; a null userPosition throws
        // NullPointerException before any request is made.
        return apiService.createUserPosition(userPosition!!.userId, userPosition)
    }

    suspend fun deleteUserPosition(userId: Int, positionId: Int): Response<MessageResponse> {
        return apiService.deleteUserPosition(userId, positionId)
    }
}
