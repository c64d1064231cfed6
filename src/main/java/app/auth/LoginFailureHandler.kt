/*
 * Invoked as a suspend function of a scope it ignores, it sets the view model's UI state to
 * Loading(false), so loading is shown as over.
 */
package app.auth

import app.state.UiState
import kotlinx.coroutines.CoroutineScope

internal class LoginFailureHandler(
    private val viewModel: AuthViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        viewModel.uiState().setValue(UiState.Loading(false))
    }
}
