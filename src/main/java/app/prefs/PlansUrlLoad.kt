package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Reads the stored subscription plans URL; empty when nothing is stored. */
internal class PlansUrlLoad : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String =
        SharedPreferencesUtil.dataStore.data.map { preferences ->
            val preference = preferences[SharedPreferencesUtil.SUBSCRIPTION_PLANS_URL] ?: ""
            preference
        }.first()
}
