/*
 * Loads one member's time sheets along with the signed-in user, the company and its settings, then
 * hands all of them to GetMemberTimeSheetsResultHandler on the main thread. The handler is passed
 * as the block of withContext, so it runs with Dispatchers.Main and receives the raw response. Any
 * exception from these calls is only logged.
 */
package app.timesheets2

import app.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements a suspend function type, so an instance can serve directly as a coroutine block.
 */
class MemberTimeSheetsLoader(
    private val viewModel: TimeSheetViewModel,
    private val userId: String?,
    private val startDate: String?,
    private val endDate: String?,
    private val page: Int?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val user = viewModel.userRepository.getUser()
            val company = viewModel.companyRepository.getCompany()
            val companySetting = viewModel.companyRepository.getCompanySetting()

            // Without an explicit member the signed-in user's own time sheets are loaded
            val response = viewModel.timeSheetRepository.getMemberTimeSheets(
                userId ?: user.id.toString(), startDate, endDate, page
            )
            // The user lookup runs first because its id is the fallback member id.
            withContext(
                Dispatchers.Main,
                GetMemberTimeSheetsResultHandler(response, viewModel, userId, user, company, companySetting)
            )
        } catch (e: Exception) {
            // An exception from any of the four fetches skips the result handler entirely.
            Logger.logError(e)
        }
    }
}
