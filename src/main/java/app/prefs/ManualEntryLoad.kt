package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Reads the manual entry permission; denied when nothing is stored, as SharedPreferencesUtil.isManualEntryPermission reads it. */
internal class ManualEntryLoad : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        SharedPreferencesUtil.dataStore.data.map { value ->
            val preference = value[SharedPreferencesUtil.MANUAL_ENTRY_PERMISSION] ?: false
            preference
        }.first()
}
