/*
 * Clears the shifts between the view model's rangeStart and rangeEnd through the schedule
 * repository. On the main thread it then publishes either a success message or an error label.
 */
package app.schedule2

import com.solvinia.jallalin.network.request.ClearScheduleRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs.LabelManager
import app.state.UiState

class ClearShiftsAction(private val viewModel: ScheduleViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The request runs in the caller's coroutine context; only the UI state writes below
        // switch to the main thread.
        val response = viewModel.scheduleRepository.clearSchedule(ClearScheduleRequest(viewModel.rangeStart, viewModel.rangeEnd))
        withContext(Dispatchers.Main) {
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                viewModel.uiState.value = UiState.Success(body.message, null)
                // This is set after Success, so observers first get the message and are then left
                // with loading turned off.
                viewModel.uiState.value = UiState.Loading(false)
            }
            else {
                viewModel.uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
            }
        }
    }
}
