/*
 * Suspend block that shows an init response's raw error body text, unparsed, as a UiState.Error on
 * the view model. Its setValue call needs the main thread.
 */
package app.auth

import retrofit2.Response
import app.state.UiState
import com.solvinia.jallalin.network.init.InitResponse
import kotlinx.coroutines.CoroutineScope

internal class LoginInitHandler(
    private val viewModel: AuthViewModel,
    private val init: Response<InitResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        viewModel.uiState().setValue(
            UiState.Error(
                init.errorBody()?.string() ?: ""
            )
        )
    }
}
