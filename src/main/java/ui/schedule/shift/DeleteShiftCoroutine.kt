/*
 * Wraps a shift deletion as a suspend function value that a caller can launch on any scope.
 */
package ui.schedule.shift

import kotlinx.coroutines.CoroutineScope

internal class DeleteShiftCoroutine(
    private val shiftViewModel: ShiftViewModel,
    private val shiftId: Int,
    private val userPositionId: Int?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The with block puts the view model in scope so its scope extension can be called.
        with(shiftViewModel) { scope.deleteShiftCoroutine(shiftId, userPositionId) }
    }
}
