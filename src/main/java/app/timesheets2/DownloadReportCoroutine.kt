/*
 * Asks the repository for a report, then publishes the result to uiStateLiveData on the main
 * dispatcher. The id and both dates are nullable and are passed through as given. Failure shows
 * the error-body text, or the localized fallback label when there is none.
 */
package app.timesheets2

import app.prefs.LabelManager
import app.state.UiState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownloadReportCoroutine(
    private val viewModel: TimeSheetViewModel,
    private val id: Int?,
    private val fromDate: String?,
    private val toDate: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.timeSheetRepository.downloadReport(id, fromDate, toDate)
        withContext(Dispatchers.Main) {
            if (response.isSuccessful && response.body() != null) {
                // The response's message.title becomes the state's message, and
                // message.description becomes its title.
                viewModel.uiStateLiveData.setValue(UiState.Success(
                    message = response.body()!!.message.title,
                    title = response.body()!!.message.description
                ))
            } else {
                viewModel.uiStateLiveData.setValue(UiState.Error(
                    response.errorBody()?.string() ?: LabelManager.instance.getLabel(
                        "an_unexpected_error_occurred"
                    )
                ))
            }
        }
    }
}
