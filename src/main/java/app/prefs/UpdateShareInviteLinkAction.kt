/*
 * Edit transform that stores the given share link under the share invite URL key, replacing
 * earlier links.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateShareInviteLinkAction(private val shareLink: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SharedPreferencesUtil.SHARE_INVITE_URL] = shareLink
    }
}
