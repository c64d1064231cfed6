/*
 * Handles an already received delivery-update response. On success it stores the template through
 * the repository and reports Success2 with the server message and the template; otherwise it
 * reports an Error with the error body text.
 */
package ui.schedule.shift

import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response
import kotlinx.coroutines.CoroutineScope
import app.state.UiState

internal class TellaTorUpdateDeliveryCoroutine(
    private val result: Response<MessageResponse>,
    private val shiftViewModel: ShiftViewModel,
    private val template: TellaTorResponse,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (result.isSuccessful && result.body() != null) {
            // The template is saved only after the server accepted the update, so a failed
            // response leaves it unchanged.
            shiftViewModel.tellaTorRepository.updateTemplate(template)
            // setValue requires this block to run on the main thread.
            shiftViewModel.uiState.setValue(UiState.Success2(message = result.body()!!.message, null, data = template))
        } else {
            shiftViewModel.uiState.setValue(UiState.Error(message = result.errorBody()?.string().orEmpty()))
        }
    }
}
