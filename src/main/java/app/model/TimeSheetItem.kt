/*
 * Id and name pair with a mutable position and selection flag, which default to -1 and false.
 */
package app.model

data class TimeSheetItem(
    val id: Int,
    val name: String,
    var position: Int = -1,
    var selected: Boolean = false
)
