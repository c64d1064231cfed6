/*
 * Callback payload: the Location, rename (true) or delete (false), and its adapter position.
 */
package app.ui.locations

import com.solvinia.jallalin.database.entities.Location

data class LocationsAdapterCallback(
    val location: Location,
    val edit: Boolean,
    val adapterPosition: Int
)
