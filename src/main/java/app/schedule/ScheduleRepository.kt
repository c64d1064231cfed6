/*
 * Forwards each schedule call to one ApiService method with its arguments unchanged and returns
 * the Retrofit Response as it is. Callers check isSuccessful and body themselves, as the schedule
 * continuations do. The class holds no state besides apiService and caches nothing, so exceptions
 * thrown by a call reach the caller.
 */
package app.schedule

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.jobPosition.FlatMembersItem
import com.solvinia.jallalin.network.request.ClearScheduleRequest
import com.solvinia.jallalin.network.request.CreateNewShift
import com.solvinia.jallalin.network.request.PublishShifts
import com.solvinia.jallalin.network.request.ReplaceShift
import com.solvinia.jallalin.network.response.MessageResponse
import com.solvinia.jallalin.network.response.ReplaceShiftResponse
import com.solvinia.jallalin.network.schedule.GetSchedulesResponse
import com.solvinia.jallalin.network.schedule.ShiftDetailsResponse
import com.solvinia.jallalin.network.shiftMembers.ShiftMember
import retrofit2.Response

class ScheduleRepository(private val apiService: ApiService) {

    suspend fun createShift(createNewShift: CreateNewShift): Response<MessageResponse> =
        apiService.createShift(createNewShift)

    /**
     * The body type is CreateNewShift, the same type that createShift and updateShift send.
     */
    suspend fun getShift(shiftId: Int): Response<CreateNewShift> =
        apiService.getShift(shiftId)

    suspend fun updateShift(shiftId: Int, createNewShift: CreateNewShift): Response<MessageResponse> =
        apiService.updateShift(shiftId, createNewShift)

    suspend fun getShiftDetails(shiftId: Int, type: Int): Response<ShiftDetailsResponse> =
        apiService.getShiftDetails(shiftId, type)

    /**
     * Two overloads, one without a shift id and one with it, each calling the ApiService method of
     * the same name.
     */
    suspend fun getShiftMembers(): Response<List<ShiftMember>> =
        apiService.getShiftMembers()

    suspend fun getShiftMembers(shiftId: Int): Response<List<ShiftMember>> =
        apiService.getShiftMembers(shiftId)

    /**
     * Calls getAllFlatMembers, passing type on as given.
     */
    suspend fun getFlatMembers(type: String): Response<List<FlatMembersItem>> =
        apiService.getAllFlatMembers(type)

    /**
     * option may be null and is passed on as null.
     */
    suspend fun deleteShift(shiftId: Int, option: Int?): Response<MessageResponse> =
        apiService.deleteShift(shiftId, option)

    suspend fun dropShift(shiftId: Int): Response<MessageResponse> =
        apiService.dropShift(shiftId)

    suspend fun publishShift(shiftId: Int): Response<MessageResponse> =
        apiService.publishShift(shiftId)

    suspend fun publishShifts(publishShifts: PublishShifts): Response<MessageResponse> =
        apiService.publishShifts(publishShifts)

    suspend fun replaceShift(replaceShift: ReplaceShift): Response<ReplaceShiftResponse> =
        apiService.replaceShift(replaceShift)

    /**
     * clearSchedule, clearWeek and clearUnpublishedShifts take the same request type but call
     * different ApiService methods. ClearScheduleContinuation uses clearWeek with the view model's
     * range.
     */
    suspend fun clearSchedule(clearScheduleRequest: ClearScheduleRequest): Response<MessageResponse> =
        apiService.clearSchedule(clearScheduleRequest)

    suspend fun clearWeek(clearScheduleRequest: ClearScheduleRequest): Response<MessageResponse> =
        apiService.clearWeek(clearScheduleRequest)

    /**
     * Each filter list may be null. GetDatesContinuation passes null for a missing filter array
     * and a list for a given one.
     */
    suspend fun getSchedules(
        type: String, from: String, to: String,
        positions: List<Int>?, locations: List<Int>?, members: List<Int>?
    ): Response<GetSchedulesResponse> =
        apiService.getSchedules(type, from, to, positions, locations, members)

    suspend fun takeShift(shiftId: Int): Response<MessageResponse> =
        apiService.takeShift(shiftId)

    suspend fun clearUnpublishedShifts(clearScheduleRequest: ClearScheduleRequest): Response<MessageResponse> =
        apiService.clearUnpublishedShifts(clearScheduleRequest)

    /**
     * Takes a PublishShifts request, the same type that publishShifts sends.
     */
    suspend fun downloadSchedule(publishShifts: PublishShifts): Response<MessageResponse> =
        apiService.downloadSchedule(publishShifts)
}
