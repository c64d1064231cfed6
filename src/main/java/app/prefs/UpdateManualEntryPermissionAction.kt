/*
 * Edit transform that writes the hasRole flag under the manual entry permission key, overwriting
 * prior values.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateManualEntryPermissionAction(private val hasRole: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SharedPreferencesUtil.MANUAL_ENTRY_PERMISSION] = hasRole
    }
}
