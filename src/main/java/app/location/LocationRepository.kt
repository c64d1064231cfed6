/*
 * Wraps LocationDao in suspend calls to read, insert, update and delete. getLocations turns a null
 * DAO result into an empty list, so callers always get a list.
 */
package app.location

import com.solvinia.jallalin.database.entities.Location
import dao.LocationDao

class LocationRepository(private val locationDao: LocationDao) {

    suspend fun getLocations(): List<Location> = locationDao.getLocations().orEmpty()

    suspend fun insert(location: Location) {
        locationDao.insert(location)
    }

    suspend fun update(location: Location) {
        locationDao.update(location)
    }

    suspend fun delete(location: Location) {
        locationDao.delete(location)
    }
}
