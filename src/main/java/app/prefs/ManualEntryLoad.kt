package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Reads the manual entry permission; granted when nothing is stored. */
internal class ManualEntryLoad : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        SharedPreferencesUtil.dataStore.data.map { value ->
            val preference = value[SharedPreferencesUtil.MANUAL_ENTRY_PERMISSION] ?: true
            preference
        }.first()
}
