/*
 * Asks the server to reschedule the rating for the current user's id and clears the show-rating
 * preference only when the response is successful and has a body.
 */
package app.main.activity

import kotlinx.coroutines.CoroutineScope
import app.prefs.SharedPreferencesUtil

internal class RescheduleRatingCoroutine(private val viewModel: MainActivityViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user = viewModel.userRepository.getCurrentUser()
        val rescheduleResponse = viewModel.apiService.ratingReschedule(user.id)
        if (rescheduleResponse.isSuccessful && rescheduleResponse.body() != null) {
            SharedPreferencesUtil.setIsShowRating(false)
        }
    }
}
