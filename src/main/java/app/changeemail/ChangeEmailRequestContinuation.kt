/*
 * Updates the user's email on the server from a coroutine; on success it stores the returned
 * change-email request on the local user, saves it, then runs ChangeEmailRequestStatusHandler on
 * the main thread, while a failure posts an error state there.
 */
package app.changeemail

import app.prefs.LabelManager
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.network.request.UpdateEmailRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.state.UiState

class ChangeEmailRequestContinuation(
    private val viewModel: ChangeEmailViewModel,
    private val user: User,
    private val email: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.remoteUserRepository.updateEmail(UpdateEmailRequest(user.id, email))
        // A null body counts as failure, so the later non-null assertion on body cannot throw.
        if (!response.isSuccessful || response.body() == null) {
            withContext(Dispatchers.Main) {
                viewModel.uiState.setValue(UiState.Error(LabelManager.instance.getLabel("an_unexpected_error_occurred")))
            }
            return
        }

        user.changeEmailRequest = response.body()!!.changeEmailRequest
        viewModel.userRepository.updateUser(user)
        // The handler runs on the main dispatcher only after the updated user has been saved.
        withContext(Dispatchers.Main, ChangeEmailRequestStatusHandler(viewModel))
    }
}
