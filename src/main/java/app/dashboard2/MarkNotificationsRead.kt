/*
 * Acts as a suspend function over a coroutine scope that has the view model's local repository
 * mark notifications read.
 */
package app.dashboard2

import kotlinx.coroutines.CoroutineScope

/**
 * Marks notifications as read.
 */
internal class MarkNotificationsRead(
    private val viewModel: DashboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.localDashboardRepository.markNotificationsAsRead()
    }
}
