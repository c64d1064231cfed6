package app.location2

import com.solvinia.jallalin.database.entities.Location
import java.util.concurrent.atomic.AtomicReference

/** Keeps the location picked in the template's location sheet. */
class LocationSetter(private val selected: AtomicReference<Location?>) : (Location) -> Unit {
    override fun invoke(location: Location) = selected.set(location)
}
