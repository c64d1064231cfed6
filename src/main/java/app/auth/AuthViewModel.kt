/*
 * Drives the password-reset, login and sign-up flows for a screen. It reports progress and errors
 * through the shared uiState() from BaseViewModel, and each call's outcome through a LiveData.
 * Every flow first checks App.isOnline() and runs its network work in viewModelScope on the IO
 * dispatcher. Login and sign-up hand that work to separate suspend blocks, which receive this view
 * model.
 */
package app.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import data.auth.AuthRepository
import app.base.BaseViewModel
import app.company.CompanyRepository
import app.network.api.ApiRepository
import app.prefs.LabelManager
import app.timeoption.TimeOptionRepository
import app.state.UiState
import app.user.repository.UserRepository
import com.solvinia.jallalin.App
import com.solvinia.jallalin.network.auth.Auth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger
import org.json.JSONObject

class AuthViewModel(
    internal val authRepository: AuthRepository,
    internal val initRepository: ApiRepository,
    internal val userRepository: UserRepository,
    internal val companyRepository: CompanyRepository,
    internal val timeOptionRepository: TimeOptionRepository
) : BaseViewModel() {
    val emailError: MutableLiveData<String> = MutableLiveData()
    val passwordError: MutableLiveData<String> = MutableLiveData()
    val loginRequest: MutableLiveData<Auth.LoginRequest> = MutableLiveData()
    /**
     * Written by LoginResponseHandler through postValue, so it can be updated from a background
     * thread.
     */
    val authResult: MutableLiveData<Auth?> = MutableLiveData()

    /**
     * Returns a fresh LiveData at once and fills it later with true or false. When offline,
     * nothing is launched, uiState is left untouched, and the returned LiveData never receives a
     * value.
     */
    fun forgotPassword(email: String): LiveData<Boolean> {
        val success = MutableLiveData<Boolean>()
        if (App.isOnline()) {
            uiState().setValue(UiState.Loading(true))
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    try {
                        val forgotRequestResponse =
                            authRepository.forgotPassword(Auth.SignUpRequest(email))
                        // LiveData.setValue must run on the main thread, so the response is
                        // handled only after switching back from IO.
                        withContext(Dispatchers.Main) {
                            val responseBody = forgotRequestResponse.body()
                            if (forgotRequestResponse.isSuccessful && responseBody != null) {
                                uiState().setValue(
                                    UiState.Success2(
                                        responseBody.message,
                                        null
                                    )
                                )

                                success.setValue(true)

                            } else {
                                // Failure clears the loading flag before showing the error, while
                                // the success branch replaces it with Success2 carrying the server
                                // message.
                                success.setValue(false)
                                uiState().setValue(UiState.Loading(false))
                                val error = forgotRequestResponse.errorBody()
                                error?.let {
                                    // If the error body isn't JSON or has no message key,
                                    // JSONObject throws. withContext rethrows that to the catch
                                    // below, which shows the generic label.
                                    val jObjError =
                                        JSONObject(error.string())
                                    uiState().setValue(
                                        UiState.Error(
                                            jObjError.get("message").toString()
                                        )
                                    )
                                } ?: run {
                                    uiState().setValue(UiState.Error(
                                        LabelManager.getLabel("an_unexpected_error_occurred")
                                    ))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger.logError(e)
                        withContext(Dispatchers.Main) {
                            success.setValue(false)
                            uiState().setValue(UiState.Loading(false))
                            uiState().setValue(UiState.Error(
                                LabelManager.getLabel("an_unexpected_error_occurred")
                            ))
                        }
                    }
                }
            }
        }
        return success
    }


    /**
     * Returns nothing, and an offline call does nothing. Otherwise the work runs in
     * AuthLoginCoroutine on the IO dispatcher.
     */
    fun login() {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, AuthLoginCoroutine(this@AuthViewModel))
            }
        }
    }


    /**
     * Like forgotPassword, it sets Loading(true) before launching and returns at once. The email
     * and the returned LiveData are handed to SignUpContinuation.
     */
    fun signUp(email: String): LiveData<Boolean> {
        val success = MutableLiveData<Boolean>()
        if (App.isOnline()) {
            uiState().setValue(UiState.Loading(true))
            viewModelScope.launch {
                withContext(Dispatchers.IO, SignUpContinuation(this@AuthViewModel, email, success))
            }
        }
        return success
    }


}
