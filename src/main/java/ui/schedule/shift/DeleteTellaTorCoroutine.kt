/*
 * Packs a TellaTor id and response into a suspend function value that, given a scope, runs the
 * view model's deletion with them.
 */
package ui.schedule.shift

import com.solvinia.jallalin.database.entities.TellaTorResponse
import kotlinx.coroutines.CoroutineScope

internal class DeleteTellaTorCoroutine(
    private val shiftViewModel: ShiftViewModel,
    private val id: Int,
    private val tellaTorResponse: TellaTorResponse,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(shiftViewModel) { scope.deleteTellaTorCoroutine(id, tellaTorResponse) }
    }
}
