/*
 * Reads the single stored User three ways and replaces the stored UserPosition list as a whole.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.database.entities.UserPosition

/**
 * Data Access Object (DAO) for retrieving and managing [User]
 */
@Dao
interface UserDao : BaseDao<User> {

    /**
     * Same query three times: suspending, observable LiveData that re-emits on change, and a
     * blocking call that must run off the main thread.
     */
    @Query("SELECT * from user_table LIMIT 1")
    suspend fun loadUser(): User

    @Query("SELECT * from user_table LIMIT 1")
    fun observeUser(): LiveData<User>

    @Query("SELECT * from user_table LIMIT 1")
    fun getUser(): User

    @Query("SELECT * from user_position_table")
    suspend fun getUserPositions(): List<UserPosition>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserPositions(userPositions: List<UserPosition>)

    @Query("DELETE from user_position_table")
    suspend fun clearUserPositions()

    /**
     * Clears the positions before inserting, so the stored list matches the argument exactly;
     * passing an empty list just empties the table.
     */
    suspend fun insertOrUpdateUserPositions(userPositions: List<UserPosition>) {
        clearUserPositions()
        if(userPositions.isEmpty())
           return
        insertUserPositions(userPositions)
    }
}
