/*
 * Fetches one availability by id in the caller's context, then switches to the main dispatcher to
 * hand off the response. A 404 goes to GetAvailabilityResultHandler, and every other status goes
 * to GetAvailabilityDetailUpdater.
 */
package app.availability

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAvailabilityCoroutine(private val viewModel: AvailabilityViewModel, private val id: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.availabilityRepository.getAvailability(id).let { response ->
            if (response.code() == 404) {
                // Only status 404 takes this branch. Any other failure, such as 500, still reaches
                // the detail updater, which must cope with a missing body.
                withContext(Dispatchers.Main, GetAvailabilityResultHandler(viewModel, response))
            } else {
                withContext(Dispatchers.Main, GetAvailabilityDetailUpdater(response, viewModel))
            }
        }
    }
}
