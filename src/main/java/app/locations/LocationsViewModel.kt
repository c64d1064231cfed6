/*
 * Backs a list of locations: each public method starts a coroutine in viewModelScope and, apart
 * from updateLocation, returns a fresh LiveData at once that the coroutine may fill later.
 * Progress and messages go through the shared uiState from BaseViewModel. Reading, deleting and
 * updating are handed to coroutine blocks that receive this view model. Creating is done inline:
 * the name is checked against stored locations, the remote repository creates the record, and the
 * result is saved locally before observers are told.
 */
package app.locations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.company.CompanyRepository
import app.location.LocationRepository
import app.prefs.LabelManager
import app.location3.LocationRepository as RemoteLocationsRepository
import app.state.UiState.Error
import app.state.UiState.Loading
import app.state.UiState.Success2
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.network.request.CreateLocationRequest
import com.solvinia.jallalin.network.request.UpdateLocationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationsViewModel(
    companyRepository: CompanyRepository,
    locationsRepository: LocationRepository,
    remoteLocationsRepository: RemoteLocationsRepository
) : BaseViewModel() {

    /**
     * Internal rather than private so that code given this view model, such as the coroutine
     * blocks, can reach the repositories.
     */
    internal val companyRepository: CompanyRepository = companyRepository
    internal val locationsRepository: LocationRepository =
        locationsRepository
    internal val remoteLocationsRepository: RemoteLocationsRepository = remoteLocationsRepository

    fun getLocations(): LiveData<List<Location>> {
        val locations = MutableLiveData<List<Location>>()

        viewModelScope.launch(Dispatchers.IO, block = GetLocationsCoroutine(locations, this))

        return locations
    }

    // A name is valid when no stored location already uses it
    internal suspend fun validLocation(locationName: String): Boolean {
         val locations = locationsRepository.getLocations()

         // Comparison is exact String equality, so with a stored "Depot" the name "Depot" is
         // rejected but "depot" passes.
         return locations.none {
             it.name == locationName
         }
    }

    fun createLocation(name: String): LiveData<Location> {
        val locations = MutableLiveData<Location>()

        // When offline no coroutine starts and the returned LiveData never receives a value.
        if (App.isOnline())
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (!validLocation(name)) {
                    // LiveData.value may only be set on the main thread, hence the switch from IO
                    // before every uiState or result write.
                    withContext(Dispatchers.Main) {
                        uiState().value = Error(LabelManager.getLabel("this_name_already_been_used"))
                    }
                    // Leaves only the IO block, so a duplicate name ends here with the error set
                    // and no network request.
                    return@withContext
                } else withContext(Dispatchers.Main) {
                    uiState().value = Loading(true)
                }

                try {
                    val companyId = companyRepository.getCompany().id

                    val createLocationRequest = CreateLocationRequest(name, companyId)

                    val response = remoteLocationsRepository.createLocation(createLocationRequest)

                    if (!response.isSuccessful) {
                        withContext(Dispatchers.Main) {
                            uiState().value = Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                        }
                        return@withContext
                    }

                    val location = response.body()

                    // A successful response with an empty body skips the local insert, yet
                    // observers still get a null location and Success2.
                    location?.let {
                        locationsRepository.insert(it)
                    }

                    withContext(Dispatchers.Main) {
                        uiState().value = Loading(false)
                        locations.value = response.body()
                        uiState().value =
                            Success2(LabelManager.getLabel("new_location_added"), null)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        uiState().value = Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                    }
                }
            }
        }

        return locations
    }

    fun deleteLocation(location: Location): LiveData<List<Location>> {

        val locations = MutableLiveData<List<Location>>()

        viewModelScope.launch {
            try {
                // Exceptions thrown in the IO block propagate back to this launching coroutine.
                withContext(Dispatchers.IO, DeleteLocationCoroutine(this@LocationsViewModel, location, locations))
            } catch (e: Exception) {
                // postValue works from any thread, so the error reaches observers whichever
                // dispatcher resumes here.
                uiState().postValue(Error(LabelManager.getLabel("an_unexpected_error_occurred")))
            }
        }

        return locations
    }

    fun updateLocation(
        location: Location,
        updateLocationRequest: UpdateLocationRequest
    ) {
        // Offline calls do nothing, and this method gives the caller no LiveData to observe.
        if (App.isOnline())
        viewModelScope.launch {
            withContext(Dispatchers.IO, UpdateLocationCoroutine(this@LocationsViewModel, updateLocationRequest, location))
        }
    }
}
