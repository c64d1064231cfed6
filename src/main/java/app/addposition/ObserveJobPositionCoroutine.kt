/*
 * Fetches one job position by id from the remote repository. On the main thread, it either clears
 * the loading state and publishes the body to the given LiveData, or sets an error state using a
 * label looked up by key. As a suspend function taking a scope, it runs like a coroutine block.
 */
package app.addposition

import androidx.lifecycle.MutableLiveData
import app.prefs.LabelManager
import app.state.UiState
import com.solvinia.jallalin.network.jobPosition.GetJobPositionResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObserveJobPositionCoroutine(
    private val viewModel: AddJobPositionViewModel,
    private val jobPositionId: Int,
    private val response: MutableLiveData<GetJobPositionResponse>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val getJobPositionResponse =
                viewModel.remoteJobPositionsRepository.getJobPositionById(jobPositionId)
            val jobPosition = getJobPositionResponse.body()

            withContext(Dispatchers.Main) {
                // Both a successful status and a non-null body are needed, so a successful reply
                // with an empty body still gives the error state.
                if (getJobPositionResponse.isSuccessful && jobPosition != null) {
                    // The data has come back
                    viewModel.uiState.value = UiState.Loading(isLoading = false)
                    response.value = jobPosition
                } else {
                    viewModel.uiState.value = UiState.Error(LabelManager.instance.getLabel("an_unexpected_error_occurred"))
                }
            }
        } catch (e: Exception) {
            // Failures are silently ignored here
        }
    }
}
