/*
 * Passes password requests straight to ApiService and hands back the whole Retrofit Response, so
 * callers read the status code and MessageResponse body themselves.
 */
package changepassword

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.changePassword.ChangePasswordModel
import com.solvinia.jallalin.network.changePassword.CheckOldPasswordRequest
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

class PasswordRepository(private val apiService: ApiService) {

    /**
     * Nothing here catches exceptions, so any failure thrown by the service call reaches the
     * caller.
     */
    suspend fun checkOldPassword(checkOldPasswordRequest: CheckOldPasswordRequest): Response<MessageResponse> {
        return apiService.checkOldPassword(checkOldPasswordRequest)
    }

    /**
     * Wraps the service's updatePassword call.
     */
    suspend fun changePassword(changePasswordModel: ChangePasswordModel): Response<MessageResponse> {
        return apiService.updatePassword(changePasswordModel)
    }
}
