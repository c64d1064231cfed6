package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Reads whether sharing invites is enabled; disabled when nothing is stored. */
internal class InviteEnabledLoad : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        SharedPreferencesUtil.dataStore.data.map { value ->
            val preference = value[SharedPreferencesUtil.SHARE_INVITE_ENABLED] ?: false
            preference
        }.first()
}
