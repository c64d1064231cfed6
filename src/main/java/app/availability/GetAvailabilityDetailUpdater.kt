package app.availability

import kotlinx.coroutines.CoroutineScope

import com.solvinia.jallalin.network.availability.AvailabilityDetailResponse

import retrofit2.Response

// Posts the loaded availability detail when the request succeeded with a body.
internal class GetAvailabilityDetailUpdater(
    private val response: Response<AvailabilityDetailResponse>,
    private val viewModel: AvailabilityViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (response.isSuccessful && response.body() != null) {
            viewModel.detail.postValue(response.body())
        }
    }
}
