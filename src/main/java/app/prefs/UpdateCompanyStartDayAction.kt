/*
 * Edit transform that stores the company start day as a String in MutablePreferences, replacing
 * any previous value.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateCompanyStartDayAction(private val companyStartDay: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SharedPreferencesUtil.COMPANY_START_DAY] = companyStartDay
    }
}
