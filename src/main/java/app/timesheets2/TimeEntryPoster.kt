/*
 * Publishes the body of an already received time-entry response to LiveData, but only when the
 * response succeeded and has a body.
 */
package app.timesheets2

import androidx.lifecycle.MutableLiveData

import com.solvinia.jallalin.network.timeEntry.NewTimeEntryRequest

import retrofit2.Response

import kotlinx.coroutines.CoroutineScope

class TimeEntryPoster(
    private val response: Response<NewTimeEntryRequest>,
    private val timeEntryLiveData: MutableLiveData<NewTimeEntryRequest>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val request = response.body()
        if (response.isSuccessful && request != null) {
            // Sets value without switching dispatchers, so this block must already run on the main
            // thread.
            timeEntryLiveData.value = request
        }
    }
}
