/*
 * Loads the current user's alert settings from the local repository and sends edits to the remote
 * service, saving them locally only after the server accepts them. observeUserAlert must run
 * first, since it records the user id that updateUserAlerts sends; until then that id is 0.
 * Results reach the screen through the inherited uiState.
 */
package prilarel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.prefs.LabelManager
import app.user.repository.UserRepository

import app.base.BaseViewModel

import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.UserAlert

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.user.remote.RemoteUserRepository

import app.state.UiState

class AlertPreferencesViewModel(
    private val userRepository: UserRepository,
    private val remoteUserRepository: RemoteUserRepository
) : BaseViewModel() {

    // Id of the user whose alert preferences were last loaded
    private var lastUserId = 0

    /**
     * Each call returns a new LiveData whose value is set once, after both repository reads
     * finish.
     */
    fun observeUserAlert(): LiveData<UserAlert> {
        return MutableLiveData<UserAlert>().apply {
            viewModelScope.launch {
                lastUserId = userRepository.getUser().id
                value = userRepository.getUserAlert()
            }
        }
    }

    fun updateUserAlerts(userAlert: UserAlert) {
        // When offline, nothing is sent and uiState stays unchanged.
        if (App.isOnline()) {
            viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
                uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
            }) {
                withContext(Dispatchers.IO) {
                    val response = remoteUserRepository.updateUserAlert(lastUserId, userAlert)
                    // On a failed response the local copy is left untouched, so it keeps matching
                    // the server.
                    if (!response.isSuccessful) {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                        }
                        return@withContext
                    }
                    userRepository.updateUserAlert(userAlert)
                    withContext(Dispatchers.Main) {
                        // A missing body or message skips the success state, although the local
                        // save has already happened.
                        val message = response.body()?.message ?: return@withContext
                        uiState.value = UiState.Success(message, null)
                    }
                }
            }
        }
    }
}
