/*
 * Turns a replace-shift response into a uiState value. A success posts Success2 with the body's
 * message, and any failure posts a generic error label instead of the server's error body.
 */
package app.schedule2

import app.prefs.LabelManager
import app.state.UiState
import com.solvinia.jallalin.network.response.ReplaceShiftResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class ReplaceShiftContinuation(
    private val result: Response<ReplaceShiftResponse>,
    private val viewModel: ScheduleViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val body = result.body()
        // Both a successful status and a non-null body are needed, so an empty success response
        // still counts as an error.
        if (result.isSuccessful && body != null) {
            // Only the message is passed on, and the second Success2 argument is explicitly null.
            viewModel.uiState.postValue(UiState.Success2(body.message, null))
        } else {
            viewModel.uiState.postValue(UiState.Error(
                LabelManager.getLabel("an_unexpected_error_occurred")
            ))
        }
    }
}
