package ui.schedule.shift

import androidx.lifecycle.w_2
import bj.c1_2
import com.solvinia.jallalin.database.entities.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class ObserveLocationsCoroutine(
    private val locations: w_2<List<Location>>,
    private val shiftViewModel: ShiftViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure while loading the locations is ignored
        runCatching {
            withContext(c1_2.b()) {
                observeLocationsDelivery(locations, shiftViewModel)
            }
        }
    }
}
