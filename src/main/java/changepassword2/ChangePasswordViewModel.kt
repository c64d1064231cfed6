/*
 * Runs the two password steps of a change-password screen: it checks the current password, then
 * submits the change, each through the repository on the IO dispatcher. Each result is handled on
 * the main thread. The check's outcome goes to resultLiveData as a CheckOldPasswordCallback whose
 * flag is true on success and false on a 422. The change's outcome, and any generic failure from
 * either step, goes to the uiState inherited from BaseViewModel. When App.isOnline() is false,
 * neither call emits anything.
 */
package changepassword2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.solvinia.jallalin.App
import app.base.BaseViewModel
import com.solvinia.jallalin.network.changePassword.ChangePasswordModel
import com.solvinia.jallalin.network.changePassword.CheckOldPasswordRequest
import com.solvinia.jallalin.network.response.MessageResponse
import app.state.UiState

import changepassword.CheckOldPasswordCallback
import changepassword.PasswordRepository

import app.prefs.LabelManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import retrofit2.Response

class ChangePasswordViewModel(
    private val changePasswordRepository: PasswordRepository
) : BaseViewModel() {

    /**
     * Backing field, written only by handleCheckOldPasswordResponse; the UI sees it read-only
     * through resultLiveData.
     */
    private val result = MutableLiveData<CheckOldPasswordCallback>()
    val resultLiveData: LiveData<CheckOldPasswordCallback> get() = result

    fun changePassword(changePasswordModel: ChangePasswordModel) {
        if (App.isOnline()) {
            // Loading is set only for the change call; checkOldPassword emits no loading state.
            uiState.value = UiState.Loading(true)
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    try {
                        changePasswordRepository.changePassword(changePasswordModel).let { response ->
                            withContext(Dispatchers.Main) {
                                handleChangePasswordResponse(response)
                            }
                        }
                    } catch (ignored: Exception) {
                        // The catch runs inside the IO context, so it switches back to Main before
                        // setting uiState.value.
                        withContext(Dispatchers.Main) {
                            uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                        }
                    }
                }
            }
        }
    }

    /**
     * Because the try wraps withContext, an exception from the handler also lands in this catch,
     * such as a failed JSON parse.
     */
    fun checkOldPassword(password: String) {
        if (App.isOnline()) {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        changePasswordRepository.checkOldPassword(CheckOldPasswordRequest(password)).let { response ->
                            withContext(Dispatchers.Main) {
                                handleCheckOldPasswordResponse(response)
                            }
                        }
                    }
                } catch (ignored: Exception) {
                    // This catch already runs on viewModelScope's dispatcher, outside the IO
                    // block, so no context switch is made.
                    uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                }
            }
        }
    }

    private fun handleChangePasswordResponse(response: Response<MessageResponse>) {
        response.body().let { body ->
            if (response.isSuccessful && body != null) {
                // A successful body whose message is null sets no state.
                body.message?.let { message ->
                    uiState.value = UiState.Success2(message, null)
                }
            } else {
                try {
                    // Only 422 responses are parsed for a server message; any other failure code
                    // shows the generic label.
                    if (response.errorBody() != null && response.code() == 422) {
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        // The message travels in the error's data as a CheckOldPasswordCallback
                        // with a false flag, not as the error text.
                        uiState.value = UiState.Error(
                            "",
                            null,
                            data = CheckOldPasswordCallback(jsonObject.get("message").toString(), false)
                        )
                    } else {
                        uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    private fun handleCheckOldPasswordResponse(response: Response<MessageResponse>) {
        response.body().let { body ->
            if (response.isSuccessful && body != null) {
                result.value = CheckOldPasswordCallback(body.message, true)
            } else {
                // Unlike the change handler, nothing here catches exceptions, so parse errors
                // surface in checkOldPassword's catch.
                if (response.errorBody() != null && response.code() == 422) {
                    val jsonObject = JSONObject(response.errorBody()!!.string())
                    result.value = CheckOldPasswordCallback(jsonObject.get("message").toString(), false)
                } else {
                    uiState.value = UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                }
            }
        }
    }
}
