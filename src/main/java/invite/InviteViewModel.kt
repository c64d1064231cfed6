/*
 * Drives an invite screen: it turns a shareable invite link on or off and sends a batch of member
 * invitations through InviteNewMembersRepository, publishing the results as LiveData. Each network
 * call runs on Dispatchers.IO inside viewModelScope and switches back to Main before any LiveData
 * value is set. Activation and deactivation both report through activateShareInviteResult, where
 * the success flag carries the outcome. Each action except shareLink does nothing when
 * App.isOnline() is false, so observers receive no update.
 */
package invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvinia.jallalin.App
import com.solvinia.jallalin.network.inviteMembers.ActivateShareInviteResponse
import com.solvinia.jallalin.network.inviteMembers.InviteMembersErrorResponse
import com.solvinia.jallalin.network.inviteMembers.InviteMembersRequest
import com.solvinia.jallalin.network.inviteMembers.InvitesItem
import app.company.CompanyRepository
import app.signup.ShareLinkLoader
import memberinvites.InviteNewMembersRepository
import app.prefs.LabelManager
import app.prefs.SharedPreferencesUtil
import app.json.JsonParser
import app.logging.Logger
import app.state.UiState
import app.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InviteViewModel(
    internal val inviteNewMembersRepository: InviteNewMembersRepository,
    internal val companyRepository: CompanyRepository
) : BaseViewModel() {


    /**
     * Shared by activate and deactivate, so an observer sees whichever call finished last.
     */
    internal val activateShareInviteResult = MutableLiveData<ActivateShareInviteResponse>()
    internal val shareLinkResult = MutableLiveData<String>()

    /**
     * On success, the returned url is saved to preferences and the response object itself is
     * posted. A failed status, a null body or any exception posts (null, false) instead.
     */
    fun activateShareInvite() {
        if (App.isOnline())
            viewModelScope.launch {
                try {
                withContext(Dispatchers.IO) {
                    val response = inviteNewMembersRepository.activateShareInvite()
                    withContext(Dispatchers.Main) {
                        val responseData = response.body()
                        if (response.isSuccessful && responseData != null) {
                            // A null url is saved as an empty string, the same value that
                            // deactivation writes.
                            val url: String = responseData.url ?: ""
                            SharedPreferencesUtil.setShareInviteLink(url)
                            // The flag is forced to true here, so observers can use one success
                            // check for both activation and deactivation.
                            responseData.success = true
                            activateShareInviteResult.value = responseData
                        } else
                            activateShareInviteResult.value =
                                ActivateShareInviteResponse(null, false)
                    }
                }
                } catch (e: Exception) {
                    // The catch sits outside the IO block and runs on viewModelScope's main
                    // dispatcher, so setting value here is allowed.
                    Logger.log(e)
                    activateShareInviteResult.value = ActivateShareInviteResponse(null, false)
                }
            }
    }

    /**
     * Needs only a successful status and a non-null body; the body's content is ignored. It clears
     * the stored link and posts (null, true).
     */
    fun deActivateShareInvite() {
        if (App.isOnline())
            viewModelScope.launch {
                try {
                withContext(Dispatchers.IO) {
                    val response = inviteNewMembersRepository.deActivateShareInvite()
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful && response.body() != null) {
                            SharedPreferencesUtil.setShareInviteLink("")
                            activateShareInviteResult.value = ActivateShareInviteResponse(null, true)
                        } else
                            activateShareInviteResult.value = ActivateShareInviteResponse(null, false)
                    }
                }
                } catch (e: Exception) {
                    Logger.log(e)
                    activateShareInviteResult.value = ActivateShareInviteResponse(null, false)
                }
            }
    }


    /**
     * Returns a new LiveData at once and fills it later, only when the server answers 422 with a
     * non-empty error array. Progress and general outcome go through the shared uiState instead.
     */
    fun inviteMembers(membersList: List<InvitesItem>): LiveData<Array<InviteMembersErrorResponse>> {
        val errorLiveData = MutableLiveData<Array<InviteMembersErrorResponse>>()
        if (App.isOnline()) {
            val request = InviteMembersRequest(invites = membersList)
            // Set before the coroutine starts, so the UI shows loading at once. Each branch below
            // replaces it.
            uiState.value = UiState.Loading(true)

            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    try {
                        val response = inviteNewMembersRepository.inviteMembers(request)
                        val responseData = response.body()
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful && responseData != null) {
                                uiState.value = UiState.Success2(responseData.message, null)
                            } else {
                                val errorBody = response.errorBody()
                                // 422 carries per-member validation errors
                                if (errorBody != null && response.code() == 422) {
                                    // A malformed 422 body is swallowed here. Loading(false) below
                                    // still runs, so the spinner stops without an error message.
                                    try {
                                        val validation = JsonParser.getGson().fromJson(
                                            errorBody.string(),
                                            Array<InviteMembersErrorResponse>::class.java
                                        )
                                        // An empty array leaves errorLiveData unset, and the
                                        // caller gets only Loading(false).
                                        if (validation.isNotEmpty()) {
                                            errorLiveData.value = validation
                                        }
                                    } catch (e: Exception) {

                                    }
                                    // For a 422, loading is cleared instead of emitting Error, so
                                    // the UI can show the per-member errors it received.
                                    uiState.value = UiState.Loading(false)
                                } else {
                                    // Any other failure, such as a 500 or a 422 without a body,
                                    // shows the generic localized error.
                                    uiState.value =
                                        UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger.log(e)
                        // The exception is caught on IO, so this switches to Main before setting
                        // uiState.
                        withContext(Dispatchers.Main) {
                            uiState.value =
                                UiState.Error(LabelManager.getLabel("an_unexpected_error_occurred"))
                        }
                    }
                }
            }
        }
        // When offline, this LiveData is never assigned and uiState stays unchanged.
        return errorLiveData

    }

    fun getActivateShareInviteLiveData(): LiveData<ActivateShareInviteResponse> =
        activateShareInviteResult

    fun getShareLinkLiveData(): LiveData<String> =
        shareLinkResult

    fun getInviteStateLiveData(): LiveData<UiState> = uiState

    fun shareLink() {
        viewModelScope.launch {
            // ShareLinkLoader is passed as withContext's block argument, so it acts as a suspend
            // CoroutineScope function. It runs on IO and receives this view model.
            withContext(Dispatchers.IO, ShareLinkLoader(this@InviteViewModel))
        }
    }

}
