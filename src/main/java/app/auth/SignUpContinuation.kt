/*
 * Runs the sign-up call, then hands its response to SignUpResponseHandler, which runs as the block
 * on the main dispatcher; any exception is instead logged and reported as failure.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import app.prefs.LabelManager
import app.state.UiState
import com.solvinia.jallalin.network.auth.Auth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Sends the sign-up request and handles the response on the main thread.
internal class SignUpContinuation(
    private val viewModel: AuthViewModel,
    private val email: String,
    private val result: MutableLiveData<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.authRepository.signUp(Auth.SignUpRequest(email))

            // The handler instance is itself the suspend block that withContext runs on the main
            // thread.
            withContext(Dispatchers.Main, SignUpResponseHandler(response, result, viewModel))
        } catch (t: Exception) {
            Logger.log(t)
            // postValue works from any thread, so the failure is reported wherever it was caught.
            result.postValue(false)
            viewModel.uiState().postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
        }
    }
}
