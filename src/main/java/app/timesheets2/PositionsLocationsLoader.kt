/*
 * Fetches job positions and then locations, one after the other, and publishes both together as a
 * single Pair on the main thread.
 */
package app.timesheets2

import androidx.lifecycle.MutableLiveData

import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PositionsLocationsLoader(
    private val viewModel: TimeSheetViewModel,
    private val positionsAndLocationsLiveData: MutableLiveData<Pair<List<JobPosition>, List<Location>>>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Nothing is caught here, so a repository failure propagates to whatever runs this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val positions = viewModel.positionsRepository.getJobPositions()
        val locations = viewModel.locationsRepository.getLocations()
        // MutableLiveData.value may only be set on the main thread, hence the dispatcher switch.
        withContext(Dispatchers.Main) {
            positionsAndLocationsLiveData.value = Pair(positions, locations)
        }
    }
}
