/*
 * Persists the app's session, permission and subscription settings in one Preferences DataStore
 * named "user_preferences", exposed through a process-wide object. Each setting has one typed key.
 * Suspend setters write a single key inside an edit transaction. Getters block the calling thread
 * with runBlocking, take the first snapshot of the data flow, and substitute a default when the
 * key is absent. The store is taken from App.getInstance() when the object is first touched, so
 * that instance must exist before any member is used.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.solvinia.jallalin.App
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

object SharedPreferencesUtil {
    /**
     * Opened eagerly during object initialization, so App.getInstance() must already return a
     * usable context at that moment.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance())

    /**
     * The strings in these keys are the names stored on disk; changing one leaves the old value
     * unreachable, while renaming the Kotlin constant has no effect on stored data.
     */
    internal val ACCESS_TOKEN = stringPreferencesKey("access_token")
    internal val DEVICE_TOKEN = stringPreferencesKey("device-token")
    internal val LOGGED_USER_ROLE = intPreferencesKey("logged-user-role")
    internal val IS_OWNER = booleanPreferencesKey("is-owner")
    internal val SHOW_RATING = booleanPreferencesKey("SHOW_RATING")
    internal val TEAM_SCHEDULE_VIEW_PERMISSION = booleanPreferencesKey("permission-to-view-team-schedule")
    internal val SHIFT_REQUEST_PERMISSION = stringPreferencesKey("shift-request-permission")
    internal val MANUAL_ENTRY_PERMISSION = booleanPreferencesKey("manual-entry-permission")
    internal val COMPANY_START_DAY = stringPreferencesKey("company-start-day")
    internal val SUBCRIBED = booleanPreferencesKey("subscribed")
    internal val SUBSCRIPTION_PLANS_URL = stringPreferencesKey("subscription-plans-url")
    internal val SUBSCRIPTION_EXPIRED_TITLE = stringPreferencesKey("subscription-expired-title")
    internal val SUBSCRIPTION_EXPIRED_DESCRIPTION = stringPreferencesKey("subscription-expired-description")
    internal val APP_VERSION = stringPreferencesKey("APP_VERSION")
    internal val SHARE_INVITE_ENABLED = booleanPreferencesKey("SHARE_INVITE_ENABLED")
    internal val SHARE_INVITE_URL = stringPreferencesKey("SHARE_INVITE_URL")
    /**
     * The constant name and the stored name differ; the stored string
     * "closed_unpublished_shifts_toast" is the one that must stay stable.
     */
    internal val UNPUBLISHED_POSTS_CLOSED_TOAST = booleanPreferencesKey("closed_unpublished_shifts_toast")

    /**
     * preferencesDataStore keeps a single DataStore per name for the process, backed by a file
     * called "user_preferences"; a second delegate with the same name elsewhere would open the
     * same file twice, which DataStore rejects.
     */
    private val Context.dataStore : DataStore<Preferences> by preferencesDataStore(
        name = "user_preferences"
    )

    // Must be initialized after the delegate above
    internal val dataStore: DataStore<Preferences> = App.getInstance().applicationContext.dataStore

    /**
     * Reads afresh on every access instead of caching; runBlocking waits for the first emission,
     * so the getter holds its thread until the file has been loaded, and an absent key yields
     * false.
     */
    val isClosedUnpublishedShiftsToast: Boolean
        get() = runBlocking { dataStore.data.map { preferences: Preferences ->
            preferences[UNPUBLISHED_POSTS_CLOSED_TOAST] ?: false
        }.first() }

    /**
     * edit applies the lambda as one atomic read-modify-write and suspends until the change is
     * written, so later reads see the new value.
     */
    suspend fun setClosedUnpublishedShiftsToast(value: Boolean) {
        dataStore.edit { settings ->
            settings[UNPUBLISHED_POSTS_CLOSED_TOAST] = value
        }
    }

    /**
     * An empty string stands for no token, both when none was ever stored and after
     * clearAccessToken.
     */
    fun getAccessToken(): String {
        return runBlocking {
            dataStore.data.map { it[ACCESS_TOKEN] ?: "" }.first()
        }
    }

    suspend fun setAccessToken(accessToken: String = "") {
        dataStore.edit { settings ->
            settings[ACCESS_TOKEN] = accessToken
        }
    }

    suspend fun setAppVersion(versionName: String) {
        dataStore.edit { settings ->
            settings[APP_VERSION] = versionName
        }
    }

    /**
     * Returns "monday" whenever the key is absent, for example before the first setCompanyStartDay
     * or after clearSession.
     */
    fun getCompanyStartDay(): String {
        return runBlocking {
            dataStore.data.map { it[COMPANY_START_DAY] ?: "monday" }.first()
        }
    }

    suspend fun setCompanyStartDay(companyStartDay: String) {
        dataStore.edit { settings ->
            settings[COMPANY_START_DAY] = companyStartDay
        }
    }


    suspend fun setDeviceToken(deviceToken: String) {
        dataStore.edit { settings ->
            settings[DEVICE_TOKEN] = deviceToken
        }
    }

    /**
     * Writes the key declared as SUBCRIBED, which is the one isSubscribed reads.
     */
    suspend fun updateSubscription(newSubscription: Boolean) {
        dataStore.edit { settings ->
            settings[SUBCRIBED] = newSubscription
        }
    }

    fun isShareInviteEnabled(): Boolean {
        return runBlocking {
            dataStore.data.map {
                it[SHARE_INVITE_ENABLED] ?: false
            }.first()
        }
    }

    suspend fun setIsShareInviteEnabled(value: Boolean) {
        dataStore.edit { settings ->
            settings[SHARE_INVITE_ENABLED] = value
        }
    }


    suspend fun setShareInviteLink(link: String) {
        dataStore.edit { settings ->
            settings[SHARE_INVITE_URL] = link
        }
    }


    suspend fun setLoggedUserRole(loggedUserRole: Int) {
        dataStore.edit { settings ->
            settings[LOGGED_USER_ROLE] = loggedUserRole
        }
    }

    fun isOwner(): Boolean {
        return runBlocking {
            dataStore.data.map {
                it[IS_OWNER] ?: false
            }.first()
        }
    }

    suspend fun setIsOwner(isOwner: Boolean) {
        dataStore.edit { settings ->
            settings[IS_OWNER] = isOwner
        }
    }

    fun isShowRating(): Boolean {
        return runBlocking {
            dataStore.data.map {
                it[SHOW_RATING] ?: false
            }.first()
        }
    }

    suspend fun setIsShowRating(showRating: Boolean) {
        dataStore.edit { settings ->
            settings[SHOW_RATING] = showRating
        }
    }

    fun isTeamScheduleViewPermission(): Boolean {
        return runBlocking {
            dataStore.data.map {
                it[TEAM_SCHEDULE_VIEW_PERMISSION] ?: false
            }.first()
        }
    }

    suspend fun setIsTeamScheduleViewPermission(teamScheduleViewPermission: Boolean) {
        dataStore.edit { settings ->
            settings[TEAM_SCHEDULE_VIEW_PERMISSION] = teamScheduleViewPermission
        }
    }

    fun isManualEntryPermission(): Boolean {
        return runBlocking {
            dataStore.data.map {
                it[MANUAL_ENTRY_PERMISSION] ?: false
            }.first()
        }
    }

    suspend fun setIsManualEntryPermission(manualEntryPermission: Boolean) {
        dataStore.edit { settings ->
            settings[MANUAL_ENTRY_PERMISSION] = manualEntryPermission
        }
    }

    /**
     * Same blocking read as the other getters; false when the subscription flag was never written.
     */
    fun isSubscribed(): Boolean = runBlocking {  dataStore.data.map { it[SUBCRIBED] ?: false }.first() }


    suspend fun setSubscriptionExpiredDescription(
        message: String
    ) { dataStore.edit { it[SUBSCRIPTION_EXPIRED_DESCRIPTION] = message } }

    fun getSubscriptionExpiredTitle(): String {
        return runBlocking {
            dataStore.data.map { it[SUBSCRIPTION_EXPIRED_TITLE] ?: "" }.first()
        }
    }

    suspend fun setSubscriptionExpiredTitle(
        message: String
    ) { dataStore.edit { it[SUBSCRIPTION_EXPIRED_TITLE] = message } }

    fun getSubscriptionPlansUrl(): String {
        return runBlocking {
            dataStore.data.map { it[SUBSCRIPTION_PLANS_URL] ?: "" }.first()
        }
    }

    /**
     * Writes the same key as updateSubscriptionPlansUrl, so the two are interchangeable.
     */
    suspend fun setSubscriptionPlansUrl(url: String) {
        dataStore.edit { settings ->
            settings[SUBSCRIPTION_PLANS_URL] = url
        }
    }


    fun getSubscriptionExpiredDescription(): String = runBlocking {
        dataStore.data.map {
            it[SUBSCRIPTION_EXPIRED_DESCRIPTION] ?: ""
        }.first()
    }


    suspend fun updateSubscriptionPlansUrl(url: String) {
        dataStore.edit {
            it[SUBSCRIPTION_PLANS_URL] = url
        }
    }


    /**
     * With no stored role, for example before setLoggedUserRole or after clearSession, this
     * returns 3.
     */
    fun getLoggedUserRole(): Int = runBlocking {
        dataStore.data.map {
            it[LOGGED_USER_ROLE] ?: 3
        }.first()
    }


    /**
     * Writes the same key as setSubscriptionExpiredTitle.
     */
    suspend fun updateSubscriptionExpiredTitle(title: String) {
        dataStore.edit {
            it[SUBSCRIPTION_EXPIRED_TITLE] = title
        }
    }


    /**
     * Reads the same key with the same default as isShowRating, so both always agree.
     */
    fun getShowRating(): Boolean = runBlocking {
        dataStore.data.map {
            it[SHOW_RATING] ?: false
        }.first()
    }


    fun getDeviceToken(): String = runBlocking {
        dataStore.data.map { it[DEVICE_TOKEN] ?: "" }.first()
    }


    fun getShareInviteLink(): String = runBlocking {
        dataStore.data.map {
            it[SHARE_INVITE_URL] ?: ""
        }.first()
    }

    /**
     * Writes the same key as setIsTeamScheduleViewPermission.
     */
    suspend fun updateViewTeamSchedulePermission(shouldAllow: Boolean) {
        dataStore.edit {
            it[TEAM_SCHEDULE_VIEW_PERMISSION] = shouldAllow
        }
    }

    /**
     * Stores an empty string rather than removing the key; getAccessToken returns "" in either
     * case.
     */
    suspend fun clearAccessToken() = setAccessToken("")

    /** Forgets the signed-in session: token, role and flags. */
    suspend fun clearSession() {
        // clear removes every key in this store, not only session ones. The app version, company
        // start day, subscription fields and the toast flag are reset too, and each getter falls
        // back to its default.
        dataStore.edit { it.clear() }
    }
}
