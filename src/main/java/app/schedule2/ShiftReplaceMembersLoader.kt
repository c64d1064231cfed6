/*
 * Loads the members of one shift for replacement and publishes them to the given LiveData on the
 * main dispatcher. The UI state becomes the same labelled error when the call throws, returns an
 * unsuccessful status or returns no body.
 */
package app.schedule2

import androidx.lifecycle.MutableLiveData
import app.prefs.LabelManager
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.state.UiState

class ShiftReplaceMembersLoader(private val viewModel: ScheduleViewModel, private val shiftId: Int, private val replaceMembers: MutableLiveData<List<ShiftMember>>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = try {
            viewModel.scheduleRepository.getShiftMembers(shiftId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                viewModel.uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
            }
            // Nothing is left to inspect once the call has failed, so the success check below is
            // skipped.
            return
        }
        withContext(Dispatchers.Main) {
            if (response.isSuccessful && response.body() != null) {
                replaceMembers.value = response.body()
            } else {
                viewModel.uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
            }
        }
    }
}
