/*
 * Gathers the user, alert, setting and position stores behind one class, so callers reach them
 * without holding each DAO. Each method forwards to a single DAO or database call and adds no
 * logic of its own. Reads, writes and deletes are suspend functions, except getUser and
 * getUserLiveData, which are plain calls.
 */
package app.user.repository

import androidx.lifecycle.LiveData
import com.solvinia.jallalin.database.JallalinDatabase
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.database.entities.UserAlert
import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.database.entities.UserSetting
import dao.UserAlertDao
import dao.UserDao
import dao.UserSettingDao

class UserRepository(
        private val userDao: UserDao,
        private val userSettingDao: UserSettingDao,
        private val userAlertDao: UserAlertDao,
        private val jallalinDatabase: JallalinDatabase) {

    suspend fun getUserPositions(): List<UserPosition> = userDao.getUserPositions()

    /**
     * Not a suspend function, so it runs on the caller's thread, unlike getCurrentUser.
     */
    fun getUser(): User = userDao.getUser()

    suspend fun getCurrentUser(): User = userDao.loadUser()

    /**
     * Returns an observable holder of the stored user, so observers get the current value and
     * later changes.
     */
    fun getUserLiveData(): LiveData<User> = userDao.observeUser()

    suspend fun getUserAlert(): UserAlert = userAlertDao.getUserAlert()

    suspend fun getUserSetting(): UserSetting = userSettingDao.getSetting()

    suspend fun saveUser(user: User){
        userDao.insert(user)
    }

    suspend fun updateUser(user: User){
        userDao.update(user)
    }

    suspend fun saveUserAlert(userAlert: UserAlert){
        userAlertDao.insert(userAlert)
    }

    suspend fun updateUserAlert(userAlert: UserAlert){
        userAlertDao.update(userAlert)
    }

    suspend fun saveUserSetting(userSetting: UserSetting){
        userSettingDao.insert(userSetting)
    }

    suspend fun updateUserSetting(userSetting: UserSetting){
        userSettingDao.update(userSetting)
    }

    /**
     * Inserts or updates the whole list in one DAO call.
     */
    suspend fun updateUserPositions(userPositions: List<UserPosition>){
        userDao.insertOrUpdateUserPositions(userPositions)
    }

    suspend fun clearUser(){
        // Goes through the database, not a DAO, and clears every table, so alerts, settings and
        // positions are removed along with the user.
        jallalinDatabase.clearAllTables()
    }

    suspend fun deleteUserAlert(userAlert: UserAlert){
        userAlertDao.delete(userAlert)
    }

    suspend fun deleteUserSetting(userSetting: UserSetting){
        userSettingDao.delete(userSetting)
    }

    suspend fun deleteUser(user: User){
        userDao.delete(user)
    }


}
