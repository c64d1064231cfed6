/*
 * Requests the schedules for the view model's rangeStart to rangeEnd with optional filters, then
 * routes the body by type. Failures go to uiState as Errors.
 */
package app.schedule2

import app.prefs.LabelManager
import app.state.UiState
import kotlinx.coroutines.CoroutineScope

/** Loads the week's schedules of one type ("all", "open", "my") into the LiveData that type's tab observes. */
internal class GetDatesContinuation(
    private val viewModel: ScheduleViewModel,
    private val type: String,
    private val positions: Array<Int>?,
    private val locations: Array<Int>?,
    private val members: Array<Int>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null filter array is sent as null, while an empty array becomes an empty list.
            val response = viewModel.scheduleRepository.getSchedules(
                type, viewModel.rangeStart, viewModel.rangeEnd,
                positions?.toList(), locations?.toList(), members?.toList()
            )
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Any type other than "open" or "my" posts to schedulesResult, for example "all"
                // or a misspelt type.
                when (type) {
                    "open" -> viewModel.schedulesSecondary.postValue(body)
                    "my" -> viewModel.schedulesLoad.postValue(body)
                    else -> viewModel.schedulesResult.postValue(body)
                }
            } else {
                viewModel.uiState.postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
            }
        } catch (e: Throwable) {
            viewModel.uiState.postValue(UiState.Error(e.message ?: ""))
        }
    }
}
