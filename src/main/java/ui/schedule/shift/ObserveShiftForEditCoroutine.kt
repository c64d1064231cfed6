/*
 * Builds the edit screen's data for one shift. It fetches all shift members, all job positions,
 * the shift and the locations, then gives positions to the member without an id and to the shift's
 * own member. The shift, the locations and the members are published together as one Triple on the
 * main thread. The repository calls run on whatever dispatcher invokes this block.
 */
package ui.schedule.shift

import androidx.lifecycle.MutableLiveData
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.network.request.CreateNewShift
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ObserveShiftForEditCoroutine(
    private val shiftViewModel: ShiftViewModel,
    private val shiftId: Int,
    private val uiState: MutableLiveData<Triple<CreateNewShift, List<Location>, List<ShiftMember>>>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed call gives a null body, which is replaced by an empty list when the Triple is
        // built.
        val shiftMembers = shiftViewModel.scheduleRepository.getShiftMembers().body()
        val positions = shiftViewModel.jobPositionsRepository.getJobPositions()
        // The member without an id gets every job position
        shiftMembers?.find { it.id == null }?.positions = positions

        val shiftResponse = shiftViewModel.scheduleRepository.getShift(shiftId)
        val locations = shiftViewModel.locationsRepository.getLocations()
        // Only a successful response with a body updates uiState; otherwise nothing is published
        // and the fetched data is dropped.
        if (shiftResponse.isSuccessful && shiftResponse.body() != null) {
            val shift = shiftResponse.body()!!
            if (shift.member?.id == null) {
                shift.member?.positions = positions
            } else {
                // This branch runs only when member and its id are both non-null, so the !! holds.
                val positions2 = shiftViewModel.userPositionRepository.getUserPositions(shift.member?.id!!)
                val positionResponse = positions2.body() ?: arrayListOf()
                // Null entries are dropped, a missing position name becomes an empty string, and
                // the fourth JobPosition argument is always empty.
                val positionList = positionResponse.filterNotNull().map {
                    JobPosition(id = it.positionId, companyId = it.companyId, name = it.positionName ?: "", "")
                }
                shift.member?.positions = positionList
            }
            // setValue must run on the main thread, so the block switches to it here.
            withContext(Dispatchers.Main) {
                uiState.setValue(Triple(shift, locations, shiftMembers ?: arrayListOf()))
            }
        }
    }
}
