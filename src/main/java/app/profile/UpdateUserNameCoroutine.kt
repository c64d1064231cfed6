/*
 * Sends a name change for a user to the remote repository and, once the response is successful
 * with a body, writes the new name onto the view model's current user and saves it locally when
 * the stored user has the same id.
 */
package app.profile

import com.solvinia.jallalin.network.request.UpdateUserNameRequest
import kotlinx.coroutines.CoroutineScope

internal class UpdateUserNameCoroutine(
        private val viewModel: MyProfileViewModel,
        private val userId: Int,
        private val name: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = UpdateUserNameRequest(userId, name)
        val response = viewModel.remoteUserRepository.updateUserName(request)
        val data = response.body()
        // A failed or bodiless response returns quietly, leaving every local value unchanged.
        if (!response.isSuccessful || data == null) {
            return
        }

        viewModel.currentUser.name = name
        val user = viewModel.userRepository.getUser()
        if (user.id == userId) {
            viewModel.userRepository.updateUser(viewModel.currentUser)
        }
    }
}
