/*
 * Publishes shifts for the view model's current range with a description and turns the server
 * reply into view-model updates. On success the response body goes to actionResult, a 423 reply is
 * parsed into overlap details, and any other failure posts a generic error label to uiState.
 */
package app.schedule2

import app.json.JsonParser
import app.prefs.LabelManager
import app.state.UiState
import com.solvinia.jallalin.network.request.PublishShifts
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class PublishShiftsContinuation(
    private val viewModel: ScheduleViewModel,
    private val desc: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val shiftsToPublish = PublishShifts(viewModel.rangeStart, viewModel.rangeEnd, desc)
            val response = viewModel.scheduleRepository.publishShifts(shiftsToPublish)

            if (response.isSuccessful) {
                viewModel.actionResult.postValue(response.body())
            } else if (response.code() == 423) {
                // the error body describes the overlapping shifts
                val overlapError =
                    JsonParser.getGson().fromJson(response.errorBody()!!.string(), OverlapErrorTypeToken())
                // Both leading arguments are null, so only the parsed overlap data is carried.
                viewModel.uiState.postValue(UiState.Error(null, null, overlapError))
            } else {
                viewModel.uiState.postValue(UiState.Error(
                    LabelManager.getLabel("an_unexpected_error_occurred")
                ))
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates and is not reported as an error
            // by the catch-all below.
            throw e
        } catch (e: Throwable) {
            // failures are reported as an unexpected error
            viewModel.uiState.postValue(UiState.Error(
                LabelManager.getLabel("an_unexpected_error_occurred")
            ))
        }
    }
}
