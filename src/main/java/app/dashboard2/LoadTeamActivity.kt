package app.dashboard2

import app.state.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine body that requests the team activity and publishes the result on the main thread.
 */
internal class LoadTeamActivity(
    private val viewModel: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.dashboardRepository.getTeamActivity()
        withContext(Dispatchers.Main) {
            if (response.isSuccessful && response.body() != null) {
                viewModel.teamActivityLiveData.value = response.body()
            } else {
                viewModel.uiState.value = UiState.Error("")
            }
        }
    }
}
