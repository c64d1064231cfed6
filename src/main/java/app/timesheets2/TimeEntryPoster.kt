package app.timesheets2

import androidx.lifecycle.MutableLiveData

import com.solvinia.jallalin.network.timeEntry.NewTimeEntryRequest

import jk.s_2

import kotlinx.coroutines.CoroutineScope

class TimeEntryPoster(
    private val response: s_2<NewTimeEntryRequest>,
    private val timeEntryLiveData: MutableLiveData<NewTimeEntryRequest>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val request = response.a()
        if (response.e() && request != null) {
            timeEntryLiveData.value = request
        }
    }
}
