/*
 * Edit transform that writes the given device token into MutablePreferences, overwriting any
 * previously stored token.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateDeviceTokenAction(private val deviceToken: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SharedPreferencesUtil.DEVICE_TOKEN] = deviceToken
    }
}
