/*
 * Reads once whether the unpublished-posts toast was closed: the DataStore preferences flow is
 * wrapped in IsUnpublishedPostsClosedFlow, whose collector turns each snapshot into the stored
 * Boolean, and first() returns the first result.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class IsUnpublishedPostsClosedCoroutine : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val frequentLoginFlow = IsUnpublishedPostsClosedFlow(SharedPreferencesUtil.dataStore.data)
        return frequentLoginFlow.first()
    }
}

class IsUnpublishedPostsClosedFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val collectorWrapper = IsUnpublishedPostsClosedFlowCollector(collector)

        // Each upstream Preferences emission yields exactly one Boolean downstream, so first()
        // resolves on the store's first snapshot.
        flow.collect(collectorWrapper)
    }
}

class IsUnpublishedPostsClosedFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferences = value
        // A null result here means the key was never written.
        val isUnpublishedPostsClosed = preferences[SharedPreferencesUtil.UNPUBLISHED_POSTS_CLOSED_TOAST]

        // A missing entry counts as not closed
        collector.emit(isUnpublishedPostsClosed ?: false)
    }
}
