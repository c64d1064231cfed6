/*
 * Single-argument callback that stores each TellaTorResponse it receives into a shared
 * AtomicReference.
 */
package app.schedule2

import com.solvinia.jallalin.database.entities.TellaTorResponse
import java.util.concurrent.atomic.AtomicReference

class TellaTorAssignCallback(private val template: AtomicReference<TellaTorResponse?>) : Function1<TellaTorResponse,Unit> {
    override fun invoke(p1: TellaTorResponse) {
        setTellaTor(p1)
    }

    private fun setTellaTor(mTellaTor: TellaTorResponse) {
        // Each call overwrites the earlier value, so only the latest response stays.
        template.set(mTellaTor)
    }
}
