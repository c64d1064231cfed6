/*
 * Backs an account settings screen: it deactivates the account remotely, loads the saved company
 * name and currency into LiveData, and pushes company name or currency changes to the server,
 * saving them locally only after a successful response. Progress and errors for deactivation go
 * through the inherited uiState, and every remote action is skipped when App.isOnline() is false.
 * The currentCompany and currentUser fields are filled only by the getAccountSettings loader, so
 * updateCompanyName depends on that getter having been read and its load having finished first.
 */
package app.accountsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import company.settings.CompanySettingsRepository as RemoteCompanyRepository
import app.currency.CurrencyRepository
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.state.UiState
import app.user.remote.RemoteUserRepository
import app.user.repository.UserRepository
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.Company
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.network.accountSettings.AccountSettings
import com.solvinia.jallalin.network.request.PasswordRequest
import com.solvinia.jallalin.network.request.UpdateCompanyNameRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.company.CompanyRepository

class AccountSettingsViewModel(private val userRepository: UserRepository,
                               private val companyRepository: CompanyRepository,
                               private val remoteCompanyRepository: RemoteCompanyRepository,
                               private val remoteUserRepository: RemoteUserRepository,
                               private val currencyRepository: CurrencyRepository): BaseViewModel() {

    /**
     * Assigned only inside getAccountSettings; if updateCompanyName runs before that load
     * completes, reading them throws and its catch swallows the error.
     */
    private lateinit var currentCompany: Company
    private lateinit var currentUser: User

    /**
     * Set to true after a successful deactivation and to false on a 403 that has an error body;
     * other failures leave it unchanged.
     */
    private val deactivated = MutableLiveData<Boolean>()
    val getDeactivated: LiveData<Boolean>
        get() = deactivated

    fun deactivateAccount(password: String) {

        // The work runs on the IO dispatcher, so results are sent with postValue rather than by
        // setting value.
        fun deactivateApi() = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val response = remoteUserRepository.deactivate(PasswordRequest(password))
                    // Clearing the user happens before the share invite flag is reset and before
                    // deactivated is posted as true.
                    if (response.isSuccessful && response.body() != null) {
                        userRepository.clearUser()
                    }
                    if (!response.isSuccessful || response.body() == null) {
                        uiState.postValue(UiState.Loading(false))
                        val errorBody = response.errorBody()
                        val code = response.code()
                        // Only a 403 that has an error body shows the server's JSON "message"
                        // field. Any other failing code, or a 403 without a body, shows the
                        // generic label instead. If that body is not valid JSON, the exception
                        // falls through to the catch below.
                        if (errorBody != null && code == 403) {
                            deactivated.postValue(false)
                            val message = JSONObject(errorBody.string()).get("message").toString()
                            uiState.postValue(UiState.Error(message))
                        } else uiState.postValue(UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred")))
                    } else {
                        SharedPreferencesUtil.setIsShareInviteEnabled(false)
                        deactivated.postValue(true)
                    }
                }
            } catch (ex: Exception) {
                // The catch runs after leaving withContext, so it is back on the launching main
                // dispatcher and can assign value directly.
                uiState.value = UiState.Loading(false)
                uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
            }
        }

        // When offline, loading is cleared but no error is shown and no request is sent.
        if (App.isOnline()) {
            uiState.value = UiState.Loading(true)
            deactivateApi()
        } else uiState.value = UiState.Loading(false)
    }

    private val accountSettings = MutableLiveData<AccountSettings>()
    /**
     * Each read of this property launches a new load and returns the same LiveData, so reading it
     * twice runs two loads and observers get two updates.
     */
    val getAccountSettings: LiveData<AccountSettings>
        get() {
            fun getSavedSettings() = viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        currentUser = userRepository.getUser()
                        currentCompany = companyRepository.getCompany()
                        val currencies = currencyRepository.getCurrencies()
                        val companySetting = companyRepository.getCompanySetting()
                        val defaultCurrencyId = companySetting.currencyId
                        withContext(Dispatchers.Main) {
                            val currentCompanyName = currentCompany.name
                            // The currency is null when no entry matches; for example, a
                            // currencyId of 3 with currencies whose ids are 1 and 2 gives null.
                            val currentCurrency = currencies.firstOrNull { it.id == defaultCurrencyId }
                            accountSettings.value = AccountSettings(currentCompanyName, defaultCurrencyId, currentCurrency, currencies)
                        }
                    }
                } catch (ex: Exception) {
                    // failures are silently ignored
                }
            }

            getSavedSettings()

            return accountSettings
        }

    fun updateCompanyName(name: String) {

        // Unlike the other launches, this one does not switch to Dispatchers.IO and runs on
        // viewModelScope's main dispatcher.
        fun updateNameApi() = viewModelScope.launch {
            try {
            val companyId = currentCompany.id
            val request = UpdateCompanyNameRequest(currentUser.id, name)
            val response = remoteCompanyRepository.updateCompanyName(companyId, request)
            if (response.isSuccessful && response.body() != null) {
                // The local company is changed only after the server answers successfully with a
                // body; on failure nothing changes and the user gets no feedback.
                currentCompany.name = name
                companyRepository.saveCompany(currentCompany)
            }
            } catch (ex: Exception) {
                // failures are silently ignored
            }
        }

        if (App.isOnline()) updateNameApi()
    }

    fun updateCurrency(currencyId: Int) {

        fun updateCurrencyApi() = viewModelScope.launch {
            try {
            withContext(Dispatchers.IO) {
                // The stored setting is changed in memory and the whole object is sent, identified
                // by its companyId and id, but it is saved locally only on success.
                val currentCompanySetting = companyRepository.getCompanySetting()
                currentCompanySetting.currencyId = currencyId
                val response = remoteCompanyRepository.updateCompanySetting(currentCompanySetting.companyId, currentCompanySetting.id, currentCompanySetting)
                if (response.isSuccessful && response.body() != null) {
                    companyRepository.saveCompanySetting(currentCompanySetting)
                }
            }
            } catch (ex: Exception) {
                // failures are silently ignored
            }
        }

        if (App.isOnline()) updateCurrencyApi()
    }
}
