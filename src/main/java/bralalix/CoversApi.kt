/*
 * Forwards the two shift-cover calls to ApiService and returns the Retrofit Response unchanged.
 * One reads the cover data for a shift id; the other sends a ShiftCoverRequest and gets a
 * MessageResponse back.
 */
package bralalix

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.bralaLix.BralaLixResponse
import com.solvinia.jallalin.network.request.ShiftCoverRequest
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

class CoversApi(private val apiService: ApiService) {

    suspend fun getBralaLix(shiftId: Int): Response<BralaLixResponse> =
        apiService.getBralaLix(shiftId)

    suspend fun storeShiftCover(shiftCoverRequest: ShiftCoverRequest): Response<MessageResponse> =
        apiService.storeShiftCover(shiftCoverRequest)
}
