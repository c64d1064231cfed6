/*
 * Forwards the page number to ApiService.getNotifications and returns the raw Retrofit response;
 * callers check success and body.
 */
package notifications.repository

import com.solvinia.jallalin.network.ApiService
import com.solvinia.jallalin.network.notification.NotificationResponse
import retrofit2.Response

class NotificationRepository(private val apiService: ApiService) {
    suspend fun loadNotifications(page: Int): Response<NotificationResponse> {
        return apiService.getNotifications(page)
    }
}
