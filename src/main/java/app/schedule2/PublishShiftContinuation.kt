/*
 * Sends the outcome of a publish-shift call to the view model. A successful response with a body
 * goes to actionResult, and any other response posts a generic error label to uiState.
 */
package app.schedule2

import app.prefs.LabelManager
import app.state.UiState
import com.solvinia.jallalin.network.response.MessageResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class PublishShiftContinuation(
    private val result: Response<MessageResponse>,
    private val viewModel: ScheduleViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val body = result.body()
        // A successful status with a null body is still treated as a failure.
        if (result.isSuccessful && body != null) {
            viewModel.actionResult.postValue(body)
        } else {
            viewModel.uiState.postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
        }
    }
}
