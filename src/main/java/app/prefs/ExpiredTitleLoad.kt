/*
 * Suspends until the shared DataStore emits its current preferences, then returns the
 * expired-subscription title from that one snapshot.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Reads the stored subscription-expired title; empty when nothing is stored. */
internal class ExpiredTitleLoad : suspend (CoroutineScope) -> String {
    /**
     * first() stops collecting after one emission, so later edits to the title are not seen by
     * this call.
     */
    override suspend fun invoke(scope: CoroutineScope): String =
        SharedPreferencesUtil.dataStore.data.map { preferences ->
            val preference = preferences[SharedPreferencesUtil.SUBSCRIPTION_EXPIRED_TITLE] ?: ""
            preference
        }.first()
}
