package app.changeemail

import app.state.UiState
import kotlinx.coroutines.CoroutineScope

/** Ends the loading state once the change-email request has been handled. */
class ChangeEmailRequestStatusHandler(
    private val viewModel: ChangeEmailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.value = UiState.Loading(false)
    }
}
