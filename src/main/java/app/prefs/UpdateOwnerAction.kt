/*
 * Edit transform that writes the given owner flag to the IS_OWNER key in MutablePreferences.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateOwnerAction(private val isOwner: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SharedPreferencesUtil.IS_OWNER] = isOwner
    }
}
