/*
 * Sends an edited manual time entry to the repository and turns the result into a UiState on the
 * main dispatcher. A successful response with a body yields Success2 with its message. Otherwise
 * the error body text becomes an Error, and for code 423 the parsed overlaps are attached as data.
 */
package app.timesheets2

import app.json.JsonParser
import app.logging.Logger
import app.prefs.LabelManager
import app.state.UiState
import com.solvinia.jallalin.network.timeEntry.NewTimeEntryRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateManualEntryCoroutine(private val viewModel: TimeSheetViewModel, private val timeSheetId: String, private val request: NewTimeEntryRequest) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.timeSheetRepository.updateManualEntry(timeSheetId, request)
        withContext(Dispatchers.Main) {
            // A successful status with a null body falls through to the error branch.
            if (response.isSuccessful && response.body() != null) {
                viewModel.uiState.value = UiState.Success2(response.body()!!.message)
            } else {
                val errorBody = response.errorBody()
                // Without an error body no state is posted, so uiState keeps its previous value.
                if (errorBody != null) {
                    try {
                        val errorString = errorBody.string()
                        // 423 carries the overlapping time entries in the error body
                        if (response.code() == 423) {
                            val response = JsonParser.getGson().fromJson(errorString, ManualEntryOverlapsToken())
                            viewModel.uiState.value = UiState.Error(errorString, null, data = response)
                        } else {
                            viewModel.uiState.value = UiState.Error(errorString)
                        }
                    } catch (e: Exception) {
                        Logger.log(e)
                        viewModel.uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                    }
                }
            }
        }
    }
}
