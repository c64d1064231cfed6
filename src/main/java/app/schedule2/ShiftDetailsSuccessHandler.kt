package app.schedule2

import app.state.UiState
import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

// Publishes the HTTP status code of the details request (404: the shift is gone) as UI state.
internal class ShiftDetailsSuccessHandler(
    private val viewModel: ScheduleViewModel,
    private val response: Response<ShiftDetailsResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.value = UiState.Message("", null, response.code())
    }
}
