/*
 * Handles push messages and push-token changes for the app. A data message whose "type" value
 * parses to -1 empties the local database, blanks the stored access token and opens LoginActivity
 * on a cleared task. A new token is always saved to preferences, and if an access token is also
 * stored, an UpdateDeviceWorker job is queued with that token as its input. The database field is
 * filled by dependency injection in onCreate, which runs before any message callback.
 */
package com.solvinia.jallalin.services

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.prefs.SharedPreferencesUtil
import dagger.android.AndroidInjection
import app.utils.KeyboardUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solvinia.jallalin.database.JallalinDatabase
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.worker.UpdateDeviceWorker
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class HolisFirebaseMessagingService: FirebaseMessagingService() {

    /**
     * Set by AndroidInjection in onCreate, so it is only ready once the service has been created.
     */
    @Inject
    lateinit var jallalinDatabase: JallalinDatabase


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            if (null != remoteMessage.data.get("type")) {

                // If the value is not a number, toInt throws NumberFormatException and the empty
                // catch drops the message. Any type other than -1 matches no branch and does
                // nothing.
                val type = remoteMessage.data["type"]!!.toInt()
                when (type) {
                    // Type -1 signs the user out: local data and token are cleared
                    -1 -> {
                        // runBlocking runs the block on the calling thread and waits for it to
                        // finish.
                        runBlocking {
                            jallalinDatabase.clearAllTables()
                            SharedPreferencesUtil.setAccessToken("")
                            // This call comes after the token is blanked, so LoginActivity's
                            // stored-token check fails and it stays on the login form.
                            KeyboardUtils.startActivityClearTask(this@HolisFirebaseMessagingService, LoginActivity::class.java)
                        }
                    }
                }
            }
        }
        catch (e: Exception) {}
    }

    override fun onCreate() {
        // Injection comes before super.onCreate so the database is set before the service can
        // handle messages.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        runBlocking {
            // The token is saved even when nobody is signed in, so it is on hand at a later login.
            SharedPreferencesUtil.setDeviceToken(token)
        }
        // A signed-in user's device is registered again under the new token
        if (SharedPreferencesUtil.getAccessToken().isNotEmpty()) {
            val data = Data.Builder().putString("token", token).build()
            // The request sets no constraints, and the token goes to the worker as input data
            // under the key "token".
            WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.Builder(UpdateDeviceWorker::class.java).setInputData(data).build())
        }
    }
}
