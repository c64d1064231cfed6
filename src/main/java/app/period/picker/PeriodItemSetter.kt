package app.period.picker

import java.util.concurrent.atomic.AtomicReference

internal class PeriodItemSetter(private val selected: AtomicReference<Period?>) : (Period) -> Unit {
    fun setPeriodItem(periodItem: Period) {
        selected.set(periodItem)
    }

    override fun invoke(p1: Period) {
        setPeriodItem(p1)
    }
}
