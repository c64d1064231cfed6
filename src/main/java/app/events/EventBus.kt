package app.events

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * App-wide event bus. Events are posted on a numbered channel and handed, on the main thread, to the
 * callbacks subscribed to it while their owner is alive.
 * Channel 0 carries [SuccessMessage] / [ErrorEvent] (snackbars shown by MainActivity), channel 1 the network status (Boolean).
 */
object EventBus {
    private val subscribers = HashMap<Int, MutableList<Pair<LifecycleOwner, (Any?) -> Unit>>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun subscribe(channel: Int, owner: LifecycleOwner, callback: (Any?) -> Unit) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val subscriber = owner to callback
        synchronized(subscribers) { subscribers.getOrPut(channel) { mutableListOf() }.add(subscriber) }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                synchronized(subscribers) { subscribers[channel]?.remove(subscriber) }
            }
        })
    }

    fun post(channel: Int, event: Any) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { post(channel, event) }
            return
        }
        val receivers = synchronized(subscribers) { subscribers[channel]?.toList() } ?: return
        for ((owner, callback) in receivers) {
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) callback(event)
        }
    }
}
