package app.availability

import kotlinx.coroutines.CoroutineScope

import com.solvinia.jallalin.network.availability.AvailabilityDetailResponse

import retrofit2.Response

import app.state.UiState

// Publishes the HTTP status code of the detail request as UI state.
internal class GetAvailabilityResultHandler(
    private val viewModel: AvailabilityViewModel,
    private val response: Response<AvailabilityDetailResponse>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused, so each call does nothing but post one state update.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the status code is filled in, and code() gives it for successful and error
        // responses alike.
        viewModel.uiState.postValue(
            UiState.Message(
                "",
                null,
                response.code()
            )
        )
    }
}
