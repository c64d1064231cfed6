/*
 * Loads a time sheet for editing inside a coroutine, then passes the repository response and the
 * label LiveData to TimeEntryPoster on the main dispatcher.
 */
package app.timesheets2

import androidx.lifecycle.MutableLiveData
import com.solvinia.jallalin.network.timeEntry.NewTimeEntryRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObserveTimeSheetUpdateCoroutine(private val viewModel: TimeSheetViewModel, private val timeSheetId: String, private val label: MutableLiveData<NewTimeEntryRequest>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs in whatever context the caller launched this block with.
        val response = viewModel.timeSheetRepository.getTimeSheetForUpdate(timeSheetId)
        withContext(Dispatchers.Main, TimeEntryPoster(response, label))
    }
}
