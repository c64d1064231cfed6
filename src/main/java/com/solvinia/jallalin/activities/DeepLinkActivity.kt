/*
 * Routes an incoming launch either to the login screen or to the main screen, finishing itself on
 * every path. With no stored access token it clears the token, wipes the local database and opens
 * LoginActivity. Otherwise an https link whose text contains "/download/android" goes straight to
 * MainActivity. Any other link is resolved through Firebase Dynamic Links, and the first path
 * segment of the resolved link is handed to MainActivity as the "path" extra.
 */
package com.solvinia.jallalin.activities

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.solvinia.jallalin.R
import com.solvinia.jallalin.database.JallalinDatabase
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.ui.main.activity.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs.SharedPreferencesUtil

class DeepLinkActivity : BaseActivity() {

    @Inject
    lateinit var jallalinDatabase: JallalinDatabase
    override fun initUi() {
        setContentView(R.layout.activity_deep_link)
        if (SharedPreferencesUtil.getAccessToken().isEmpty()) {
            // No stored token: clear it and the local database
            lifecycleScope.launch {
                SharedPreferencesUtil.clearAccessToken()
                // The wipe runs off the main thread, and the coroutine resumes only after it
                // returns, so LoginActivity starts after the tables are cleared.
                withContext(Dispatchers.IO) { jallalinDatabase.clearAllTables() }
                startActivity(Intent(this@DeepLinkActivity, LoginActivity::class.java))
                finish()
            }
        } else {
            val data = intent.data
            // A launch with no URI makes data null, so the safe call fails the check and the link
            // is still handed to Firebase below.
            if (data?.scheme == "https") {
                val dataUri = data.toString()
                if (dataUri.contains("/download/android")) {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                } else {
                    handleDynamicLink()
                }
            } else {
                handleDynamicLink()
            }
        }
    }

    private fun handleDynamicLink() {
        // The listeners are bound to this activity, so they are dropped when it stops. A null
        // result means the intent carried no dynamic link, and the user goes to the main screen.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingData ->
                if (pendingData != null) onDynamicLinkSuccess(pendingData) else openMainActivity()
            }
            .addOnFailureListener(this) { e -> onDynamicLinkFailure(e) }
    }

    private fun onDynamicLinkSuccess(pendingData: PendingDynamicLinkData) {
        val deepLink = pendingData.link
        val pathTokens = deepLink?.pathSegments
        if (pathTokens != null && pathTokens.size > 0) {
            val path = pathTokens[0]
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("path", path)
            startActivity(intent)
            finish()
        } else {
            openMainActivity()
        }
    }

    /**
     * The exception is not used; a failed lookup still lands on the main screen.
     */
    private fun onDynamicLinkFailure(e: Exception) {
        openMainActivity()
    }

    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
}
