/*
 * Clears the view model's rangeStart to rangeEnd through clearWeek and reports the outcome through
 * uiState. A success posts Success with the server's message, and a failed or empty response posts
 * a labelled Error. A thrown exception posts its message, or an empty string when it has none.
 * postValue lets the block report from a background dispatcher.
 */
package app.schedule2

import app.prefs.LabelManager
import app.state.UiState
import com.solvinia.jallalin.network.request.ClearScheduleRequest
import kotlinx.coroutines.CoroutineScope

internal class ClearScheduleContinuation(private val viewModel: ScheduleViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.scheduleRepository.clearWeek(ClearScheduleRequest(viewModel.rangeStart, viewModel.rangeEnd))
            val body = response.body()
            if (response.isSuccessful && body != null) {
                viewModel.uiState.postValue(UiState.Success(body.message, null))
            } else {
                viewModel.uiState.postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
            }
        } catch (e: Throwable) {
            viewModel.uiState.postValue(UiState.Error(e.message ?: ""))
        }
    }
}
