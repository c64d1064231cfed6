package app.availability

import androidx.lifecycle.w_2
import com.solvinia.jallalin.network.availability.AvailabilityRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObserveAvailabilityForUpdateCoroutine(
    private val viewModel: AvailabilityViewModel,
    private val id: Int,
    private val liveData: w_2<AvailabilityRequest>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.getAvailabilityForUpdate(id).let { response ->
            withContext(Dispatchers.Main) {
                if (response.isSuccessful && response.body() != null)
                    liveData.n(response.body())
            }
        }
    }
}
