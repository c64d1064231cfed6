/*
 * Fetches the detail for shiftId. On the main thread, it publishes the body to detailLiveData on
 * success, or an Error state holding the error body text to the view model's shared uiState.
 */
package ui.schedule.shift

import androidx.lifecycle.MutableLiveData
import com.solvinia.jallalin.database.entities.TellaTorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.state.UiState

internal class ObserveTellaTorDetailCoroutine(
    private val shiftViewModel: ShiftViewModel,
    private val shiftId: Int,
    private val detailLiveData: MutableLiveData<TellaTorResponse>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = shiftViewModel.shiftRepository.getTellaTorDetail(shiftId)
        withContext(Dispatchers.Main) {
            // Both a failed call and a successful call with an empty body go to the error branch.
            if (result.isSuccessful && result.body() != null) {
                detailLiveData.setValue(result.body()!!)
            } else {
                shiftViewModel.uiState.setValue(
                    UiState.Error(
                        (result.errorBody()?.string()).orEmpty()
                    )
                )
            }
        }
    }
}
