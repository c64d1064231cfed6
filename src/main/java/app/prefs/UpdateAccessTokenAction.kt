/*
 * Edit transform that stores the given access token in MutablePreferences, replacing any existing
 * value for it.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateAccessTokenAction(private val accessToken: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SharedPreferencesUtil.ACCESS_TOKEN] = accessToken
    }
}
