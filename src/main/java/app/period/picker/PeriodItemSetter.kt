/*
 * Acts as a function that stores each picked period option in a shared AtomicReference, so the
 * holder of that reference can read the latest choice.
 */
package app.period.picker

import java.util.concurrent.atomic.AtomicReference

internal class PeriodItemSetter(private val selected: AtomicReference<PeriodOption?>) : (PeriodOption) -> Unit {
    fun setPeriodItem(periodItem: PeriodOption) {
        selected.set(periodItem)
    }

    override fun invoke(p1: PeriodOption) {
        setPeriodItem(p1)
    }
}
