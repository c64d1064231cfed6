/*
 * Runs time zone searches on the IO dispatcher and publishes successful results through timeZones
 * for observers. Each searchLocations call cancels the previous search job before starting a new
 * one. onCleared cancels any search still held when the ViewModel is cleared.
 */
package app.timezone2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.solvinia.jallalin.network.timeZoneResponse.SearchTimeZoneResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import app.timezone.TimeZoneRemoteSource

class TimeZoneViewModel(private val timeOptionsRepository: TimeZoneRemoteSource) : BaseViewModel() {

    private var searchJob: Job? = null

    val timeZones: MutableLiveData<List<SearchTimeZoneResponse>> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        searchJob?.cancel()
    }

    fun searchLocations(keyword: String?) {
        searchJob?.cancel()
        // A null keyword only stops the pending search, and timeZones keeps its last list.
        if (keyword == null) {
            searchJob?.cancel()
            return
        }
        Logger.log("Timezone keyword: $keyword")
        searchJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val trimmedKeyword = keyword.trim()
                val response = timeOptionsRepository.searchTimeZones(trimmedKeyword)
                val locations = response.body()
                // postValue is used because this runs off the main thread. On a failed response or
                // a missing body the old list stays, and only the error body is logged.
                if (response.isSuccessful && locations != null) {
                    timeZones.postValue(locations)
                } else {
                    Logger.log(response.errorBody()?.string())
                }
            }
        }
    }

}
