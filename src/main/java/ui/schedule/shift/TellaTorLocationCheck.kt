/*
 * Holds a TellaTor response and, when invoked with a scope, hands it to the view model's location
 * check extension.
 */
package ui.schedule.shift

import com.solvinia.jallalin.database.entities.TellaTorResponse
import kotlinx.coroutines.CoroutineScope

internal class TellaTorLocationCheck(
    private val shiftViewModel: ShiftViewModel,
    private val tellaTorResponse: TellaTorResponse,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(shiftViewModel) { scope.tellaTorLocationCheck(tellaTorResponse) }
    }
}
