/*
 * Suspend function value that loads shift members through the view model's scope extension.
 */
package ui.schedule.shift

import kotlinx.coroutines.CoroutineScope

internal class LoadShiftMembersCoroutine(private val shiftViewModel: ShiftViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(shiftViewModel) { scope.loadShiftMembersCoroutine() }
    }
}
