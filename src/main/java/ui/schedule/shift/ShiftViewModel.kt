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

class ShiftViewModel {
    private lateinit var locationsRepository: LocationRepository
    private lateinit var jobPositionsRepository: JobPositionRepository
    private lateinit var scheduleRepository: ScheduleRepository
    private lateinit var shiftRepository : ShiftRepository
    private lateinit var tellaTorRepository: TellaTorRepository
    private lateinit var shiftMembers: MutableLiveData<List<ShiftMember>>
    private lateinit var uiState: MutableLiveData<UiState>

    private suspend fun CoroutineScope.observeLocationsCoroutine(data: MutableLiveData<List<Location>>){
        data.postValue(locationsRepository.getLocations())
    }

    private suspend fun CoroutineScope.tellaTorLocationCheck(tellaTorResponse: TellaTorResponse) {
        val locationDateCheck = tellaTorRepository.getTemplatesBetween(tellaTorResponse)
                .find { it.locationId == tellaTorResponse.locationId }
        if (locationDateCheck != null) withContext(Dispatchers.Main) { uiState.value = UiState.Error("", null, tellaTorResponse) } else {
            val response = shiftRepository.createTellaTor(tellaTorResponse)
            withContext(Dispatchers.Main) {
                response.body()?.let {
                    if (response.isSuccessful) {
                        tellaTorRepository.insertTemplate(it)
                        uiState.value = UiState.Success2("", null, it)
                    } else uiState.value = UiState.Error(response.errorBody()?.string() ?: "")
                } ?: kotlin.run {
                    uiState.value = UiState.Error(response.errorBody()?.string() ?: "")
                }
            }
        }
    }

    private suspend fun CoroutineScope.deleteShiftCoroutine(shiftId: Int, positionId: Int?) {
        val response = scheduleRepository.deleteShift(shiftId, positionId)
        withContext(Dispatchers.Main) {
            response.body()?.let { if (response.isSuccessful) uiState.value = UiState.Success2(it.message, null, UiState.Success) else uiState.value = UiState.Error(response.errorBody()?.string() ?: "") }
                    ?: kotlin.run { uiState.value = UiState.Error(response.errorBody()?.string() ?: "") }
        }
    }

    private suspend fun CoroutineScope.deleteTellaTorCoroutine(id: Int, tellaTorResponse: TellaTorResponse) {
        val response = shiftRepository.deleteTellaTor(id)
        withContext(Dispatchers.Main) {
            response.body()?.let {
                if (response.isSuccessful) {
                    tellaTorRepository.deleteTemplate(tellaTorResponse)
                    uiState.value = UiState.Success2(it.message, null, tellaTorResponse)
                } else uiState.value = UiState.Error(response.errorBody()?.string() ?: "")
            } ?: kotlin.run { uiState.value = UiState.Error(response.errorBody()?.string() ?: "") }
        }
    }

    private suspend fun CoroutineScope.loadShiftMembersCoroutine() {
        val response = scheduleRepository.getShiftMembers()
        val positions = jobPositionsRepository.getJobPositions()
        val shiftMembersValue = response.body()
        // The member without an id receives the full list of job positions
        shiftMembersValue?.firstOrNull { it.id == null }?.positions = positions
        withContext(Dispatchers.Main) { shiftMembers.value = shiftMembersValue ?: arrayListOf() }
    }
}
