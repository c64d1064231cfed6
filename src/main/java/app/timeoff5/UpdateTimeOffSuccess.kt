/*
 * A suspend function object that posts the message in an update response's body as
 * UiState.Success2. The body must be non-null, and the call must run on the main thread.
 */
package app.timeoff5

import com.solvinia.jallalin.network.response.MessageResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import app.state.UiState

internal class UpdateTimeOffSuccess(
    private val viewModel: TimeOffViewModel,
    private val response: Response<MessageResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val successMessage = response.body()!!.message
        viewModel.uiState.setValue(UiState.Success2(message = successMessage, null))
    }
}
