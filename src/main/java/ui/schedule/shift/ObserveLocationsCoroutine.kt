/*
 * Runs the view model's location observation on the IO dispatcher as a suspending block that takes
 * a scope, and the observation fills the locations LiveData passed in here.
 */
package ui.schedule.shift

import androidx.lifecycle.MutableLiveData
import com.solvinia.jallalin.database.entities.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ObserveLocationsCoroutine(
    private val locations: MutableLiveData<List<Location>>,
    private val shiftViewModel: ShiftViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure while loading the locations is ignored
        runCatching {
            withContext(Dispatchers.IO) {
                // with makes shiftViewModel the receiver for this call.
                with(shiftViewModel) { observeLocationsCoroutine(locations) }
            }
        }
    }
}
