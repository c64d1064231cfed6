/*
 * Checks a password with the repository and reports the result through the view model's UI state
 * and a boolean LiveData. The request runs in the caller's context, results are posted on the main
 * dispatcher, and each path clears the loading state first.
 */
package app.changeemail

import androidx.lifecycle.MutableLiveData
import app.prefs.LabelManager
import com.solvinia.jallalin.network.changePassword.CheckOldPasswordRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger
import org.json.JSONObject
import app.state.UiState

/**
 * A suspending function type that takes a scope, so it can be run as a coroutine block; the scope
 * argument is unused.
 */
class CheckOldPasswordContinuation(
    private val viewModel: ChangeEmailViewModel,
    private val password: String,
    private val isCorrectOldPass: MutableLiveData<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response =
                viewModel.changePasswordRepository.checkOldPassword(CheckOldPasswordRequest(password))
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    viewModel.uiState.setValue(UiState.Loading(false))
                    isCorrectOldPass.setValue(true)
                    return@withContext
                }

                viewModel.uiState.setValue(UiState.Loading(false))
                val errorBody = response.errorBody()
                val statusCode = response.code()
                // Non-422 failures, or a 422 without a body, show the generic label and leave
                // isCorrectOldPass unchanged.
                if (errorBody == null || statusCode != 422) {
                    viewModel.uiState.setValue(UiState.Error(LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                    return@withContext
                }
                // A 422 response carries the validation message in its error body
                isCorrectOldPass.setValue(false)
                // Invalid JSON or a missing message key throws into the catch below, after
                // isCorrectOldPass has already been set to false.
                val jObj = JSONObject(errorBody.string())
                viewModel.uiState.setValue(UiState.Error(jObj["message"].toString()))
            }
        } catch (e: Exception) {
            Logger.logError(e)
            withContext(Dispatchers.Main) {
                viewModel.uiState.setValue(UiState.Loading(false))
                viewModel.uiState.setValue(UiState.Error(LabelManager.instance.getLabel("an_unexpected_error_occurred")))
            }
        }
    }
}
