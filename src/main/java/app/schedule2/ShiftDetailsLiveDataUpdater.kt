/*
 * Sets the details LiveData from the response body with setValue, so it must run on the main
 * thread. A response without a body stores null.
 */
package app.schedule2

import androidx.lifecycle.MutableLiveData
import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

internal class ShiftDetailsLiveDataUpdater(
    private val shiftDetails: MutableLiveData<ShiftDetailsResponse>,
    private val response: Response<ShiftDetailsResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        shiftDetails.value = response.body()
    }
}
