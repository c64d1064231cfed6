/*
 * Converts between date strings, Date, Calendar and epoch-millisecond values with
 * SimpleDateFormat, always using LabelManager.instance.locale. String reformatting parses with one
 * pattern, can switch the output zone to UTC, then formats with another, returning "" on any
 * failure. parseCalendar and parseDate instead let parse errors propagate. DateUtils forwards to
 * the extensions for callers passing the receiver as an argument.
 */
package app.ui.extensions

import app.prefs.LabelManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Turns a 12-hour string such as "3:05 PM" into "15:05:00"; reformatDate catches its own errors,
 * so bad input yields "" rather than reaching this catch.
 */
fun String.to24HourTime(): String {
    val parsed = try {
        reformatDate(this, "h:mm a", "HH:mm:ss")
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    return parsed.lowercase()
}

fun reformatDate(stringDate: String, inFormat: String, toFormat: String, isUTC: Boolean = false): String {
    return try {
        val date = SimpleDateFormat(inFormat, LabelManager.instance.locale).parse(stringDate)
        val newFormat = SimpleDateFormat(toFormat, LabelManager.instance.locale)
        // Only the output zone changes: input is read in the default zone, so "10:00" parsed in a
        // UTC+2 zone prints "08:00".
        if (isUTC) {
            newFormat.timeZone = TimeZone.getTimeZone("UTC")
        }
        newFormat.format(date ?: Date())
    } catch (e: Exception) {
        ""
    }
}

/**
 * Inverse of to24HourTime, e.g. "15:05" becomes "3:05 PM"; the AM/PM marker follows the locale.
 */
fun toAmPmTime(stringDate: String): String {
    return try {
        reformatDate(stringDate, "HH:mm", "h:mm a")
    } catch (e: Exception) {
        ""
    }
}

fun String.reformatDateExt(inFormat: String, toFormat: String, isUTC: Boolean = false): String {
    return try {
        val date = SimpleDateFormat(inFormat, LabelManager.instance.locale).parse(this)
        val newFormat = SimpleDateFormat(toFormat, LabelManager.instance.locale)
        if (isUTC) {
            newFormat.timeZone = TimeZone.getTimeZone("UTC")
        }
        newFormat.format(date ?: Date())
    } catch (e: Exception) {
        ""
    }
}

/**
 * Unlike the reformat helpers, a mismatched string throws ParseException here.
 */
fun String.parseCalendar(format: String = "yyyy-MM-dd HH:mm:ss"): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = SimpleDateFormat(format, LabelManager.instance.locale).parse(this)
    return calendar
}

fun String.parseDate(formatString: String = "yyyy-MM-dd HH:mm:ss"): Date {
    val formatter = SimpleDateFormat(formatString, LabelManager.instance.locale)
    return formatter.parse(this) ?: Date()
}

/**
 * Output ignores the device zone: 0 always formats as "1970-01-01 00:00:00".
 */
fun Long.formatUtcDefault(): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LabelManager.instance.locale)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(Date(this))
}

/**
 * Uses the device zone, so 0 in UTC+2 gives "1970-01-01 02:00:00".
 */
fun Long.formatMillis(formatString: String = "yyyy-MM-dd HH:mm:ss"): String {
    val formatter = SimpleDateFormat(formatString, LabelManager.instance.locale)
    return formatter.format(Date(this))
}

/**
 * Converts Date to String value with specific String format
 *
 * @param toFormat time format
 * @return Formatted time
 */
fun Date.formatDateUtc(toFormat: String): String {
    val sdf = SimpleDateFormat(toFormat, LabelManager.instance.locale)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}

fun Date.formatDate(toFormat: String = "yyyy-MM-dd HH:mm:ss"): String {
    return SimpleDateFormat(toFormat, LabelManager.instance.locale).format(this)
}

/** The functions above in the form `DateUtils.f(receiver, …)` that most screens call them in. */
object DateUtils {
    fun formatDate(date: Date, toFormat: String = "yyyy-MM-dd HH:mm:ss") = date.formatDate(toFormat)
    fun reformatDateExt(stringDate: String, inFormat: String, toFormat: String, isUTC: Boolean = false) =
        stringDate.reformatDateExt(inFormat, toFormat, isUTC)
    fun parseDate(stringDate: String, formatString: String = "yyyy-MM-dd HH:mm:ss") = stringDate.parseDate(formatString)
    fun parseCalendar(stringDate: String, format: String = "yyyy-MM-dd HH:mm:ss") = stringDate.parseCalendar(format)
    fun toAmPmTime(stringDate: String) = app.ui.extensions.toAmPmTime(stringDate)
    fun formatMillis(millis: Long, formatString: String = "yyyy-MM-dd HH:mm:ss") = millis.formatMillis(formatString)
}
