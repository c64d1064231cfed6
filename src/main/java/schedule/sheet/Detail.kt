/*
 * Holds one row for DetailAdapter: an icon resource, an optional title and an optional label.
 */
package schedule.sheet

import com.solvinia.jallalin.network.schedule.Label

data class Detail(val icon: Int, val title: String? = null, val label: Label? = null)
