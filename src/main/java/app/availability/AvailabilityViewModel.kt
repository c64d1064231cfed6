/*
 * Exposes availability operations to the UI. Each public method does work only when App.isOnline()
 * reports a connection, and then launches in viewModelScope and does its network work on
 * Dispatchers.IO. createAvailability handles its own response and reports the outcome through the
 * inherited uiState. The other methods pass an object as the withContext block, along with this
 * view model and any LiveData it should fill. The observe methods return their LiveData at once;
 * it gets a value later, or never when offline.
 */
package app.availability

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

import com.solvinia.jallalin.App
import com.solvinia.jallalin.network.availability.AvailabilityDetailResponse
import com.solvinia.jallalin.network.availability.AvailabilityRequest
import com.solvinia.jallalin.network.availability.AvailabilityResponse

import app.base.BaseViewModel

import repository.AvailabilityRepository

import app.state.UiState

class AvailabilityViewModel(internal val availabilityRepository: AvailabilityRepository) : BaseViewModel() {
    /**
     * This one holder is shared by every observeAvailability caller, so each posted value is seen
     * by all observers. It is internal, which lets GetAvailabilityDetailUpdater in the same
     * package post to it.
     */
    internal val detail: MutableLiveData<AvailabilityDetailResponse> = MutableLiveData()

    fun createAvailability(availabilityRequest: AvailabilityRequest) {
        // When offline, nothing is launched and uiState is left unchanged, so the caller gets no
        // error signal.
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // Only IOException is caught. It becomes UiState.Error with the exception
                    // message, or an empty string when the message is null, and return@withContext
                    // ends the IO block so no response handling follows.
                    val response = try {
                        availabilityRepository.createAvailability(availabilityRequest)
                    } catch (e: IOException) {
                        uiState.postValue(UiState.Error(e.message ?: ""))
                        return@withContext
                    }
                    withContext(Dispatchers.Main) {
                        // The body() null check here is what keeps the !! below from throwing. A
                        // successful response with a null body falls to the error branch.
                        if (response.isSuccessful && response.body() != null) {
                            uiState.postValue(
                                UiState.Success2(
                                    response.body()!!.message,
                                    null,
                                    UiState.Success
                                )
                            )
                        } else {
                            // A failed response reports the raw error body text, or an empty
                            // string when there is no error body.
                            uiState.postValue(
                                UiState.Error(
                                    response.errorBody()?.string() ?: ""
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This only starts the load. Any result must reach the UI through shared state, since nothing
     * is returned.
     */
    fun getAvailability(id: Int) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    GetAvailabilityCoroutine(this@AvailabilityViewModel, id)
                )
            }
        }
    }

    fun observeAvailabilities(): LiveData<List<AvailabilityResponse>> {
        // Each call makes a new LiveData, so separate callers never share results. It is returned
        // before the IO work has run.
        val availabilities: MutableLiveData<List<AvailabilityResponse>> = MutableLiveData()
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    ObserveAvailabilitiesCoroutine(this@AvailabilityViewModel, availabilities)
                )
            }
        }
        return availabilities
    }

    fun observeAvailabilitiesForUser(id: Int): LiveData<List<AvailabilityResponse>> {
        val availabilities: MutableLiveData<List<AvailabilityResponse>> = MutableLiveData()
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    ObserveAvailabilitiesForUserCoroutine(
                        this@AvailabilityViewModel,
                        id,
                        availabilities
                    )
                )
            }
        }
        return availabilities
    }

    fun observeAvailability(id: Int): LiveData<AvailabilityDetailResponse> {
        // This starts a fresh fetch on every call and returns the shared detail. That holder keeps
        // whatever value was last posted until a new one arrives.
        getAvailability(id)
        return detail
    }

    fun observeAvailabilityForUpdate(id: Int): LiveData<AvailabilityRequest> {
        // This is a per-call holder typed as AvailabilityRequest, the same type that
        // updateAvailability takes.
        val availabilities: MutableLiveData<AvailabilityRequest> = MutableLiveData()
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    ObserveAvailabilityForUpdateCoroutine(
                        this@AvailabilityViewModel,
                        id,
                        availabilities
                    )
                )
            }
        }
        return availabilities
    }

    /**
     * Offline calls are dropped silently. Nothing here reports the outcome; handling of the
     * response is left to the object passed as the block.
     */
    fun rejectAvailability(id: Int) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    RejectAvailabilityCoroutine(this@AvailabilityViewModel, id)
                )
            }
        }
    }

    fun removeAvailability(id: Int) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    RemoveAvailabilityCoroutine(this@AvailabilityViewModel, id)
                )
            }
        }
    }

    fun updateAvailability(id: Int, availabilityRequest: AvailabilityRequest) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(
                    Dispatchers.IO,
                    UpdateAvailabilityCoroutine(
                        this@AvailabilityViewModel,
                        id,
                        availabilityRequest
                    )
                )
            }
        }
    }
}
