/*
 * Room access to the UserSetting table: the shared base writes, plus one query that reads the
 * setting.
 */
package dao

import androidx.room.Dao
import androidx.room.Query
import com.solvinia.jallalin.database.entities.UserSetting

@Dao
interface UserSettingDao : BaseDao<UserSetting> {

    @Query("SELECT * FROM UserSetting")
    suspend fun getSetting(): UserSetting
}
