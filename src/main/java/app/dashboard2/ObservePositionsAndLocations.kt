/*
 * Acts as a suspend function that fetches user positions and then locations, one after the other
 * in the caller's context, and publishes both lists as one pair to the LiveData.
 */
package app.dashboard2

import androidx.lifecycle.MutableLiveData
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.UserPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads user positions and locations, then posts them together to [data] on the main thread.
 */
internal class ObservePositionsAndLocations(
    private val viewModel: DashboardViewModel,
    private val data: MutableLiveData<Pair<List<UserPosition>, List<Location>>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userPositions = viewModel.userRepository.getUserPositions()
        val locations = viewModel.locationsRepository.getLocations()
        // Assigning value requires the main thread, so switching to Dispatchers.Main allows calls
        // from any dispatcher; observers receive both lists in one update.
        withContext(Dispatchers.Main) {
            data.value = Pair(userPositions, locations)
        }
    }
}
