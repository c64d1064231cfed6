/*
 * Loads every availability through the view model's repository and publishes the list to the
 * supplied MutableLiveData. The network call runs in whatever context invokes this object. Only
 * the LiveData write is moved to Main, because setValue must run on the main thread.
 */
package app.availability

import androidx.lifecycle.MutableLiveData
import com.solvinia.jallalin.network.availability.AvailabilityResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObserveAvailabilitiesCoroutine(
    private val viewModel: AvailabilityViewModel,
    private val liveData: MutableLiveData<List<AvailabilityResponse>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.availabilityRepository.getAvailabilities().let { response ->
            withContext(Dispatchers.Main) {
                // A failed response or a null body leaves the LiveData unchanged, so observers
                // keep their previous list and get no error state from here.
                if (response.isSuccessful && response.body() != null)
                    liveData.setValue(response.body())
            }
        }
    }
}
