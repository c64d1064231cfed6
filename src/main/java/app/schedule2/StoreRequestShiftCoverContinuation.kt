/*
 * Sends a shift cover request through bralaLixRepository. It then passes the raw response, on the
 * main dispatcher, to handleStoreShiftCoverResponse, which turns it into a uiState value.
 */
package app.schedule2

import com.solvinia.jallalin.network.request.ShiftCoverRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StoreRequestShiftCoverContinuation(
    private val viewModel: ScheduleViewModel,
    private val request: ShiftCoverRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.bralaLixRepository.storeShiftCover(request)
        // The repository call must finish before this handler runs.
        withContext(Dispatchers.Main) { viewModel.handleStoreShiftCoverResponse(response) }
    }
}
