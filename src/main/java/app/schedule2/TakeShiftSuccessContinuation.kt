/*
 * Publishes a take-shift response to secondaryActionResult and then ends loading.
 */
package app.schedule2

import app.state.UiState
import com.solvinia.jallalin.network.response.MessageResponse
import kotlinx.coroutines.CoroutineScope

internal class TakeShiftSuccessContinuation(
    private val viewModel: ScheduleViewModel,
    private val response: MessageResponse
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.secondaryActionResult.postValue(response)
        // postValue queues both updates, and this one goes out after the result is set.
        viewModel.uiState.postValue(UiState.Loading(false))
    }
}
