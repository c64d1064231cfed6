/*
 * Forwards time-sheet calls to ApiService: syncing, details, deletion, reports, lists, member
 * sheets, and creating or updating manual and time-off entries. Each suspend function passes its
 * arguments through unchanged and returns the raw Retrofit Response. Callers must check
 * isSuccessful and read error bodies themselves, and network exceptions reach them uncaught.
 */
package app.timesheet

import com.solvinia.jallalin.database.entities.TimeSheet
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.response.MessageDataResponse
import com.solvinia.jallalin.network.response.MessageResponse
import com.solvinia.jallalin.network.response.MessageWithTitleResponse
import com.solvinia.jallalin.network.timeEntry.NewTimeEntryRequest
import com.solvinia.jallalin.network.timesheets.details.TimeSheetDetailsResponse
import com.solvinia.jallalin.network.timesheets.membertimesheets.GalbeRenResponse
import com.solvinia.jallalin.network.timesheets.newtimesheets.NewTimeSheetsResponse
import retrofit2.Response

class TimeSheetRemoteDataSource(private val apiService: ApiService) {

    suspend fun syncTimeSheet(timeSheet: TimeSheet): Response<MessageResponse> =
        apiService.syncTimeSheet(timeSheet)

    suspend fun getTimeSheetDetails(id: String): Response<TimeSheetDetailsResponse> =
        apiService.getTimeSheetDetails(id)

    suspend fun deleteTimeSheet(id: String): Response<MessageResponse> =
        apiService.deleteTimeSheet(id)

    suspend fun downloadReport(id: Int?, from: String?, to: String?): Response<MessageWithTitleResponse> =
        apiService.downloadReport(id, from, to)

    suspend fun getTimeSheets(from: String?, to: String?, page: Int?): Response<NewTimeSheetsResponse> =
        apiService.getTimeSheets(from, to, page)

    suspend fun getMemberTimeSheets(userId: String, from: String?, to: String?, page: Int?): Response<GalbeRenResponse> =
        apiService.getMemberTimeSheets(userId, from, to, page)

    /**
     * Manual and time-off entries share NewTimeEntryRequest; only the ApiService method called
     * differs.
     */
    suspend fun createManualEntry(request: NewTimeEntryRequest): Response<MessageDataResponse> =
        apiService.createManualEntry(request)

    suspend fun createTimeOffEntry(request: NewTimeEntryRequest): Response<MessageDataResponse> =
        apiService.createTimeOffEntry(request)

    /**
     * Returns a NewTimeEntryRequest, the same type that updateManualEntry and updateTimeOffEntry
     * take, so a loaded entry can be edited and sent back.
     */
    suspend fun getTimeSheetForUpdate(id: String): Response<NewTimeEntryRequest> =
        apiService.getTimeSheetForUpdate(id)

    suspend fun updateManualEntry(id: String, request: NewTimeEntryRequest): Response<MessageResponse> =
        apiService.updateManualEntry(id, request)

    suspend fun updateTimeOffEntry(id: String, request: NewTimeEntryRequest): Response<MessageResponse> =
        apiService.updateTimeOffEntry(id, request)
}
