package ui.schedule.shift

import androidx.lifecycle.w_2
import bj.c1_2
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.network.request.CreateNewShift
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class ObserveShiftForEditCoroutine(
    private val shiftViewModel: ShiftViewModel,
    private val shiftId: Int,
    private val uiState: w_2<Triple<CreateNewShift, List<Location>, List<ShiftMember>>>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val shiftMembers = shiftViewModel.scheduleRepository.getShiftMembers().a()
        val positions = shiftViewModel.jobPositionsRepository.getJobPositions()
        // The member without an id gets every job position
        shiftMembers?.find { it.id == null }?.positions = positions

        val shiftResponse = shiftViewModel.scheduleRepository.getShift(shiftId)
        val locations = shiftViewModel.locationsRepository.getLocations()
        if (shiftResponse.e() && shiftResponse.a() != null) {
            val shift = shiftResponse.a()!!
            if (shift.member?.id == null) {
                shift.member?.positions = positions
            } else {
                val positions2 = shiftViewModel.userPositionRepository.getUserPositions(shift.member?.id!!)
                val positionResponse = positions2.a() ?: arrayListOf()
                val positionList = positionResponse.map {
                    JobPosition(poisitonId = it.positionId, companyId = it.companyId, positionName = it.positionName ?: "", "")
                }
                shift.member?.positions = positionList
            }
            withContext(c1_2.c()) {
                uiState.n(Triple(shift, locations, shiftMembers ?: arrayListOf()))
            }
        }
    }
}
