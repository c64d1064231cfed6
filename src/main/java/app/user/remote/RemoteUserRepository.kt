/*
 * Passes each user-account call straight to ApiService and returns Retrofit's Response unchanged.
 * Callers read the status code, body and error body themselves. Nothing is cached, retried or
 * mapped here. The suspend functions must be called from a coroutine, and a network failure
 * surfaces as whatever the ApiService call throws.
 */
package app.user.remote

import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.database.entities.UserAlert
import com.solvinia.jallalin.database.entities.UserSetting
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.changeEmail.ChangeEmailResponse
import com.solvinia.jallalin.network.request.PasswordRequest
import com.solvinia.jallalin.network.request.UpdateEmailRequest
import com.solvinia.jallalin.network.request.UpdateRoleRequest
import com.solvinia.jallalin.network.request.UpdateUserNameRequest
import com.solvinia.jallalin.network.response.MessageResponse
import com.solvinia.jallalin.network.response.UploadImageResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * The one ApiService given at construction serves every call, so replacing it in tests redirects
 * all of them.
 */
class RemoteUserRepository(private val apiService: ApiService) {

    suspend fun getUser(userId: Int): Response<User> = apiService.getUser(userId)

    suspend fun getUserSettings(userId: Int): Response<UserSetting> = apiService.getUserSettings(userId)

    /**
     * Takes the user id and the settings id separately and hands both, with the whole UserSetting,
     * to ApiService in the same order.
     */
    suspend fun updateUserSetting(id: Int, settingsId: Int, userSetting: UserSetting): Response<MessageResponse> =
        apiService.updateUserSetting(id, settingsId, userSetting)

    suspend fun updateUserAlert(userId: Int, userAlert: UserAlert): Response<MessageResponse> =
        apiService.updateUserAlert(userId, userAlert)

    suspend fun updateRole(updateRoleRequest: UpdateRoleRequest): Response<MessageResponse> =
        apiService.updateRole(updateRoleRequest)

    suspend fun updateUserName(updateUserNameRequest: UpdateUserNameRequest): Response<MessageResponse> =
        apiService.updateUserName(updateUserNameRequest)

    /**
     * The caller builds both the multipart part and the RequestBody; no content type or file name
     * is added here.
     */
    suspend fun uploadAvatar(body: MultipartBody.Part, image: RequestBody): Response<UploadImageResponse> =
        apiService.uploadAvatar(body, image)

    suspend fun deleteAvatar(): Response<MessageResponse> = apiService.deleteAvatar()

    /**
     * Unlike the other updates, this one answers with ChangeEmailResponse rather than
     * MessageResponse.
     */
    suspend fun updateEmail(updateEmailRequest: UpdateEmailRequest): Response<ChangeEmailResponse> =
        apiService.updateEmail(updateEmailRequest)

    suspend fun resendVerification(): Response<MessageResponse> = apiService.resendVerification()

    suspend fun cancelChangeRequest(): Response<MessageResponse> = apiService.cancelChangeRequest()

    /**
     * The PasswordRequest is forwarded as given, and the server's answer comes back as a
     * MessageResponse.
     */
    suspend fun deactivate(passwordRequest: PasswordRequest): Response<MessageResponse> =
        apiService.deactivate(passwordRequest)
}
