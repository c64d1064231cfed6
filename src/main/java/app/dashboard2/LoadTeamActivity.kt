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
        val response = viewModel.accessDashboardRepository().getTeamActivity()
        withContext(Dispatchers.Main) {
            if (response.isSuccess && response.data != null) {
                viewModel.accessTeamActivityLiveData().value = response.data
            } else {
                viewModel.uiStateLiveData.value = UiState.Error("")
            }
        }
    }
}
