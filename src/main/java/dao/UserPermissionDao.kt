/*
 * Room access to user_permission_table. The read returns one row, or null when the table is empty.
 */
package dao

import androidx.room.Dao
import androidx.room.Query
import com.solvinia.jallalin.database.entities.UserPermission

@Dao
interface UserPermissionDao : BaseDao<UserPermission> {

    @Query("SELECT * from user_permission_table LIMIT 1")
    suspend fun getUserPermission(): UserPermission?
}
