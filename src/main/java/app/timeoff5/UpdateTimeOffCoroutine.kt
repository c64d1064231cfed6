/*
 * Sends an edited time-off to the remote repository, and only when that call succeeds with a body
 * does it save the time-off locally and then run UpdateTimeOffSuccess on the main thread;
 * otherwise UpdateTimeOffError runs there.
 */
package app.timeoff5

import com.solvinia.jallalin.database.entities.TimeOff
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateTimeOffCoroutine(
    private val viewModel: TimeOffViewModel,
    private val timeOff: TimeOff
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.remoteTimeOffRepository.updateTimeOff(timeOff)

        if (response.isSuccessful && response.body() != null) {
            viewModel.timeOffRepository.updateTimeOff(timeOff)
            withContext(Dispatchers.Main, UpdateTimeOffSuccess(viewModel, response))
        } else {
            withContext(Dispatchers.Main, UpdateTimeOffError(viewModel))
        }
    }

}
