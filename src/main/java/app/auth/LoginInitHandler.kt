package app.auth

import app.network.ApiResponse
import app.state.UiState
import com.solvinia.jallalin.network.init.InitResponse
import kotlinx.coroutines.CoroutineScope

internal class LoginInitHandler(
    private val viewModel: AuthViewModel,
    private val init: ApiResponse<InitResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        viewModel.uiState().n(
            UiState.Error(
                init.errorBody()?.string() ?: ""
            )
        )
    }
}
