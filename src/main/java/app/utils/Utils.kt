/*
 * Builds the string lists that the time pickers show, each number zero-padded with %02d, so that 7
 * reads 07.
 */
package app.utils

import java.text.DateFormatSymbols
import java.util.Locale

/** Labels of the hour and minute pickers. */
object Utils {
    fun getHours24(): List<String> = (0..23).map { "%02d".format(it) }

    /** Index i is Calendar.HOUR i: 12, 01 … 11. */
    fun getHours12(): List<String> = listOf("12") + (1..11).map { "%02d".format(it) }

    fun getMinutes(): Array<String?> = Array(60) { "%02d".format(it) }

    fun getAmPm(): List<String> = DateFormatSymbols(Locale.ENGLISH).amPmStrings.toList()

    /**
     * increment is the step: 15 gives 00, 15, 30, 45. An increment of zero or less makes Kotlin's
     * step throw IllegalArgumentException.
     */
    fun getRoundingMinutes(increment: Int): ArrayList<String> =
        ArrayList((0 until 60 step increment).map { "%02d".format(it) })

    fun getHoursInDayFormat(): List<String> = (0..24).map { it.toString() }

    fun getHoursInWeekFormat(): List<String> = (0..168).map { it.toString() }

    fun getMinutesFormat(): Array<String?> = getMinutes()
}
