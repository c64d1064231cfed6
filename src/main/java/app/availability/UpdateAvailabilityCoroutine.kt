/*
 * Sends the availability update through the view model's repository, then publishes a success or
 * error state to its uiState on the main dispatcher.
 */
package app.availability

import app.state.UiState
import com.solvinia.jallalin.network.availability.AvailabilityRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateAvailabilityCoroutine(
    private val viewModel: AvailabilityViewModel,
    private val availabilityId: Int,
    private val body: AvailabilityRequest,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused, so the request runs in the caller's coroutine context.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.availabilityRepository.updateAvailability(availabilityId, body);
        // The result is published on the main thread
        withContext(Dispatchers.Main) {
            // A successful status with a null body counts as an error.
            if (result.isSuccessful && result.body() != null) {
                viewModel.uiState.value = UiState.Success2(result.body()!!.message, null, UiState.Success)
            } else {
                viewModel.uiState.value = UiState.Error(result.errorBody()?.string() ?: "");
            }
        };
    }
}
