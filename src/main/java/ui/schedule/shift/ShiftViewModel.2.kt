package ui.schedule.shift

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.jobposition.JobPositionRepository
import app.location.LocationRepository
import app.prefs.LabelManager
import app.userposition.UserPositionRepository
import app.shift.ShiftRepository
import telnevo.TellaTorRepository
import app.schedule.ScheduleRepository

import com.google.gson.reflect.TypeToken
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.network.request.CreateNewShift
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import com.solvinia.jallalin.network.shiftoverlap.ShiftOverlapResponse

import app.json.JsonParser

import app.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.state.UiState

class ShiftViewModel(
    internal val locationsRepository: LocationRepository,
    internal val jobPositionsRepository: JobPositionRepository,
    internal val scheduleRepository: ScheduleRepository,
    internal val shiftRepository: ShiftRepository,
    internal val tellaTorRepository: TellaTorRepository,
    internal val userPositionRepository: UserPositionRepository,
) : BaseViewModel() {
    internal val shiftMembers = MutableLiveData<List<ShiftMember>>()
    fun loadShiftMembers() {
        if (App.isNetworkAvailable()) {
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
        if (App.isNetworkAvailable()) {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        val response = scheduleRepository.createShift(createNewShift)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful && response.body() != null) {
                                uiState.value = UiState.Success2(response.body()!!.message, null)
                            } else {
                                response.errorBody()?.let {
                                    try {
                                        val errorText = it.string()
                                        // An overlap error carries the conflicting shifts in its body
                                        if (errorText.contains("existing_shifts")) {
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
        if (App.isNetworkAvailable()) {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO, UpdateShiftCoroutine(shift, this@ShiftViewModel, id))
                } catch (e: Throwable) {
                    uiState.postValue(UiState.Error(message = LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                }
            }
        }
    }

    fun observeLocations(): LiveData<List<Location>> {
        val locations = MutableLiveData<List<Location>>()
        viewModelScope.launch(block = ObserveLocationsCoroutine(locations, this@ShiftViewModel))
        return locations
    }

    fun observeShiftForEdit(id: Int): LiveData<Triple<CreateNewShift, List<Location>, List<ShiftMember>>> {
        val liveState: MutableLiveData<Triple<CreateNewShift, List<Location>, List<ShiftMember>>> =
            MutableLiveData()
        if (App.isNetworkAvailable()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, ObserveShiftForEditCoroutine(this@ShiftViewModel, id, liveState))
            }
        }
        return liveState
    }

    fun deleteShift(id: Int, userPositionId: Int?) {
        if (App.isNetworkAvailable()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, DeleteShiftCoroutine(this@ShiftViewModel, id, userPositionId))
            }
        }
    }

    fun createTellaTor(
        tellaTorResponse: TellaTorResponse
    ) {
        if (App.isNetworkAvailable()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, TellaTorLocationCheck(this@ShiftViewModel, tellaTorResponse))
            }
        }
    }

    fun observeTelneVo(): LiveData<List<TellaTorResponse>> {
        return tellaTorRepository.getAllTemplates()
    }

    fun observeTellaTorDetail(id: Int): LiveData<TellaTorResponse> {
        val liveState = MutableLiveData<TellaTorResponse>()
        if (App.isNetworkAvailable()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, ObserveTellaTorDetailCoroutine(this@ShiftViewModel, id, liveState))
            }
        }
        return liveState
    }

    fun updateTellaTor(
        id: Int,
        tellaTorResponse: TellaTorResponse
    ) {
        if (App.isNetworkAvailable()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, UpdateTellaTorCoroutine(this@ShiftViewModel, id, tellaTorResponse))
            }
        }
    }

    fun deletesTellaTor(id: Int, tellaTorResponse: TellaTorResponse) {
        if (App.isNetworkAvailable()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, DeleteTellaTorCoroutine(this@ShiftViewModel, id, tellaTorResponse))
            }
        }
    }


}
