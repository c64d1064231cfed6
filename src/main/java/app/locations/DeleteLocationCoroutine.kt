/*
 * Deletes a location on the server, then in the local repository, and posts Loading, Error or the
 * reloaded list through the view model's uiState and the given LiveData.
 */
package app.locations

import androidx.lifecycle.MutableLiveData
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.Location
import app.prefs.LabelManager
import app.state.UiState
import kotlinx.coroutines.CoroutineScope

/** Deletes a location remotely, then locally, and reloads the list into [liveData]. */
class DeleteLocationCoroutine(
    private val viewModel: LocationsViewModel,
    private val location: Location,
    private val liveData: MutableLiveData<List<Location>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When offline, the coroutine ends at once without posting any state, so nothing signals
        // that the delete was skipped.
        if (!App.isOnline()) {
            return
        }
        viewModel.uiState.postValue(UiState.Loading(true))
        val response = viewModel.remoteLocationsRepository.deleteLocation(location.id)
        if (!response.isSuccessful) {
            viewModel.uiState.postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
            return
        }
        // The local row is removed only after the server accepts the delete, so if the server
        // refuses, both stores keep the location.
        viewModel.locationsRepository.delete(location)
        viewModel.uiState.postValue(UiState.Loading(false))
        liveData.postValue(viewModel.locationsRepository.getLocations())
    }

}
