/*
 * Edit transform that writes the given app version string into MutablePreferences, overwriting any
 * earlier one.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateAppVersionAction(private val appVersion: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SharedPreferencesUtil.APP_VERSION] = appVersion
    }
}
