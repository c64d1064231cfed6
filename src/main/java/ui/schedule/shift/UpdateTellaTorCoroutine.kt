/*
 * Sends a TellaTor update through the view model's repository, then switches to the main
 * dispatcher to deliver the result.
 */
package ui.schedule.shift

import com.solvinia.jallalin.database.entities.TellaTorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateTellaTorCoroutine(
    private val shiftViewModel: ShiftViewModel,
    private val id: Int,
    private val tellaTorResponse: TellaTorResponse,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = shiftViewModel.shiftRepository.updateTellaTor(id, tellaTorResponse)
        // The delivery object runs as the withContext block, so work on the result after the
        // update happens on the main thread.
        withContext(Dispatchers.Main, TellaTorUpdateDeliveryCoroutine(result, shiftViewModel, tellaTorResponse))
    }
}
