/*
 * Sets the time-off view model's UI state to an error carrying a generic localized message.
 */
package app.timeoff5

import kotlinx.coroutines.CoroutineScope
import app.prefs.LabelManager
import app.state.UiState

/**
 * As a suspend function type, an instance can be called directly with a coroutine scope.
 */
internal class UpdateTimeOffError(
    private val viewModel: TimeOffViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.setValue(
            UiState.Error(
                LabelManager.getLabel("an_unexpected_error_occurred")
            )
        )
    }
}
