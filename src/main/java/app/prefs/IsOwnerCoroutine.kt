/*
 * Reads the owner flag once, taking the first value OwnerFlow emits from the DataStore preferences
 * flow.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class IsOwnerCoroutine : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val ownerFlow = OwnerFlow(SharedPreferencesUtil.dataStore.data)
        return ownerFlow.first()
    }
}
