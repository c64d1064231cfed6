/*
 * Forwards updates of a company's name, one of its settings and one of its time options to the
 * injected ApiService, one suspend call each, and hands back the raw Retrofit Response.
 */
package company.settings

import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.database.entities.TimeOption
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.request.UpdateCompanyNameRequest
import com.solvinia.jallalin.network.response.MessageResponse
import retrofit2.Response

/**
 * Keeps no state besides apiService, so callers must check the Response status and its nullable
 * MessageResponse body themselves.
 */
class CompanySettingsRepository(private val apiService: ApiService) {

    suspend fun updateCompanyName(companyId:Int,updateCompanyNameRequest: UpdateCompanyNameRequest) : Response<MessageResponse?>{
        return apiService.updateCompanyName(companyId = companyId, updateCompanyNameRequest = updateCompanyNameRequest)
    }

    /**
     * settingId and companyId pass through unchanged, alongside the companySetting body.
     */
    suspend fun updateCompanySetting(companyId: Int,settingId:Int,companySetting: CompanySetting):Response<MessageResponse?>{
      return apiService.updateCompanySetting(companyId = companyId, settingId = settingId, companySetting = companySetting)
    }

    suspend fun updateTimeOption(companyId: Int, id: Int, timeOption: TimeOption): Response<MessageResponse?> {
        return apiService.updateTimeOption(companyId = companyId, id = id, timeOption = timeOption)
    }
}
