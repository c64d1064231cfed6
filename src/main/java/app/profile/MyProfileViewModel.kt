/*
 * Backs a profile screen: it loads the logged-in user and, optionally, another user, and it edits
 * avatar, name, invite and membership through the local and remote repositories. Every action
 * first checks App.isOnline() and silently does nothing when offline. Network and database work
 * runs on Dispatchers.IO inside viewModelScope, so it is cancelled when the ViewModel is cleared.
 * Results return to the UI through the LiveData fields, which the getters expose read-only, or
 * through the inherited uiState.
 */
package app.profile

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.solvinia.jallalin.App
import com.solvinia.jallalin.database.entities.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.prefs.LabelManager
import app.user.remote.RemoteUserRepository
import retrofit2.http.Part
import app.state.UiState
import app.team.TeamApiRepository
import app.user.repository.UserRepository

class MyProfileViewModel(
    internal val userRepository: UserRepository,
    internal val remoteUserRepository: RemoteUserRepository,
    internal val manageTeamRepository: TeamApiRepository
) : BaseViewModel() {

    /**
     * Holds the user last resolved by getUserData; it is reassigned from the IO thread and starts
     * as an empty User until then.
     */
    internal var currentUser = User()
    internal val avatarLiveData = MutableLiveData<Bitmap>()
    internal val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Pair order is (logged-in user, displayed user); both are the same object when the user views
     * their own profile.
     */
    internal val userPairLiveData = MutableLiveData<Pair<User, User>>()

    fun resendInvite(userId: Int) {
        if (App.isOnline()) {
            uiState.value = UiState.Loading(true)
            viewModelScope.launch {
                // The coroutine object is passed as withContext's suspend block, so its body runs
                // on IO. Whatever it returns is discarded here.
                withContext(Dispatchers.IO, ResendInviteCoroutine(this@MyProfileViewModel, userId))
            }
        }
    }

    fun deleteImage() {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                   // Only IOException becomes null; any other exception escapes the coroutine.
                   val response= try {
                        remoteUserRepository.deleteAvatar()
                    } catch (e: IOException) {
                        null
                    }
                    if (response != null && response.isSuccessful) {
                        response.body()?.let {
                            // The stored user is cleared locally only after a successful response
                            // with a non-null body, so the database stays in step with the server.
                            val user = userRepository.getUser().apply {
                                avatar = null
                            }
                            userRepository.updateUser(user)
                        }
                    }
                    // LiveData.value must be set on the main thread, hence the switch back. It
                    // runs whether or not the delete succeeded.
                    withContext(Dispatchers.Main) {
                       loadingLiveData.value=true
                    }
                }
            }
        }
    }

    fun updateUserName(userId: Int, name: String) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO, UpdateUserNameCoroutine(this@MyProfileViewModel, userId, name))
            }
        }
    }

    fun deleteUser(userId: Int): LiveData<Boolean> {
        // A fresh LiveData is created per call; when offline it is returned without ever receiving
        // a value.
        val userDeleted: MutableLiveData<Boolean> = MutableLiveData()
        if (App.isOnline()) {
            uiState.value = UiState.Loading(true)
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val response = try {
                        manageTeamRepository.deleteUser(userId)
                    } catch (e: IOException) {
                        null
                    }
                    // A network failure (null response) and a non-2xx status both take the error
                    // branch and report false.
                    withContext(Dispatchers.Main) {
                        if (response != null && response.isSuccessful) {
                            uiState.value = UiState.Loading(false)
                            userDeleted.value = true
                        } else {
                            userDeleted.value = false
                            uiState.value = UiState.Error(
                                LabelManager.instance
                                    .getLabel("an_unexpected_error_occurred")
                            )
                        }
                    }
                }
            }
        }
        return userDeleted
    }

    fun uploadAvatar(
        @Part body: MultipartBody.Part,
        @Part("image") image: RequestBody,
        thumbnail: Bitmap
    ) {
        if (App.isOnline()) {
            viewModelScope.launch {
                val uploadedAvatar = withContext(
                    Dispatchers.IO,
                    UploadAvatarCoroutine(this@MyProfileViewModel, body, image, thumbnail)
                )
                avatarLiveData.value = uploadedAvatar
            }
        }
    }

    // Publishes the pair (logged-in user, displayed user); falls back to the logged-in user
    fun getUserData(userId: Int?) {
        if (App.isOnline()) {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val meUser = userRepository.getUser()
                    // The remote lookup runs only for a different user. For example, userId null
                    // or equal to meUser.id skips the network and yields (me, me).
                    currentUser = if (userId != null && userId != meUser.id) {
                        val response = try {
                            remoteUserRepository.getUser(userId)
                        } catch (e: IOException) {
                            null
                        }
                        // An IOException or a response without a body falls back to the logged-in
                        // user instead of leaving the screen empty.
                        response?.body() ?: meUser
                    } else {
                        meUser
                    }
                    // postValue is used because this still runs on the IO thread.
                    userPairLiveData.postValue(Pair(meUser, currentUser))
                }
            }

        }
    }

    fun getAvatarLiveData(): LiveData<Bitmap> {
        return avatarLiveData
    }

    fun getLoadingLiveData(): LiveData<Boolean> {
        return loadingLiveData
    }

    fun getUserPairLiveData(): LiveData<Pair<User, User>> {
        return userPairLiveData
    }
}
