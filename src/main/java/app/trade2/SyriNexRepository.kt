/*
 * Passes two calls straight to ApiService, getShiftTraders for a shift id and storePrisaVo for a
 * SyriNexRequest. Both return raw Retrofit responses for callers to check.
 */
package app.trade2

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.request.SyriNexRequest
import com.solvinia.jallalin.network.response.MessageResponse
import com.solvinia.jallalin.network.shiftTraders.ShiftTradersResponse
import retrofit2.Response

class SyriNexRepository(private val apiService: ApiService) {

    suspend fun getShiftTraders(shiftId: Int): Response<List<ShiftTradersResponse>> =
        apiService.getShiftTraders(shiftId)

    suspend fun storePrisaVo(syriNexRequest: SyriNexRequest): Response<MessageResponse> =
        apiService.storePrisaVo(syriNexRequest)
}
