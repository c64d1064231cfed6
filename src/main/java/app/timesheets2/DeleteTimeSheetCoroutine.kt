/*
 * Deletes the timesheet for openShiftId through the repository, then publishes the outcome on the
 * main dispatcher. A successful response with a body yields Success with the server message and
 * the UiState.Deleted marker. Any other response yields Error with the error-body text.
 */
package app.timesheets2

import app.prefs.LabelManager
import app.state.UiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteTimeSheetCoroutine(
    private val viewModel: TimeSheetViewModel,
    private val openShiftId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.timeSheetRepository.deleteTimeSheet(
            openShiftId
        )
        withContext(Dispatchers.Main) {
            if (response.isSuccessful && response.body() != null) {
                viewModel.uiStateLiveData.setValue(
                    UiState.Success(
                        response.body()!!.message,
                        null,
                        UiState.Deleted
                    )
                )
            } else {
                // With no error body, the localized "an_unexpected_error_occurred" label is shown
                // instead, which also covers a successful response whose body is null.
                viewModel.uiStateLiveData.setValue(
                    UiState.Error(
                        response.errorBody()?.string() ?: LabelManager.instance.getLabel(
                            "an_unexpected_error_occurred"
                        )
                    )
                )
            }
        }
    }
}
