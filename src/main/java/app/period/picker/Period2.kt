/*
 * Holds one selectable period option as a numeric id and name.
 */
package app.period.picker

data class PeriodOption(val id: Int, val name: String)
