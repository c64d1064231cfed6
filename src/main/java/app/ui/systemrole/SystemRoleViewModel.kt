/*
 * Lets a screen change a user's role on the server and reports the outcome through one shared
 * status LiveData. updateRole makes the network call on the IO dispatcher, copies a successful
 * change into the stored user when that user is the target, then posts the result on the main
 * thread. observeUserRole separately reports whether an id belongs to the stored user.
 */
package app.ui.systemrole

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.prefs.LabelManager
import app.base.BaseViewModel
import app.user.remote.RemoteUserRepository
import app.user.repository.UserRepository
import com.solvinia.jallalin.App
import com.solvinia.jallalin.network.request.UpdateRoleRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class SystemRoleViewModel(
        private val userRepository: UserRepository,
        private val remoteUserRepository: RemoteUserRepository
) : BaseViewModel() {

    /**
     * Each update posts a pair: true with the server's message, or false with a localized error
     * label.
     */
    private val statusLiveData by lazy {
        MutableLiveData<Pair<Boolean, String?>>()
    }

    fun getStatusData(): LiveData<Pair<Boolean, String?>> = statusLiveData

    fun observeUserRole(userId: Int?): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        // viewModelScope runs on the main thread, so value can be set directly; a null id counts
        // as the stored user.
        viewModelScope.launch {
            val user = userRepository.getUser()
            if (userId == null) {
                liveData.value = true
            } else {
                liveData.value = userId == user.id
            }
        }
        return liveData
    }

    fun updateRole(userId: Int, role: Int) {
        // When offline, nothing is launched and no status is posted.
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val user = userRepository.getUser()
                    val response = try {
                        remoteUserRepository.updateRole(UpdateRoleRequest(userId, role))
                    } catch (e: IOException) {
                        null
                    }
                    if (response != null && response.isSuccessful && user.id == userId) {
                        user.roleId = role
                        userRepository.updateUser(user)
                    }
                    withContext(Dispatchers.Main) {
                        if (response != null && response.isSuccessful) {
                            val body = response.body()
                            statusLiveData.value = Pair(true, body?.message)
                        } else {
                            statusLiveData.value = Pair(false, LabelManager.instance.getLabel("an_unexpected_error_occurred"))
                        }
                    }
                }
            }
        }
    }
}
