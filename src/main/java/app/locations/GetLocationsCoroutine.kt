/*
 * Reads the stored locations from the view model's local repository and posts them to the given
 * LiveData.
 */
package app.locations

import androidx.lifecycle.MutableLiveData
import com.solvinia.jallalin.database.entities.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the stored locations into [liveData] on the main dispatcher. */
class GetLocationsCoroutine(
    private val liveData: MutableLiveData<List<Location>>,
    private val viewModel: LocationsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The repository read runs on the main dispatcher, and postValue then hands the list to
        // observers asynchronously on the main thread.
        withContext(Dispatchers.Main) {
            val response = viewModel.locationsRepository.getLocations()
            liveData.postValue(response)
        }
    }

}
