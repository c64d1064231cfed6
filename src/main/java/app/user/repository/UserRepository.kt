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

    fun getUser(): User = userDao.getUser()

    suspend fun loadUser(): User = userDao.loadUser()

    fun getUserLiveData(): LiveData<User> = userDao.observeUser()

    suspend fun getUserAlert(): UserAlert = userAlertDao.getUserAlert()

    suspend fun getUserSetting(): UserSetting = userSettingDao.getUserSetting()

    suspend fun updateUser(user: User){
        userDao.updateUser(user)
    }

    suspend fun updateUserAlert(userAlert: UserAlert){
        userAlertDao.updateUserAlert(userAlert)
    }

    suspend fun updateUserSetting(userSetting: UserSetting){
        userSettingDao.updateUserSetting(userSetting)
    }

    suspend fun updateUserPositions(userPositions: List<UserPosition>){
        userDao.updateUserPositions(userPositions)
    }

    suspend fun clearAllData(){
        jallalinDatabase.clearAllData()
    }

    suspend fun deleteUserAlert(userAlert: UserAlert){
        userAlertDao.deleteUserAlert(userAlert)
    }

    suspend fun deleteUserSetting(userSetting: UserSetting){
        userSettingDao.deleteUserSetting(userSetting)
    }

    suspend fun deleteUser(user: User){
        userDao.deleteUser(user)
    }


}
