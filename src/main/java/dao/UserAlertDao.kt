/*
 * Reads the user alert row through Room.
 */
package dao

import androidx.room.Dao
import androidx.room.Query
import com.solvinia.jallalin.database.entities.UserAlert

@Dao
interface UserAlertDao: BaseDao<UserAlert> {

    /**
     * No ORDER BY, so with several rows which one comes back is not fixed.
     */
    @Query("SELECT * from user_alert_table LIMIT 1")
    suspend fun getUserAlert(): UserAlert
}
