package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Reads the team schedule view permission; granted when nothing is stored. */
internal class TeamScheduleLoad : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        SharedPreferencesUtil.dataStore.data.map { value ->
            val preference = value[SharedPreferencesUtil.TEAM_SCHEDULE_VIEW_PERMISSION] ?: true
            preference
        }.first()
}
