/*
 * Sends the edited shift for shiftId and reports the outcome through uiState with postValue, so
 * this can run off the main thread. A success posts Success2, and an error body containing
 * overlaps is parsed into a list that travels with the Error state.
 */
package ui.schedule.shift

import com.solvinia.jallalin.network.request.CreateNewShift
import com.solvinia.jallalin.network.shiftoverlap.ShiftOverlapResponse
import app.json.JsonParser
import kotlinx.coroutines.CoroutineScope
import com.google.gson.reflect.TypeToken
import app.state.UiState

internal class UpdateShiftCoroutine(
    private val shift: CreateNewShift,
    private val shiftViewModel: ShiftViewModel,
    private val shiftId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Positions are cleared on the lead member and on every listed member before sending, so
        // the request carries none. This changes the caller's shift object.
        shift.member?.positions = arrayListOf()
        shift.members.forEach {
            it.positions = arrayListOf()
        }
        val result = shiftViewModel.scheduleRepository.updateShift(shiftId, shift)
        if (result.isSuccessful && result.body() != null) {
            shiftViewModel.uiState.postValue(UiState.Success2(result.body()!!.message, null, UiState.Success))
        } else {
            // When there is no error body, nothing is posted and uiState keeps its previous value.
            result.errorBody()?.let {
                try {
                    val errorMsg = it.string()

                    // Overlapping shifts are reported inside the error body
                    if (errorMsg.contains("existing_shifts")) {
                        // The whole error body is parsed as a list of overlaps, while the raw text
                        // stays as the message.
                        val list = JsonParser.getGson()
                            .fromJson(errorMsg,
                                object : TypeToken<List<ShiftOverlapResponse?>?>() {}
                            )

                        shiftViewModel.uiState.postValue(UiState.Error(errorMsg, null, data = list))

                    } else {
                        shiftViewModel.uiState.postValue(UiState.Error(errorMsg))
                    }

                } catch (e: Exception) {
                    // An unreadable error body is ignored
                }
            }
        }
    }
}
