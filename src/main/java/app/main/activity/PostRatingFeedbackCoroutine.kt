/*
 * Sends the given rating feedback for the current user's id; only a successful response with a
 * body turns the show-rating preference off, so a failed call leaves that preference unchanged.
 */
package app.main.activity

import com.solvinia.jallalin.network.request.FeedBackSupportRequest
import kotlinx.coroutines.CoroutineScope
import app.prefs.SharedPreferencesUtil

internal class PostRatingFeedbackCoroutine(
    private val viewModel: MainActivityViewModel,
    private val feedbackRequest: FeedBackSupportRequest,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user = viewModel.userRepository.getCurrentUser()
        val feedbackResponse = viewModel.apiService.ratingFeedback(user.id, feedbackRequest)
        if (feedbackResponse.isSuccessful && feedbackResponse.body() != null) {
            SharedPreferencesUtil.setIsShowRating(false)
        }
    }
}
