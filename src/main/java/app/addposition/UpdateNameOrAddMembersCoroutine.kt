/*
 * Pushes a job position update to the remote repository. On success, it publishes the returned
 * members to the view model on the main thread; a failed status sets an error state instead.
 */
package app.addposition

import app.prefs.LabelManager
import app.state.UiState
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.network.jobPosition.UpdateJobPositionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateNameOrAddMembersCoroutine(
    private val viewModel: AddJobPositionViewModel,
    private val jobPositionId: Int,
    private val request: UpdateJobPositionRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val updateResponse = viewModel.remoteJobPositionsRepository.updateJobPosition(
            jobPositionId, request
        )
        if (updateResponse.isSuccessful) {
            // A successful reply with no body ends the call without touching the members or the UI
            // state.
            val response = updateResponse.body() ?: return
            // Only a request with an empty member list refreshes the local record, built from the
            // reply's id, company id, name and color.
            if (request.members.isEmpty()) {
                viewModel.jobPositionsRepository.updateJobPosition(
                    JobPosition(
                        response.id,
                        response.companyId,
                        response.name,
                        response.color
                    )
                )
            }

            withContext(Dispatchers.Main) {
                viewModel.memberItems.value = response.members
            }
        } else {
            withContext(Dispatchers.Main) {
                viewModel.uiState.value = UiState.Error(LabelManager.instance.getLabel("an_unexpected_error_occurred"))
            }
        }
    }
}
