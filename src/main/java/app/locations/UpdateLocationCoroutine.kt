/*
 * Renames a location by checking the new name through the view model, updating it on the server,
 * then copying the name into the Location object and saving it locally. Every uiState post is
 * wrapped in a switch to the main dispatcher.
 */
package app.locations

import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.network.request.UpdateLocationRequest
import app.prefs.LabelManager
import app.state.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Renames a location remotely and locally, reporting progress and errors through the view model's state. */
class UpdateLocationCoroutine(
    private val viewModel: LocationsViewModel,
    private val request: UpdateLocationRequest,
    private val location: Location
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The name check runs before any Loading state or network call, so a taken name ends the
        // run with only its own error.
        val available = viewModel.validLocation(request.name)
        if (!available) {
            withContext(Dispatchers.Main) {
                viewModel.uiState.postValue(UiState.Error(LabelManager.getLabel("this_name_already_been_used")))
            }
            return
        }
        withContext(Dispatchers.Main) {
            viewModel.uiState.postValue(UiState.Loading(true))
        }
        try {
            val response = viewModel.remoteLocationsRepository.updateLocation(location.id, request)
            if (!response.isSuccessful) {
                withContext(Dispatchers.Main) {
                    viewModel.uiState.postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
                }
                return
            }
            // The passed Location is changed only after the server accepts, so on failure it keeps
            // its old name.
            location.name = request.name
            viewModel.locationsRepository.update(location)
            withContext(Dispatchers.Main) {
                viewModel.uiState.postValue(UiState.Loading(false))
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                viewModel.uiState.postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
            }
        }
    }

}
