/*
 * Requests details for one shift by its two ids and passes the response to a handler on the main
 * thread. A 404 goes to ShiftDetailsSuccessHandler, and a successful response with a body goes to
 * ShiftDetailsLiveDataUpdater.
 */
package app.schedule2

import androidx.lifecycle.MutableLiveData
import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShiftDetailsFetch(private val viewModel: ScheduleViewModel, private val shiftId: Int, private val otherId: Int, private val shiftDetails: MutableLiveData<ShiftDetailsResponse>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any throwable from the request or the handlers is caught here, so failures publish
        // nothing.
        try {
            val response = viewModel.scheduleRepository.getShiftDetails(shiftId, otherId)

            // 404 is checked first; any other failing code, or a body that is null, falls through
            // with no update.
            if (response.code() == 404) {
                withContext(Dispatchers.Main, ShiftDetailsSuccessHandler(viewModel, response))
            }
            else if (response.isSuccessful && response.body() != null) {
                withContext(Dispatchers.Main, ShiftDetailsLiveDataUpdater(shiftDetails, response))
            }
        } catch (e: Throwable) {
            // Request failures are ignored
        }
    }
}
