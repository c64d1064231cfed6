package ui.schedule.shift

import androidx.lifecycle.w_2
import bj.c1_2
import com.solvinia.jallalin.database.entities.TellaTorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.state.UiState

internal class ObserveTellaTorDetailCoroutine(
    private val shiftViewModel: ShiftViewModel,
    private val shiftId: Int,
    private val detailLiveData: w_2<TellaTorResponse>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = shiftViewModel.shiftRepository.getTellaTorDetail(shiftId)
        withContext(c1_2.c()) {
            if (result.e() && result.a() != null) {
                detailLiveData.n(result.a()!!)
            } else {
                shiftViewModel.uiState.n(
                    UiState.Error(
                        (result.d()?.D()).orEmpty()
                    )
                )
            }
        }
    }
}
