/*
 * Fetches the members list from the view model's job-position repository, then on the main thread
 * either stores it in the supplied LiveData and clears loading, or sets an error state.
 */
package app.addposition

import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import app.state.UiState
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AllFlatMembersCoroutine(
    private val viewModel: AddJobPositionViewModel,
    private val flatMembers: MutableLiveData<List<FlatMembersItem>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response =
                viewModel.remoteJobPositionsRepository.getAllFlatMembers(
                    "flat"
                )

            // LiveData.value may only be set on the main thread, so the result is handed over
            // there.
            withContext(Dispatchers.Main) {
                val list = response.body()
                // A successful response with a null body also takes the error branch.
                if (response.isSuccessful && list != null) {
                    // The data has come back
                    viewModel.uiState.value = UiState.Loading(isLoading = false)
                    flatMembers.value = list
                } else {
                    // A missing error body gives an empty message.
                    viewModel.uiState.value =
                        UiState.Error(response.errorBody()?.string().orEmpty())
                }
            }
        } catch (e: Exception) {
            Logger.log("$e")
            withContext(Dispatchers.Main) {
                // Falls back to the exception's text when it has no message.
                viewModel.uiState.value = UiState.Error(e.message ?: "$e")
            }
        }
    }
}
