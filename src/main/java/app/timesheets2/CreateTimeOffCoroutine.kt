/*
 * Creates a time-off entry through the view model's repository, then switches to the main
 * dispatcher and publishes exactly one UiState to uiStateLiveData. A successful response with a
 * body yields Success2 carrying the server message and the new entry id. A failure yields Error
 * with the raw error-body text. Status 423 also attaches the parsed overlap list. If reading or
 * parsing throws, the error is logged and a localized fallback label is shown.
 */
package app.timesheets2

import app.json.JsonParser
import app.prefs.LabelManager
import app.state.UiState

import com.solvinia.jallalin.network.timeEntry.NewTimeEntryRequest
import com.solvinia.jallalin.network.timeSheetOverlap.TimeEntryOverlapsResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.google.gson.reflect.TypeToken

import app.logging.Logger

internal class CreateTimeOffCoroutine(
    private val viewModel: TimeSheetViewModel,
    private val request: NewTimeEntryRequest
) : suspend (CoroutineScope) -> Unit {

    /**
     * The repository call runs on the caller's dispatcher, and only the LiveData writes move to
     * Main because setValue must run on the main thread.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.timeSheetRepository.createTimeOffEntry(request)
        withContext(Dispatchers.Main) {
            // The null check on body() here is what makes the later body()!! assertions hold.
            if (response.isSuccessful && response.body() != null) {
                viewModel.uiStateLiveData.setValue(
                    UiState.Success2(
                        response.body()!!.message,
                        null,
                        response.body()!!.id
                    )
                )
            } else {
                response.errorBody()?.let {
                    try {
                        // string() consumes the error-body stream, so it is read once into
                        // errorJson and reused for both the message and the parsing.
                        val errorJson = it.string()
                        // 423 means the entry overlaps existing ones; the body lists them
                        if (response.code() == 423) {
                            // A malformed 423 body throws here and falls through to the catch, so
                            // the user sees the generic label instead of the raw JSON.
                            val resp = JsonParser.getGson().fromJson(
                                errorJson,
                                object : TypeToken<TimeEntryOverlapsResponse?>() {}
                            )
                            viewModel.uiStateLiveData.setValue(
                                UiState.Error(
                                    message = errorJson,
                                    null,
                                    data = resp
                                )
                            )
                        } else {
                            viewModel.uiStateLiveData.setValue(UiState.Error(errorJson))
                        }
                    } catch (ex: Exception) {
                        Logger.logError(ex)
                        viewModel.uiStateLiveData.setValue(
                            UiState.Error(
                                LabelManager.instance.getLabel("an_unexpected_error_occurred")
                            )
                        )
                    }
                }
            }
        }
    }
}
