package app.userposition

import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.response.MessageResponse
import jk.s_2

class UserPositionRepository(private val apiService: ApiService) {

    suspend fun getUserPositions(userId: Int): s_2<List<UserPosition?>> {
        return apiService.getUserPositions(userId)
    }

    suspend fun createUserPosition(userPosition: UserPosition?): s_2<List<UserPosition?>> {
        return apiService.createUserPosition(userPosition!!.userId, userPosition)
    }

    suspend fun deleteUserPosition(userId: Int, positionId: Int): s_2<MessageResponse> {
        return apiService.deleteUserPosition(userId, positionId)
    }
}
