/*
 * Lists the locally stored job positions and deletes one remotely first, then locally, reporting
 * progress through uiState. The list comes straight from the local repository's LiveData, so
 * removing the local row is what updates an observing screen. Network and database work run on
 * Dispatchers.IO, and each uiState write switches back to Main.
 */
package positions.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.jobposition.JobPositionRepository
import app.jobposition3.JobPositionRepository as RemoteJobPositionRepository
import app.prefs.LabelManager
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.JobPosition
import app.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.state.UiState
import java.io.IOException

class JobPositionViewModel(
    private val jobPositionsRepository: JobPositionRepository,
    private val remoteJobPositionsRepository: RemoteJobPositionRepository
) :
    BaseViewModel() {

    fun getJobPositions(): LiveData<List<JobPosition>> = jobPositionsRepository.observeJobPositions()

    /**
     * id picks the record, while position is only handed back in Success2 for the caller's list.
     * When App.isOnline() is false the call returns without touching uiState.
     */
    fun deleteJobPosition(id: Int, position: Int) {
        if (App.isOnline()) {
            uiState.value = UiState.Loading(true)
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val jobPositionResponse = try {
                        remoteJobPositionsRepository.deleteJobPosition(id)
                    } catch (e: IOException) {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Loading(false)
                            uiState.value = UiState.Error(
                                LabelManager.getLabel("an_unexpected_error_occurred")
                            )
                        }
                        return@withContext
                    }

                    val response = jobPositionResponse.body()

                    // A non-successful status and a successful response with a null body are both
                    // treated as failure.
                    if (!jobPositionResponse.isSuccessful || response == null) {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Loading(false)
                            uiState.value = UiState.Error(
                                LabelManager.getLabel("an_unexpected_error_occurred")
                            )
                        }
                        return@withContext
                    }

                    // The remote delete succeeded, so drop the local copy as well
                    jobPositionsRepository.deleteJobPositionById(id)

                    withContext(Dispatchers.Main) {
                        // The success state carries the server's message and the position, and
                        // loading is cleared only after it is set.
                        uiState.value = UiState.Success2(response.message, data = position)
                        uiState.value = UiState.Loading(false)
                    }
                }
            }
        }
    }
}
