/*
 * Holds a date as a plain string, with no parsing or checks.
 */
package app.model2

class DateString(val date: String) {
}
