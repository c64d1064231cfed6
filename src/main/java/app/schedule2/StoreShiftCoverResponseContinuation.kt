/*
 * Turns a stored shift cover response into uiState. A success posts the body's message, and a
 * failure posts the server's error body text or a generic label.
 */
package app.schedule2

import app.prefs.LabelManager
import app.state.UiState
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

internal fun ScheduleViewModel.handleStoreShiftCoverResponse(result: Response<MessageResponse>) {
    val body = result.body()
    if (result.isSuccessful && body != null) {
        uiState.postValue(UiState.Success2(body.message))
    } else {
        // errorBody().string() reads the stream once. A null error body falls back to the label.
        val errorMsg = result.errorBody()?.string() ?: LabelManager.getLabel("an_unexpected_error_occurred")
        uiState.postValue(UiState.Error(errorMsg))
    }
}
