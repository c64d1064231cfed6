/*
 * Stores a SyriNex request through prisaVoRepository.storePrisaVo and then passes the response to
 * handleStoreSyriNexResponse on the main dispatcher. All handling of the result happens in that
 * handler.
 */
package app.schedule2

import com.solvinia.jallalin.network.request.SyriNexRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StoreRequestSyriNexContinuation(
    private val viewModel: ScheduleViewModel,
    private val request: SyriNexRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.prisaVoRepository.storePrisaVo(request)
        withContext(Dispatchers.Main) { viewModel.handleStoreSyriNexResponse(response) }
    }
}
