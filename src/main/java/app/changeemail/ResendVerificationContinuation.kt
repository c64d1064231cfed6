/*
 * Asks the server to resend the verification and reports the result on the main thread as an error
 * state or as Success2 carrying the server's message.
 */
package app.changeemail

import app.prefs.LabelManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.state.UiState

class ResendVerificationContinuation(
    private val viewModel: ChangeEmailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.remoteUserRepository.resendVerification()
        withContext(Dispatchers.Main) {
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                viewModel.uiState.setValue(UiState.Error(LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                // Leaves only the withContext block, so the success state is never set.
                return@withContext
            }
            viewModel.uiState.setValue(UiState.Success2(body.message, null))
        }
    }
}
