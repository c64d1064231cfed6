/*
 * Drops one shift. A successful response with a body posts that body to actionResult rather than
 * uiState. A failed or empty response posts a labelled Error to uiState, and a thrown exception
 * posts its message, or an empty string, there too.
 */
package app.schedule2

import app.prefs.LabelManager
import app.state.UiState
import kotlinx.coroutines.CoroutineScope

internal class DropShiftContinuation(
    private val viewModel: ScheduleViewModel,
    private val shiftId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.scheduleRepository.dropShift(shiftId)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                viewModel.actionResult.postValue(body)
            } else {
                viewModel.uiState.postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
            }
        } catch (e: Throwable) {
            viewModel.uiState.postValue(UiState.Error(e.message ?: ""))
        }
    }
}
