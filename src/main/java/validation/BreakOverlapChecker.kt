package validation

import com.solvinia.jallalin.network.timeEntry.Break

/** A break fits when it and the entry's other breaks together are shorter than the entry ("HH:mm:ss" start and end, overnight allowed). */
object BreakOverlapChecker {

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    fun isValidBreak(start: String?, end: String?, durationMillis: Long, others: List<Break>): Boolean {
        if (start == null || end == null) return true
        var length = toMillis(end) - toMillis(start)
        if (length <= 0) length += DAY_MILLIS
        val othersMillis = others.sumOf { b -> b.length?.let { toMillis(it) } ?: 0L }
        return durationMillis + othersMillis < length
    }

    private fun toMillis(time: String): Long {
        val parts = time.split(":")
        return (parts[0].toLong() * 60 + parts.getOrElse(1) { "0" }.toLong()) * 60 * 1000
    }
}
