/*
 * View model for a team management screen that loads the member list, deletes a member and
 * transfers ownership, reporting progress and messages through the base class's uiState. Each
 * action does nothing, and posts no state, unless App.isOnline() is true. Each one launches a
 * coroutine in viewModelScope, calls the repositories on the IO dispatcher, then switches to Main
 * before setting LiveData values, since setValue must run on the main thread. Only IOException is
 * caught.
 */
package manageteam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.prefs.LabelManager
import app.team.TeamApiRepository
import app.user.repository.UserRepository

import com.solvinia.jallalin.App
import com.solvinia.jallalin.network.manageTeam.GetAllMembersResponse

import app.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

import app.state.UiState

class ManageTeamViewModel(
    private val userRepository: UserRepository,
    private val manageTeamRepository: TeamApiRepository
): BaseViewModel() {

    /**
     * Holds the current user's id paired with the member list; the list is nullable in the type,
     * but only a non-null body is ever posted.
     */
    private val members = MutableLiveData<Pair<Int, List<GetAllMembersResponse>?>>()
    /**
     * Every call starts a new fetch before returning the same LiveData, so calling it twice
     * requests the members twice.
     */
    fun observeMembers(): LiveData<Pair<Int, List<GetAllMembersResponse>?>> {
        getMembers()
        return members
    }

    fun getMembers() {
        if (App.isOnline()) {
            uiState().setValue(UiState.Loading(true))
            viewModelScope.launch {
                try { withContext(Dispatchers.IO) {
                    // The user is read before the request so that both results can be posted
                    // together as one pair.
                    val user = userRepository.getCurrentUser()
                    val response = manageTeamRepository.getAllMembers()
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful && response.body() != null) {
                            uiState().setValue(UiState.Loading(false))
                            members.setValue(Pair(user.id, response.body()))
                        } else {
                            // The text of the error body becomes the error message, or an empty
                            // string when there is no error body.
                            return@withContext uiState().setValue(UiState.Error(response.errorBody()?.string() ?: ""))
                        }
                    }
                } } catch (e: IOException) {
                    uiState().setValue(UiState.Error(LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                }
            }
        }
    }

    /**
     * Each call returns a new LiveData, which stays empty when offline. The adapter position is
     * passed back unchanged with the outcome, for example position 3 yields (3, true) on success
     * and (3, false) on failure.
     */
    fun deleteUser(userId: Int, adapterPosition: Int): LiveData<Pair<Int, Boolean>> {
        val deleted = MutableLiveData<Pair<Int, Boolean>>()
        if (App.isOnline()) {
            uiState().setValue(UiState.Loading(true))
            viewModelScope.launch {
                try { withContext(Dispatchers.IO) {
                    val result = manageTeamRepository.deleteUser(userId)
                    val response = result.body()
                    withContext(Dispatchers.Main) {
                        if (result.isSuccessful && response != null) {
                            uiState().setValue(UiState.Loading(false))
                            deleted.setValue(Pair(adapterPosition, true))
                            // The success message is taken from the message field of the response
                            // body.
                            uiState().setValue(UiState.Success2(response.message, null))
                        } else {
                            deleted.setValue(Pair(adapterPosition, false))
                            return@withContext uiState().setValue(UiState.Error((LabelManager.instance.getLabel("an_unexpected_error_occurred"))))
                        }
                    }
                } } catch (e: IOException) {
                    deleted.setValue(Pair(adapterPosition, false))
                    uiState().setValue(UiState.Error(LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                }
            }
        }
        return deleted
    }

    fun transferOwnership(userId: Int) {
        if (App.isOnline()) {
            uiState().setValue(UiState.Loading(true))
            viewModelScope.launch {
                try { withContext(Dispatchers.IO) {
                    val result = manageTeamRepository.transferOwnership(userId)
                    val response = result.body()
                    withContext(Dispatchers.Main) {
                        if (result.isSuccessful && response != null) {
                            // Success and failure are reported only through uiState, and every
                            // failure shows the same generic label.
                            uiState().setValue(UiState.Success2(response.message, null))
                        } else {
                            uiState().setValue(UiState.Error(LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                        }
                    }
                } } catch (e: IOException) {
                    uiState().setValue(UiState.Error(LabelManager.instance.getLabel("an_unexpected_error_occurred")))
                }
            }
        }
    }
}
