/*
 * Immutable id and name pair whose data class equality compares both fields.
 */
package app.model

data class MonthItem(
    val id:Int,
    val name: String
)
