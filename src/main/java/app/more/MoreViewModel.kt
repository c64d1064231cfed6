/*
 * Backs a screen offering logout and the stored user's details. logOut calls the auth repository
 * off the main thread and, only on a successful response with a body, clears the local user and
 * session before signalling loggedOutLiveData. Any other result, including a thrown exception,
 * sets uiState to an error label. observeUser builds a new LiveData on each call, filled once from
 * the user repository.
 */
package app.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import data.auth.AuthRepository
import app.base.BaseViewModel
import app.state.UiState
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.user.repository.UserRepository
import com.solvinia.jallalin.database.entities.User
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoreViewModel(
    private val userRepository: UserRepository,
    private val authRepository: AuthRepository
) : BaseViewModel() {

    private val loading = MutableLiveData<Boolean>()
    private val loggedOut = MutableLiveData<Boolean>()
    val loggedOutLiveData: LiveData<Boolean>
        get() = loggedOut

    fun logOut() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val response = try {
                    authRepository.logout()
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling viewModelScope still stops the coroutine instead
                    // of being reported as a failed logout.
                    throw e
                } catch (e: Exception) {
                    null
                }
                if (response != null && response.isSuccessful && response.body() != null) {
                    userRepository.clearUser()
                    SharedPreferencesUtil.clearSession()
                    // Setting value requires the main thread, hence the switch back from IO.
                    withContext(Dispatchers.Main) {
                        loggedOut.value = true
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        uiState.value =
                            UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                    }
                }
            }
        }
    }

    fun observeUser(): LiveData<User?> {
        val user = MutableLiveData<User?>()
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Loaded off the main thread, so the value is posted
                user.postValue(userRepository.getUser())
            }
        }
        // Returned before the load finishes, so observers see no value at first and then the
        // loaded user.
        return user
    }
}
