/*
 * Passes a generic result callback on to the fragment, keeping only TimeOff items and handing them
 * over as a mutable list.
 */
package app.timeoff6

import app.listeners.ResultListener
import com.solvinia.jallalin.database.entities.TimeOff

class TimeOffListListener(private val fragment: RequestTimeOffFragment): ResultListener {
    override fun onResult(items: List<Any>) {
        fragment.onTimeOffsLoaded(items.filterIsInstance<TimeOff>().toMutableList())
    }
}
