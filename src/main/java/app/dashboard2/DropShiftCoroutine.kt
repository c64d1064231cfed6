package app.dashboard2

import kotlinx.coroutines.CoroutineScope
import app.prefs.LabelManager
import app.state.UiState

/**
 * Drops a shift on the server; on success removes it locally and reloads
 * the dashboard, otherwise reports a generic error.
 */
class DropShiftCoroutine(
    private val viewModel: DashboardViewModel,
    private val shiftId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.scheduleRepository.dropShift(shiftId)
        val body = response.body()

        if (response.isSuccessful && body != null) {
            viewModel.localDashboardRepository.removeShift(shiftId)
            viewModel.loadDashboardData()
            viewModel.uiState.postValue(UiState.Success(body.message))
        } else {
            viewModel.uiState.postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
        }
    }
}
