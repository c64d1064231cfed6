package company.settings

import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.request.UpdateCompanyNameRequest
import com.solvinia.jallalin.network.response.MessageResponse
import jk.s_2

class CompanySettingsRepository(private val apiService: ApiService) {

    suspend fun updateCompanyName(companyId:Int,updateCompanyNameRequest: UpdateCompanyNameRequest) : s_2<MessageResponse?>{
        return apiService.updateCompanyName(companyId = companyId, updateCompanyNameRequest = updateCompanyNameRequest)
    }

    suspend fun updateCompanySetting(companyId: Int,settingId:Int,companySetting: CompanySetting):s_2<MessageResponse?>{
      return apiService.updateCompanySetting(companyId = companyId, settingId = settingId, companySetting = companySetting)
    }
}
