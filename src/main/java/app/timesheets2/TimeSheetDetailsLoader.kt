/*
 * Fetches one time sheet's details and publishes the result to the view model. The repository call
 * runs in the caller's context, and results are written on the main thread. A 404 becomes a
 * UiState.Success2 carrying that code, and a successful non-null body rebuilds the entries list
 * and sets the details LiveData. Any other response leaves the view model unchanged.
 */
package app.timesheets2

import com.solvinia.jallalin.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import schedule.sheet.Detail

import app.state.UiState

/**
 * The class is itself a suspending function of a CoroutineScope, so it can be passed wherever such
 * a block is expected; the scope argument is never read.
 */
class TimeSheetDetailsLoader(
    private val viewModel: TimeSheetViewModel,
    private val timeSheetId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.timeSheetRepository.getTimeSheetDetails(timeSheetId)

        // A missing time sheet is reported to the UI with its status code
        if (response.code() == 404)
            // LiveData.value may only be assigned on the main thread, hence the switch to
            // Dispatchers.Main.
            withContext(Dispatchers.Main) {
                viewModel.uiStateLiveData.value = UiState.Success2("", null, response.code())
            }
        else
            withContext(Dispatchers.Main) {
                val timeSheetDetailsResponse = response.body()
                if (response.isSuccessful && timeSheetDetailsResponse != null) {
                    viewModel.timeSheetEntries.apply {
                        // Clearing first means a repeated load replaces the rows instead of
                        // appending duplicates.
                        clear()
                        add(Detail(R.drawable.ic_settings_hours, timeSheetDetailsResponse.shiftHours, null))
                        add(Detail(R.drawable.ic_settings_hours, timeSheetDetailsResponse.workHours, null))
                        // The earnings row is added only when earnings is non-null, so the list
                        // ends with three or four entries.
                        timeSheetDetailsResponse.earnings?.let { add(Detail(R.drawable.ic_settings_hours, it, null)) };
                        add(Detail(R.drawable.ic_notes_light, timeSheetDetailsResponse.note, null))
                    }
                    viewModel.timeSheetDetailsLiveData.value = response.body()
                }
            }
    }
}
