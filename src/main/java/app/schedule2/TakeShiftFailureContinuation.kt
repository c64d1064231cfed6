/*
 * Posts the given message unchanged as an Error state, with no label lookup.
 */
package app.schedule2

import app.state.UiState
import kotlinx.coroutines.CoroutineScope

internal class TakeShiftFailureContinuation(
    private val viewModel: ScheduleViewModel,
    private val message: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.postValue(UiState.Error(message))
    }
}
