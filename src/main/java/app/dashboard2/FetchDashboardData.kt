package app.dashboard2

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that loads the dashboard data of [viewModel].
 */
internal class FetchDashboardData(
    private val viewModel: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadDashboardData()
    }
}
