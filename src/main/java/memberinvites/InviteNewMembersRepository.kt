/*
 * Forwards member-invite calls to ApiService. Each call returns the Retrofit Response as received,
 * so callers check its status and body themselves.
 */
package memberinvites

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.inviteMembers.ActivateShareInviteResponse
import com.solvinia.jallalin.network.inviteMembers.InviteMembersRequest
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

class InviteNewMembersRepository(private val apiService: ApiService) {

    suspend fun inviteMembers(inviteMembersRequest: InviteMembersRequest): Response<MessageResponse> =
        apiService.inviteMembers(inviteMembersRequest)

    /**
     * Takes no arguments; the response body carries an ActivateShareInviteResponse.
     */
    suspend fun activateShareInvite(): Response<ActivateShareInviteResponse> =
        apiService.activateShareInvite()

    /**
     * Its result is a plain MessageResponse.
     */
    suspend fun deActivateShareInvite(): Response<MessageResponse> =
        apiService.deActivateShareInvite()
}
