/*
 * Suspend block that applies a login response to the view model. It always posts a credential
 * error to authResult. For HTTP 400 only, it also parses the error body with Gson as a
 * MessageResponse and shows that message in uiState.
 */
package app.auth

import app.json.JsonParser
import retrofit2.Response
import app.state.UiState
import com.solvinia.jallalin.network.auth.Auth
import com.solvinia.jallalin.network.response.MessageResponse
import kotlinx.coroutines.CoroutineScope
import com.google.gson.reflect.TypeToken

internal class LoginResponseHandler(
    private val viewModel: AuthViewModel,
    private val authResponse: Response<Auth.LoginResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // postValue works from any thread, unlike the setValue call below, which needs the main
        // thread. Status codes other than 400 stop after this line.
        viewModel.authResult.postValue(Auth.CredentialError("error", "error"))
        if (authResponse.code() == 400) {
            val error = authResponse.errorBody()
            error?.let {
                try {
                    val errorResponse =
                        JsonParser.getGson().fromJson(
                            it.string(), object : TypeToken<MessageResponse>() {}
                        )
                    viewModel.uiState().setValue(UiState.Error(errorResponse.message, null))
                } catch (ex: java.lang.Exception) {
                    // an unreadable error body leaves the state unchanged
                }
            }

        }

    }
}
