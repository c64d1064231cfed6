/*
 * Loads job positions, locations and, when members access is allowed, the flat member list. It
 * publishes all three together as one Triple on the main thread. A failed or empty members
 * response leaves the member list empty instead of stopping the load.
 */
package app.schedule2

import com.solvinia.jallalin.App
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PositionsMembersLoader(private val viewModel: ScheduleViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val positions = viewModel.positionsRepository.getJobPositions()
        val locations = viewModel.locationsRepository.getLocations()
        // Starts as an empty list so the Triple still has a list when access is denied or the
        // request fails.
        var members: List<FlatMembersItem> = arrayListOf()
        // Members are only requested when the app allows it
        if (App.hasMembersAccess()) {
            val membersResponse = viewModel.scheduleRepository.getFlatMembers("flat")
            if (membersResponse.isSuccessful && membersResponse.body() != null) {
                members = membersResponse.body()!!
            }
        }
        withContext(Dispatchers.Main) {
            // One assignment, so observers get positions, locations and members at once and never
            // a partial set.
            viewModel.positionsLocationsMembers.value = Triple(positions, locations, members)
        }
    }
}
