package dao

import androidx.room.Dao
import androidx.room.Query
import com.solvinia.jallalin.database.entities.CompanySetting

@Dao
interface CompanySettingDao : BaseDao<CompanySetting> {

    @Query("SELECT * FROM CompanySetting")
    suspend fun getSetting(): CompanySetting
}
