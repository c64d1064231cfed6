/*
 * Loads and saves a user's settings along with the company setting, publishing both through one
 * shared LiveData pair. Outcomes of saving go to uiState. Both methods return at once while
 * offline. Otherwise they do repository and network work on the IO dispatcher and switch to Main
 * before touching LiveData. The signed-in user's settings are read locally, while any other user's
 * are fetched remotely. A save always goes to the server, and it also goes to local storage when
 * the setting belongs to the signed-in user.
 */
package app.overtime2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.company.CompanyRepository
import app.prefs.LabelManager
import app.state.UiState
import app.user.remote.RemoteUserRepository
import app.user.repository.UserRepository
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.database.entities.UserSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkweekOvertimeViewModel(
    private val userRepository: UserRepository,
    private val remoteUserRepository: RemoteUserRepository,
    private val companyRepository: CompanyRepository
): BaseViewModel() {
    /**
     * Written by both observeUserSettings and updateUserSettings. The first element is nullable
     * because a failed remote fetch yields no body.
     */
    private val userSettingsLiveData: MutableLiveData<Pair<UserSetting?, CompanySetting>> = MutableLiveData()

    fun observeUserSettings(userId: Int?): LiveData<Pair<UserSetting?, CompanySetting>> {
        // Offline, the same LiveData is returned unchanged, so observers see only a value set
        // earlier, if any.
        if (!App.isOnline()) return userSettingsLiveData

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val user: User = userRepository.getUser()
                val company: CompanySetting = companyRepository.getCompanySetting()
                var setting: UserSetting?

                if (userId != null && userId == user.id) {
                    // A null userId falls through to the remote branch with the stored user's id.
                    // For example, userId null with user.id 7 fetches user 7's settings remotely,
                    // not locally.
                    setting = userRepository.getUserSetting()
                } else {
                    // body() is null on an unsuccessful response, and that null is published as
                    // the setting.
                    setting = remoteUserRepository.getUserSettings(userId ?: user.id).body()
                }

                // LiveData.value may only be set on the main thread, hence the switch back.
                withContext(Dispatchers.Main) {
                    userSettingsLiveData.value = Pair(setting, company)
                }
            }
        }

        return userSettingsLiveData
    }
    
    fun updateUserSettings(userSetting: UserSetting, updateLiveData: Boolean) {
        if (!App.isOnline()) return
        
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val user: User = userRepository.getUser()

                // The local update happens before, and regardless of, the remote call's result.
                if (userSetting.userId == user.id) {
                    userRepository.updateUserSetting(userSetting)
                }
                
                val updateResponse = remoteUserRepository.updateUserSetting(
                    id = userSetting.userId,
                    settingsId = userSetting.id,
                    userSetting = userSetting
                )
                val company: CompanySetting = companyRepository.getCompanySetting()

                withContext(Dispatchers.Main) {
                    if (updateResponse.isSuccessful) {
                        // With updateLiveData false, observers of the settings pair are not
                        // notified, but uiState still reports success.
                        if (updateLiveData) userSettingsLiveData.value = Pair(userSetting, company)
                        uiState.value = UiState.Success(updateResponse.body()?.message ?: "", null)
                    } else {
                        // Any unsuccessful response maps to one generic localized error label.
                        uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                    }
                }
            }
        }
    }
}
