/*
 * Loads a page of notifications through the repository and publishes it to a LiveData that
 * refreshNotifications returns to observers. A failed response, or one with no body, sets the
 * inherited uiState to a localized error label instead. Both LiveData writes happen on the main
 * dispatcher.
 */
package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.prefs.LabelManager
import com.solvinia.jallalin.App
import com.solvinia.jallalin.network.notification.NotificationResponse
import app.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notifications.repository.NotificationRepository
import app.state.UiState

class NotificationViewModel(private val notificationRepository: NotificationRepository) : BaseViewModel() {
    private val notificationsLiveData = MutableLiveData<NotificationResponse>()

    fun fetchNotifications(page: Int) {
        // When offline nothing is launched, so neither the LiveData nor uiState changes and
        // observers get no signal.
        if (App.isOnline()) {
            viewModelScope.launch {
                // Load on the IO dispatcher, publish the result on the main thread
                withContext(Dispatchers.IO) {
                    val response = notificationRepository.loadNotifications(page)
                    withContext(Dispatchers.Main) {
                        val body = response.body()
                        // A successful response with a null body is still reported as an error.
                        if (response.isSuccessful && body != null) {
                            notificationsLiveData.value = body
                        } else {
                            uiState.value =
                                UiState.Error(
                                    LabelManager.getLabel("an_unexpected_error_occurred")
                                )
                        }
                    }
                }
            }
        }
    }

    fun refreshNotifications(): LiveData<NotificationResponse> {
        // Always reloads page 1 and returns the same LiveData instance on every call; the data
        // arrives asynchronously after the fetch completes.
        fetchNotifications(1)
        return notificationsLiveData
    }
}
