/*
 * Resends an invite for one user id through the view model's team repository, then publishes the
 * outcome to its UI-state LiveData: on success loading is cleared and the server message emitted,
 * otherwise a localized generic error.
 */
package app.profile

import app.prefs.LabelManager
import app.state.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResendInviteCoroutine(
        private val viewModel: MyProfileViewModel,
        private val userId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.manageTeamRepository.resendInvite(userId)
        val data = response.body()
        // LiveData.value may only be set on the main thread, so both outcomes are published after
        // switching to Dispatchers.Main.
        withContext(Dispatchers.Main) {
        if (response.isSuccessful && (data != null)) {
            viewModel.uiStateLiveData.value = UiState.Loading(false)
            viewModel.uiStateLiveData.value =
                    UiState.Success2(data.message, null)
        } else {
            viewModel.uiStateLiveData.value = UiState.Error(
                    LabelManager.instance.getLabel("an_unexpected_error_occurred")
            )
        }
        }
    }
}
