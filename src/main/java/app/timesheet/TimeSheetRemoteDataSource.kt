package app.timesheet

import com.solvinia.jallalin.database.entities.TimeSheet
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.response.MessageResponse
import com.solvinia.jallalin.network.response.MessageWithTitleResponse
import com.solvinia.jallalin.network.timesheets.details.TimeSheetDetailsResponse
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
}
