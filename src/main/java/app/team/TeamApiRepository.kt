/*
 * Thin suspend wrappers over ApiService for team management: listing members and deleting,
 * re-inviting or transferring ownership to one member by id. Each returns the Retrofit Response
 * unchanged, so callers check status and body.
 */
package app.team

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.manageTeam.GetAllMembersResponse
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

class TeamApiRepository(private val apiService: ApiService) {

    suspend fun getAllMembers(): Response<List<GetAllMembersResponse>> =
        apiService.getAllMembers()

    suspend fun deleteUser(userId: Int): Response<MessageResponse> =
        apiService.deleteUser(userId)

    suspend fun resendInvite(userId: Int): Response<MessageResponse> =
        apiService.resendInvite(userId)

    suspend fun transferOwnership(userId: Int): Response<MessageResponse> =
        apiService.transferOwnership(userId)
}
