/*
 * Launches the init and init-lists requests concurrently in the given scope, waits for both and
 * passes their possibly null bodies to handleInitResponses.
 */
package app.main.activity

import com.solvinia.jallalin.network.init.InitListsResponse
import com.solvinia.jallalin.network.init.InitResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class LoadDataCoroutine(private val viewModel: MainActivityViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val initResponseDeferred = scope.async { viewModel.apiRepository.fetchInit() }
        val initListsDeferred = scope.async { viewModel.apiRepository.fetchInitLists() }
        // Both async blocks are started before either await, so the two requests overlap rather
        // than run one after the other.
        val initResponse: InitResponse? = initResponseDeferred.await().body()
        val initListsResponse: InitListsResponse? = initListsDeferred.await().body()
        viewModel.handleInitResponses(initResponse, initListsResponse)
    }
}
