package app.prefs

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object SharedPreferencesUtil {

    fun getSubscriptionExpiredDescription(): String = runBlocking {
        getDataStore().data.map {
            it[getSubscriptionExpiredDescriptionKey()] ?: ""
        }.first()
    }


    suspend fun updateSubscriptionPlansUrl(url: String) {
        getDataStore().edit {
            it[getSubscriptionPlansUrlKey()] = url
        }
    }


    fun getLoggedUserRole(): Int = runBlocking {
        getDataStore().data.map {
            it[getLoggedUserRoleKey()] ?: 3
        }.first()
    }


    suspend fun updateSubscriptionExpiredTitle(title: String) {
        getDataStore().edit {
            it[getSubscriptionExpiredTitleKey()] = title
        }
    }


    fun getShowRating(): Boolean = runBlocking {
        getDataStore().data.map {
            it[getShowRatingKey()] ?: false
        }.first()
    }


    fun getDeviceToken(): String = runBlocking {
        DeviceTokenFlow(getDataStore().data).first()
    }


    fun getShareInviteLink(): String = runBlocking {
        getDataStore().data.map {
            it[getShareInviteUrlKey()] ?: ""
        }.first()
    }

    suspend fun updateViewTeamSchedulePermission(shouldAllow: Boolean) {
        getDataStore().edit {
            it[getTeamScheduleViewPermissionKey()] = shouldAllow
        }
    }


}
