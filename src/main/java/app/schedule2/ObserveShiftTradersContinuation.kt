/*
 * Fetches the trade candidates for one shift and tags each row with a list view type before
 * posting the list to target. A header row is type 0 and any other row is type 1. For example,
 * [header, row, header] becomes types [0, 1, 0], and an empty row is then added to give four
 * items. A failed call, a null body or an empty body posts a generic error to uiState instead.
 */
package app.schedule2

import androidx.lifecycle.MutableLiveData
import app.prefs.LabelManager
import app.state.UiState
import com.solvinia.jallalin.network.shiftTraders.ShiftTradersResponse
import kotlinx.coroutines.CoroutineScope

internal class ObserveShiftTradersContinuation(
    private val viewModel: ScheduleViewModel,
    private val shiftId: Int,
    private val target: MutableLiveData<List<ShiftTradersResponse>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.prisaVoRepository.getShiftTraders(shiftId)
        // A null body becomes an empty list, which goes to the error branch. toMutableList makes a
        // mutable copy so that a row can be appended.
        val body = result.body()?.toMutableList() ?: mutableListOf()
        when {
            // The isNotEmpty check also keeps body.last() from throwing on an empty list.
            result.isSuccessful && body.isNotEmpty() -> {
                // header rows use view type 0, all other rows view type 1
                body.forEach { if (it.header != null) it.viewType = 0 else it.viewType = 1 }
                // a header at the end gets an empty row below it
                if (body.last().viewType == 0) body.add(ShiftTradersResponse(null, null))
                target.postValue(body)
            }

            else -> viewModel.uiState.postValue(
                UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
        }
    }
}
