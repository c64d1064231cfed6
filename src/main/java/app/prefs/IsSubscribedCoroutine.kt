/*
 * Reads the stored subscription flag once: the coroutine wraps the DataStore preferences flow in
 * IsSubscribedFlow, whose collector maps each Preferences snapshot to a Boolean, and first() stops
 * collecting after the first mapped value.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class IsSubscribedCoroutine : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val subscriptionFlow = IsSubscribedFlow(SharedPreferencesUtil.dataStore.data)
        return subscriptionFlow.first()
    }
}

class IsSubscribedFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val collectorWrapper = IsSubscribedFlowCollector(collector)

        // Upstream collection runs through the wrapper, so when first() cancels downstream after
        // one value, the preferences collection ends too.
        flow.collect(collectorWrapper)
    }
}

class IsSubscribedFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferences = value
        // A null result here means the key was never written.
        val isSubscribedPref = preferences[SharedPreferencesUtil.SUBCRIBED]

        // A missing entry counts as not subscribed
        collector.emit(isSubscribedPref ?: false)
    }
}
