/*
 * Runs the shift and shift-template screens. Most public actions do nothing when App.isOnline() is
 * false. Otherwise they launch in viewModelScope, do repository work on Dispatchers.IO and report
 * the result through uiState. Loaded data goes out through LiveData: shift members through the
 * shared shiftMembers field, and locations, edit data and template details through a new LiveData
 * on each call. The internal CoroutineScope extensions make their repository calls first and
 * switch to Dispatchers.Main before setting uiState.value, because LiveData.setValue must run on
 * the main thread.
 */
package ui.schedule.shift

import androidx.lifecycle.MutableLiveData
import app.jobposition.JobPositionRepository
import app.location.LocationRepository
import app.schedule.ScheduleRepository
import app.shift.ShiftRepository
import telnevo.TellaTorRepository
import app.state.UiState
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.prefs.LabelManager
import app.userposition.UserPositionRepository
import com.google.gson.reflect.TypeToken
import com.solvinia.jallalin.App
import com.solvinia.jallalin.network.request.CreateNewShift
import com.solvinia.jallalin.network.shiftoverlap.ShiftOverlapResponse
import app.json.JsonParser
import app.base.BaseViewModel
import kotlinx.coroutines.launch

class ShiftViewModel(
    internal val locationsRepository: LocationRepository,
    internal val jobPositionsRepository: JobPositionRepository,
    internal val scheduleRepository: ScheduleRepository,
    internal val shiftRepository: ShiftRepository,
    internal val tellaTorRepository: TellaTorRepository,
    internal val userPositionRepository: UserPositionRepository,
) : BaseViewModel() {
    /**
     * Shared members list that observeShiftMembers exposes read-only; loadShiftMembersCoroutine
     * writes it on Main.
     */
    internal val shiftMembers = MutableLiveData<List<ShiftMember>>()
    /**
     * Offline calls do nothing. Any throw while loading is caught and dropped, so shiftMembers
     * keeps its previous value.
     */
    fun loadShiftMembers() {
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO, LoadShiftMembersCoroutine(this@ShiftViewModel))
                } catch (e: Throwable) {

                }
            }
        }
    }

    fun observeShiftMembers(): LiveData<List<ShiftMember>> = shiftMembers

    fun createNewShift(
        createNewShift: CreateNewShift
    ) {
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        // The request runs on IO, but the result is handled on Main because
                        // uiState.value may only be set on the main thread.
                        val response = scheduleRepository.createShift(createNewShift)
                        withContext(Dispatchers.Main) {
                            // Success needs both a successful code and a parsed body, and the
                            // body's message becomes the success text.
                            if (response.isSuccessful && response.body() != null) {
                                uiState.value = UiState.Success2(response.body()!!.message, null)
                            } else {
                                // When there is no error body, no state is emitted and the screen
                                // sees no change.
                                response.errorBody()?.let {
                                    try {
                                        // The body is read once into errorText because an OkHttp
                                        // response body can be consumed only once.
                                        val errorText = it.string()
                                        // An overlap error carries the conflicting shifts in its body
                                        if (errorText.contains("existing_shifts")) {
                                            // The whole error text is parsed as a JSON array. For
                                            // example, a body listing two conflicting shifts gives
                                            // a two-element list, which becomes the third Error
                                            // argument. If reading or parsing throws, the catch
                                            // below drops it and uiState stays as it was.
                                            val shiftOverlaps =
                                                JsonParser.getGson().fromJson<List<ShiftOverlapResponse>>(
                                                    errorText,
                                                    object :
                                                        TypeToken<List<ShiftOverlapResponse>>() {}
                                                )
                                            uiState.value = UiState.Error(errorText, null, shiftOverlaps)
                                        } else {
                                            uiState.value = UiState.Error(message = errorText)
                                        }
                                    } catch (_: Exception) {

                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any throw from the request, such as a network failure, ends here with the
                    // localized generic message. This block runs on Main, so value is set
                    // directly.
                    uiState.value =
                        UiState.Error(
                            message = LabelManager.instance.getLabel("an_unexpected_error_occurred")
                        )
                }
            }
        }
    }

    fun updateShift(
        id: Int,
        shift: CreateNewShift
    ) {
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    // The shift, this view model and the id are passed to an object that runs as
                    // the IO block. Any throw posts the localized generic error.
                    withContext(Dispatchers.IO, UpdateShiftCoroutine(shift, this@ShiftViewModel, id))
                } catch (e: Throwable) {
                    uiState.postValue(UiState.Error(message = LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                }
            }
        }
    }

    /**
     * This method skips the online check. It returns a new LiveData at once, and the launched
     * block fills it later.
     */
    fun observeLocations(): LiveData<List<Location>> {
        val locations = MutableLiveData<List<Location>>()
        viewModelScope.launch(block = ObserveLocationsCoroutine(locations, this@ShiftViewModel))
        return locations
    }

    /**
     * Returns an empty LiveData right away. Offline, nothing is launched and it stays empty.
     * Online, liveState is handed to the IO work together with the id.
     */
    fun observeShiftForEdit(id: Int): LiveData<Triple<CreateNewShift, List<Location>, List<ShiftMember>>> {
        val liveState: MutableLiveData<Triple<CreateNewShift, List<Location>, List<ShiftMember>>> =
            MutableLiveData()
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO, ObserveShiftForEditCoroutine(this@ShiftViewModel, id, liveState))
                } catch (e: Throwable) {
                    uiState.postValue(UiState.Error(message = LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                }
            }
        }
        return liveState
    }

    /**
     * userPositionId may be null; it is passed along with the shift id to the IO work.
     */
    fun deleteShift(id: Int, userPositionId: Int?) {
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO, DeleteShiftCoroutine(this@ShiftViewModel, id, userPositionId))
                } catch (e: Throwable) {
                    uiState.postValue(UiState.Error(message = LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                }
            }
        }
    }

    /**
     * Offline calls are ignored, and any throw from the IO work posts the localized generic error.
     */
    fun createTellaTor(
        tellaTorResponse: TellaTorResponse
    ) {
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO, TellaTorLocationCheck(this@ShiftViewModel, tellaTorResponse))
                } catch (e: Throwable) {
                    uiState.postValue(UiState.Error(message = LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                }
            }
        }
    }

    /**
     * Returns the repository's LiveData directly, with no launch and no online check.
     */
    fun observeTelneVo(): LiveData<List<TellaTorResponse>> {
        return tellaTorRepository.getAllTemplates()
    }

    /**
     * Like observeShiftForEdit, this returns at once and stays empty when offline.
     */
    fun observeTellaTorDetail(id: Int): LiveData<TellaTorResponse> {
        val liveState = MutableLiveData<TellaTorResponse>()
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO, ObserveTellaTorDetailCoroutine(this@ShiftViewModel, id, liveState))
                } catch (e: Throwable) {
                    uiState.postValue(UiState.Error(message = LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                }
            }
        }
        return liveState
    }

    fun updateTellaTor(
        id: Int,
        tellaTorResponse: TellaTorResponse
    ) {
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO, UpdateTellaTorCoroutine(this@ShiftViewModel, id, tellaTorResponse))
                } catch (e: Throwable) {
                    uiState.postValue(UiState.Error(message = LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                }
            }
        }
    }

    fun deletesTellaTor(id: Int, tellaTorResponse: TellaTorResponse) {
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO, DeleteTellaTorCoroutine(this@ShiftViewModel, id, tellaTorResponse))
                } catch (e: Throwable) {
                    uiState.postValue(UiState.Error(message = LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                }
            }
        }
    }

    /**
     * Runs in the caller's scope and uses postValue, so it may be called from a background thread.
     */
    internal suspend fun CoroutineScope.observeLocationsCoroutine(data: MutableLiveData<List<Location>>){
        data.postValue(locationsRepository.getLocations())
    }

    internal suspend fun CoroutineScope.tellaTorLocationCheck(tellaTorResponse: TellaTorResponse) {
        // Finds the first template from getTemplatesBetween with the same locationId. For example,
        // with locationId 5, templates at locations [3, 5] give a match and the error path, while
        // [3] lets creation go ahead.
        val locationDateCheck = tellaTorRepository.getTemplatesBetween(tellaTorResponse)
                .find { it.locationId == tellaTorResponse.locationId }
        // On a match, an Error with an empty message carries the rejected template as its third
        // argument, and no create request is sent.
        if (locationDateCheck != null) withContext(Dispatchers.Main) { uiState.value = UiState.Error("", null, tellaTorResponse) } else {
            val response = shiftRepository.createTellaTor(tellaTorResponse)
            withContext(Dispatchers.Main) {
                // Retrofit leaves body() null for unsuccessful responses, so failures usually
                // reach the run branch. That branch uses the error body text, or an empty string
                // when there is none.
                response.body()?.let {
                    if (response.isSuccessful) {
                        // The template returned by the server is stored locally before success is
                        // reported, and that same object is the success payload.
                        tellaTorRepository.insertTemplate(it)
                        uiState.value = UiState.Success2("", null, it)
                    } else uiState.value = UiState.Error(response.errorBody()?.string() ?: "")
                } ?: kotlin.run {
                    uiState.value = UiState.Error(response.errorBody()?.string() ?: "")
                }
            }
        }
    }

    /**
     * Calls the repository off Main and then switches to Main to set uiState.
     */
    internal suspend fun CoroutineScope.deleteShiftCoroutine(shiftId: Int, positionId: Int?) {
        val response = scheduleRepository.deleteShift(shiftId, positionId)
        withContext(Dispatchers.Main) {
            // On success, the message comes from the reply body and the third argument is the
            // UiState.Success object itself.
            response.body()?.let { if (response.isSuccessful) uiState.value = UiState.Success2(it.message, null, UiState.Success) else uiState.value = UiState.Error(response.errorBody()?.string() ?: "") }
                    ?: kotlin.run { uiState.value = UiState.Error(response.errorBody()?.string() ?: "") }
        }
    }

    /**
     * Deletes on the server by id and only then updates local storage, so a failed request leaves
     * the local template in place.
     */
    internal suspend fun CoroutineScope.deleteTellaTorCoroutine(id: Int, tellaTorResponse: TellaTorResponse) {
        val response = shiftRepository.deleteTellaTor(id)
        withContext(Dispatchers.Main) {
            response.body()?.let {
                if (response.isSuccessful) {
                    // The local copy removed is the passed tellaTorResponse, not anything from the
                    // reply, and that same object goes out with the success state.
                    tellaTorRepository.deleteTemplate(tellaTorResponse)
                    uiState.value = UiState.Success2(it.message, null, tellaTorResponse)
                } else uiState.value = UiState.Error(response.errorBody()?.string() ?: "")
            } ?: kotlin.run { uiState.value = UiState.Error(response.errorBody()?.string() ?: "") }
        }
    }

    /**
     * The two requests run one after the other in the caller's scope. If either throws,
     * shiftMembers is not touched.
     */
    internal suspend fun CoroutineScope.loadShiftMembersCoroutine() {
        val response = scheduleRepository.getShiftMembers()
        // Positions are fetched even when the member request was unsuccessful.
        val positions = jobPositionsRepository.getJobPositions()
        val shiftMembersValue = response.body()
        // The member without an id receives the full list of job positions
        shiftMembersValue?.firstOrNull { it.id == null }?.positions = positions
        // A null body, as from an error response, yields an empty list rather than null.
        withContext(Dispatchers.Main) { shiftMembers.value = shiftMembersValue ?: arrayListOf() }
    }
}
