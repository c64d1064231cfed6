package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.solvinia.jallalin.database.entities.Currency

@Dao
interface CurrencyDao {

    @Query("DELETE FROM Currency")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(currencies: List<Currency>)

    @Query("SELECT * FROM Currency")
    suspend fun getAll(): List<Currency>

    @Transaction
    suspend fun replaceAll(currencies: List<Currency>) {
        deleteAll()
        insertAll(currencies)
    }
}
