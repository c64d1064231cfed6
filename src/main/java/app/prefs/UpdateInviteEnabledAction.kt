/*
 * Edit transform that sets the share-invite enabled flag in MutablePreferences to the given
 * Boolean value.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateInviteEnabledAction(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SharedPreferencesUtil.SHARE_INVITE_ENABLED] = enabled
    }
}
