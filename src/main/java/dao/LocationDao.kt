/*
 * Room access for the Location table, where updateLocations swaps the whole stored set atomically
 * by clearing the table and inserting the new list in one transaction.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvinia.jallalin.database.entities.Location

@Dao
interface LocationDao: BaseDao<Location> {


    @Query("SELECT * FROM Location")
    suspend fun getLocations(): List<Location>?


    @Query("DELETE FROM Location")
    suspend fun deleteAllLocations()


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLocations(locations: List<Location>)


    @Transaction
    suspend fun updateLocations( locations: List<Location>) {
        deleteAllLocations()
        // Passing an empty list still empties the table.
        if(locations.isEmpty()) return
        insertLocations(locations)

    }
}
