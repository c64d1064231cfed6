/*
 * Uploads an avatar as a multipart request and, when the server returns a body, copies its avatar
 * value onto the locally stored user and saves it. The caller's bitmap comes back on success and
 * null on failure, so the caller can tell the outcome apart.
 */
package app.profile

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal class UploadAvatarCoroutine(
        private val viewModel: MyProfileViewModel,
        private val part: MultipartBody.Part,
        private val body: RequestBody,
        private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val response = viewModel.remoteUserRepository.uploadAvatar(part, body)
        val data = response.body()
        if (!response.isSuccessful || data == null) {
            return null
        }
        val user = viewModel.userRepository.getUser()
        user.avatar = data.avatar
        viewModel.userRepository.updateUser(user)
        return bitmap
    }
}
