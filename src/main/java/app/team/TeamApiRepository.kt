package app.team

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.manageTeam.GetAllMembersResponse
import com.solvinia.jallalin.network.response.MessageResponse
import jk.s_2

class TeamApiRepository(private val apiService: ApiService) {

    suspend fun getAllMembers(): s_2<List<GetAllMembersResponse>> =
        apiService.getAllMembers()

    suspend fun deleteUser(userId: Int): s_2<MessageResponse> =
        apiService.deleteUser(userId)

    suspend fun resendInvite(userId: Int): s_2<MessageResponse> =
        apiService.resendInvite(userId)
}
