/*
 * Suspend block that applies a sign-up response to the caller's success LiveData and the view
 * model's uiState. A successful response only sets success to true. A failure sets it to false,
 * clears loading, and then shows either the server's message or the generic label.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import retrofit2.Response
import app.prefs.LabelManager
import app.state.UiState
import com.solvinia.jallalin.network.response.MessageResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger
import org.json.JSONObject

internal class SignUpResponseHandler(
    private val signupRequestResponse: Response<MessageResponse>,
    private val success: MutableLiveData<Boolean>,
    private val viewModel: AuthViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The setValue calls made outside withContext need invoke to already be running on the
        // main thread.
        if (signupRequestResponse.isSuccessful) {
            success.setValue(true)
        } else {
            success.setValue(false)

            viewModel.uiState().setValue(UiState.Loading(false))
            val error = signupRequestResponse.errorBody()
            Logger.log("error")
            val statusCode = signupRequestResponse.code()
            // Only a 422 with a body shows the server's message; any other failure, including a
            // 422 without a body, falls through to the generic label. A body that isn't JSON or
            // lacks a message key throws JSONException out of invoke.
            if (error != null && statusCode == 422) {
                val jObjError = JSONObject(error.string())
                viewModel.uiState().setValue(UiState.Error(
                    jObjError.get("message").toString()
                ))
            } else {
                withContext(Dispatchers.Main) {
                    viewModel.uiState().setValue(
                        UiState.Error(
                            LabelManager.getLabel(
                                "an_unexpected_error_occurred"
                            )
                        )
                    )

                }
            }

        }
    }
}
