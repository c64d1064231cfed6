/*
 * Calls takeShift on the caller's dispatcher, then hands the outcome to a handler run under
 * Dispatchers.Main. On success the handler gets the body, and on a failed or empty response an
 * error label. When the call throws it gets the exception's message, or an empty string. The block
 * suspends until that handler finishes.
 */
package app.schedule2

import app.prefs.LabelManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TakeShiftContinuation(
    private val viewModel: ScheduleViewModel,
    private val shiftId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.scheduleRepository.takeShift(shiftId)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                withContext(Dispatchers.Main, TakeShiftSuccessContinuation(viewModel, body))
            } else {
                withContext(Dispatchers.Main, TakeShiftErrorContinuation(viewModel, LabelManager.getLabel("an_unexpected_error_occurred")))
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main, TakeShiftFailureContinuation(viewModel, e.message ?: ""))
        }
    }
}
