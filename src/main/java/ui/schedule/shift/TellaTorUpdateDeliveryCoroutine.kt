package ui.schedule.shift

import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.network.response.MessageResponse
import jk.s_2
import kotlinx.coroutines.CoroutineScope
import app.state.UiState

internal class TellaTorUpdateDeliveryCoroutine(
    private val result: s_2<MessageResponse>,
    private val shiftViewModel: ShiftViewModel,
    private val template: TellaTorResponse,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (result.e() && result.a() != null) {
            shiftViewModel.tellaTorRepository.updateTemplate(template)
            shiftViewModel.uiState.n(UiState.Success2(message = result.a()!!.message, null, obj = template))
        } else {
            shiftViewModel.uiState.n(UiState.Error(message = result.d()?.D().orEmpty()))
        }
    }
}
