/*
 * Runs the change-email screen's server calls and publishes their outcome through the shared
 * uiState from BaseViewModel. Each action first checks connectivity, then sets Loading(true) and
 * does its request and database work on the IO dispatcher. Results go back to uiState on the main
 * dispatcher, either as Success2 with the server's message or as a generic localized error. Three
 * actions pass continuation objects, built with this view model, as the IO block. The other two
 * write the request and response handling inline.
 */
package app.changeemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import changepassword.PasswordRepository
import app.prefs.LabelManager
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.User
import app.user.remote.RemoteUserRepository
import com.solvinia.jallalin.network.request.UpdateEmailRequest
import app.base.BaseViewModel
import app.state.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger

class ChangeEmailViewModel(
    internal val userRepository: UserRepository,
    internal val remoteUserRepository: RemoteUserRepository,
    internal val changePasswordRepository: PasswordRepository

) : BaseViewModel() {

    fun changeEmailRequest(email: String, user: User) {
        // When offline, the method returns quietly, with no loading or error state set, and the
        // same holds for every action below.
        if (!App.isOnline()) return
        viewModelScope.launch {
            try {
                uiState.value = UiState.Loading(true)

                // The continuation object is the suspend block that withContext runs on the IO
                // dispatcher, and it reports back through this view model. An exception thrown
                // inside it comes back here and ends in the catch below.
                withContext(Dispatchers.IO, ChangeEmailRequestContinuation(this@ChangeEmailViewModel, user = user, email = email))

            } catch (e: Exception) {
                // The catch runs in viewModelScope's main context, so it sets uiState directly
                // without switching dispatchers.
                Logger.log(e)
                uiState.value = UiState.Error(
                    LabelManager.getLabel(
                        "an_unexpected_error_occurred"
                    )
                )
            }
        }
    }

    fun checkOldPassword(password: String): LiveData<Boolean> {
        val liveData: MutableLiveData<Boolean> = MutableLiveData()
        // When offline, the caller gets a LiveData that never emits a value.
        if (!App.isOnline()) return liveData
        // Loading is set before the launch and outside any try, so an exception in the
        // continuation is not turned into an error state here.
        uiState.value = UiState.Loading(true)
        viewModelScope.launch {
            // The continuation gets the returned LiveData so it can post the result of the
            // password check to the caller.
            withContext(Dispatchers.IO, CheckOldPasswordContinuation(this@ChangeEmailViewModel, password = password, isCorrectOldPass = liveData))
        }
        return liveData
    }


    fun resendVerification() {
        if (!App.isOnline()) return
        viewModelScope.launch {
            try {
                uiState.value = UiState.Loading(true)

                withContext(Dispatchers.IO, ResendVerificationContinuation(this@ChangeEmailViewModel))
            } catch (e: Exception) {

                Logger.log(e)
                uiState.value = UiState.Error(
                    LabelManager.getLabel(
                        "an_unexpected_error_occurred"
                    )
                )
            }
        }
    }

    fun cancelChangeRequest(user: User) {
        if (!App.isOnline()) return
        viewModelScope.launch {
            try {
                uiState.value = UiState.Loading(true)

                withContext(Dispatchers.IO) {
                    val response = remoteUserRepository.cancelChangeRequest()

                    // The local user is changed only after a successful response with a non-null
                    // body. On any other response the stored user stays as it was.
                    if (response.isSuccessful && response.body() != null) {
                        // The User passed in by the caller is changed in place and then saved
                        // through userRepository.
                        user.changeEmailRequest = null
                        userRepository.updateUser(user)
                        // The code switches back to Main before writing uiState, which matches how
                        // the catch handler writes it.
                        withContext(Dispatchers.Main) {
                            response.body()?.let {
                                uiState.value = UiState.Success2(message = it.message, null)
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Error(
                                LabelManager.getLabel(
                                    "an_unexpected_error_occurred"
                                )
                            )
                        }
                    }
                }

            } catch (e: Exception) {
                Logger.log(e)
                uiState.value = UiState.Error(
                    LabelManager.getLabel(
                        "an_unexpected_error_occurred"
                    )
                )
            }
        }
    }

    fun changeEmailInvite(userId: Int, email: String) {
        if (!App.isOnline()) return
        viewModelScope.launch {
            try {
                uiState.value = UiState.Loading(true)
                withContext(Dispatchers.IO) {
                    val response =
                        remoteUserRepository.updateEmail(UpdateEmailRequest(userId, email = email))
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful && response.body() != null) {
                            // Loading(false) is set first. If the body's message is null, no
                            // success state follows, so the screen is left showing it is no longer
                            // loading.
                            uiState.value = UiState.Loading(false)
                            response.body()?.message?.let {

                                uiState.value = UiState.Success2(message = it, null)
                            }
                        } else
                            uiState.value = UiState.Error(
                                LabelManager.getLabel(
                                    "an_unexpected_error_occurred"
                                )
                            )

                    }

                }
            } catch (e: Exception) {
                Logger.log(e)
                uiState.value = UiState.Error(
                    LabelManager.getLabel(
                        "an_unexpected_error_occurred"
                    )
                )
            }
        }
    }


    /**
     * Returns the repository's LiveData as it is, so observers follow the stored user.
     */
    fun getCurrentUser(): LiveData<User> {
        return userRepository.getUserLiveData()
    }
}
