/*
 * Publishes an already-fetched member-timesheets response without making any network call. A
 * successful response with a body goes to memberTimeSheetsLiveData, bundled with the user, company
 * and settings. Any failure becomes a generic Error on uiStateLiveData. The code never switches
 * dispatcher and calls setValue directly, so it must be invoked on the main thread.
 */
package app.timesheets2

import app.prefs.LabelManager
import app.state.UiState

import com.solvinia.jallalin.database.entities.Company
import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.network.timesheets.membertimesheets.GalbeRenResponse

import kotlinx.coroutines.CoroutineScope

import retrofit2.Response

internal class GetMemberTimeSheetsResultHandler(
    private val response: Response<GalbeRenResponse>,
    private val viewModel: TimeSheetViewModel,
    private val userId: String?,
    private val user: User,
    private val company: Company,
    private val companySettings: CompanySetting
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (response.isSuccessful && response.body() != null) {
            // A null userId falls back to user.uid, so the data always carries a non-null member
            // id.
            viewModel.memberTimeSheetsLiveData.setValue(
                TimeSheetViewModel.MemberTimeSheetsData(
                    userId ?: user.uid,
                    user,
                    company,
                    companySettings,
                    response.body()!!
                )
            )
        } else viewModel.uiStateLiveData.setValue(
            UiState.Error(
                LabelManager.instance.getLabel("an_unexpected_error_occurred")
            )
        )
    }
}
