/*
 * Rejects one availability entry by id through the view model's repository, then publishes the
 * outcome on the main dispatcher as a success-with-message or error UI state.
 */
package app.availability

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.state.UiState

class RejectAvailabilityCoroutine(private val viewModel: AvailabilityViewModel, private val id : Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.availabilityRepository.rejectAvailability(id).let { response ->
            withContext(Dispatchers.Main) {
                viewModel.uiState.let { state ->
                    if (response.isSuccessful && response.body() != null)
                        state.setValue(UiState.SuccessWithMessage(response.body()!!.message, null, success = UiState.Success))
                    else
                        state.setValue(UiState.Error(response.errorBody()?.string() ?: ""))
                }
            }
        }
    }
}
