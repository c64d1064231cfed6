package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Reads the team schedule view permission; granted when nothing is stored. */
internal class TeamScheduleLoad : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        SharedPreferencesUtil.dataStore2.data.map { value ->
            val preference = value[SharedPreferencesUtil.teamScheduleViewPermissionKey] ?: true
            preference
        }.first()
}
