/*
 * A filter entry: an id paired with its display name.
 */
package app.dialogs

data class FilterItem(val id: Int, val name: String)
