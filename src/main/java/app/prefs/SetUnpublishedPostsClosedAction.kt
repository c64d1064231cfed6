/*
 * Edit transform that writes the given flag to the unpublished-posts toast key, overwriting any
 * earlier value.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class SetUnpublishedPostsClosedAction(private val isClosed: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SharedPreferencesUtil.UNPUBLISHED_POSTS_CLOSED_TOAST] = isClosed
    }
}
