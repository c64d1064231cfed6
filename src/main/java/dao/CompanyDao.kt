/*
 * Adds a query that returns one Company row; with no ORDER BY, any row may come back.
 */
package dao

import androidx.room.Dao
import androidx.room.Query
import com.solvinia.jallalin.database.entities.Company

@Dao
interface CompanyDao : BaseDao<Company> {

    @Query("SELECT * FROM Company LIMIT 1")
    suspend fun getCompany(): Company
}
