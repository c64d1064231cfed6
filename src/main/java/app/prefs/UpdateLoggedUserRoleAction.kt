/*
 * Edit transform that stores the logged user's role as an Int, replacing any earlier role.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateLoggedUserRoleAction(private val role: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SharedPreferencesUtil.LOGGED_USER_ROLE] = role
    }
}
