/*
 * Drives the auth flows through real activities against BackendServer, using BackendTest's launch,
 * tap, waitFor and next helpers. Results are checked in four places: the texts on screen,
 * SharedPreferencesUtil's access token, server.accounts' session state, and the intents the app
 * starts. Besides login, sign-up and password reset, it covers the session ending through a push
 * of type -1, a 401 from the server, the More tab's log-out and a download link.
 */
package com.solvinia.jallalin.ui.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.solvinia.jallalin.activities.DeepLinkActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import app.binding.ResetPasswordLayoutBinding
import app.di2.DatabaseModule
import app.di2.NetworkModule
import app.prefs.SharedPreferencesUtil
import com.google.firebase.messaging.RemoteMessage
import com.solvinia.jallalin.BackendTest
import com.solvinia.jallalin.R
import com.solvinia.jallalin.services.HolisFirebaseMessagingService
import com.solvinia.jallalin.ui.auth.forgotPassword.ForgotPasswordActivity
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.ui.auth.signUp.SignUpActivity
import com.solvinia.jallalin.ui.main.activity.MainActivity
import com.solvinia.jallalin.ui.walkthrough.WalkthroughActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendServer

/** The auth screens, opened as the app opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest : BackendTest() {

    @Test
    fun logInWithTheCredentialsASignUpCreatedOpensTheMainScreen() {
        // mainScreen signs up, confirms, subscribes and logs in through the screens. The server's
        // session state is checked as well as the screen.
        val main = mainScreen("ann@shop.example")

        assertEquals(MainActivity::class.java, main.javaClass)
        assertTrue(server.accounts.isLoggedIn("ann@shop.example"))
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        // The account is confirmed with secret1 but not subscribed; logging in with secret2 must
        // fail.
        signedUp("ann@shop.example")
        server.accounts.followEmailLink("ann@shop.example", "secret1")
        val login = next(walkthroughTo(R.id.btnLogin), LoginActivity::class.java)

        logIn(login, "ann@shop.example", "secret2")

        shows(login, "These credentials do not match our records.")
        // startBackend cleared the session, so an empty token means the failed login stored
        // nothing.
        assertEquals("", SharedPreferencesUtil.getAccessToken())
    }

    @Test
    fun anEmptyEmailShowsTheFieldError() {
        val login = next(walkthroughTo(R.id.btnLogin), LoginActivity::class.java)

        // With an empty email the screen is expected to stop at its own check: the error icon
        // appears and no activity starts.
        logIn(login, "", "secret1")

        val icon = login.findViewById<ImageView>(R.id.imageValidEmail)
        // Waits until the icon's drawable was created from the error triangle resource, which may
        // only be set after the view model answers.
        waitFor { icon.drawable != null && shadowOf(icon.drawable).createdFromResId == R.drawable.ic_error_triangle_color }
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }

    @Test
    fun signingUpWithAnEmailAlreadyTakenShowsThe422Message() {
        signedUp("ann@shop.example")
        // The first sign-up started the confirm screen; clearing that intent lets the null check
        // below prove the second sign-up started nothing.
        shadowOf(app).clearNextStartedActivities()
        val again = signUp("ann@shop.example")

        shows(again, "The email has already been taken.")
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }

    @Test
    fun theResetRequestShowsTheServersMessage() {
        signedUp("ann@shop.example")
        val login = next(walkthroughTo(R.id.btnLogin), LoginActivity::class.java)
        // tap waits 1.1 s first, so this tap is not dropped as too quick after the login screen's
        // setup.
        tap(login, R.id.txtForgotPassword)
        val reset = next(login, ForgotPasswordActivity::class.java)

        reset.findViewById<EditText>(R.id.emailEditText).setText("ann@shop.example")
        tap(reset, R.id.btnResetPassword)

        shows(reset, "We have emailed your password reset link to ann@shop.example.")
    }

    @Test
    fun aPushOfTypeMinusOneClearsTheSessionAndOpensLogin() {
        // A token is set directly with no login, so the push alone has to clear it.
        runBlocking { SharedPreferencesUtil.setAccessToken("token-of-a-session") }
        val service = Robolectric.buildService(HolisFirebaseMessagingService::class.java).create().get()

        // The push's data holds only type "-1"; the app's messaging service is called as Firebase
        // would call it.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("type", "-1") }))

        assertEquals("", SharedPreferencesUtil.getAccessToken())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun a401ClearsTheTokenAndOpensLogin() {
        runBlocking { SharedPreferencesUtil.setAccessToken("a-token-the-server-ended") }
        // the client as AppModule builds it from NetworkModule
        val database = DatabaseModule.provideDatabase(app)
        val api = NetworkModule.provideApiService(NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient(app, NetworkModule.provideAuthInterceptor(app, database))))

        // BackendServer never issued this token, so the init call is expected to get 401, and the
        // interceptor must clear the token and start login.
        val response = runBlocking { api.init() }

        assertEquals(401, response.code())
        assertEquals("", SharedPreferencesUtil.getAccessToken())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        database.close()
    }

    @Test
    fun aSessionTheServerEndedTakesTheMainScreenToTheLoginScreen() {
        val main = mainScreen("ann@shop.example")
        // api sends the token the app holds, so the server ends the very session the main screen
        // still uses.
        api("POST", "auth/logout")   // ended on the server, as from another phone
        shadowOf(app).clearNextStartedActivities()

        // Page 1 is the Schedule tab; showing it makes the call that now gets 401.
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1   // the Schedule tab calls the server: 401
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // the login screen takes the main screen's place: it doesn't stay under it over the emptied tables
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The login screen is built from the intent. settle lets late calls to the server finish,
        // and the screen must still be open and showing its button.
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        settle()
        assertTrue(!login.isFinishing && login.findViewById<View>(R.id.btnLogin).isShown)
    }

    @Test
    fun loggingOutFromTheMoreTabEndsTheSessionAndOpensLogin() {
        val main = mainScreen("ann@shop.example")
        // Page 3 is the More tab; its "Log out" text appears only once the page is built.
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 3
        waitFor { "Log out" in texts(main.window.decorView) }
        shadowOf(app).clearNextStartedActivities()

        // The text itself may carry no listener, so the tap goes to the row that holds it.
        tap(clickableAround(main.window.decorView, "Log out"))

        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("", SharedPreferencesUtil.getAccessToken())
        assertTrue(!server.accounts.isLoggedIn("ann@shop.example"))
    }

    @Test
    fun aDownloadLinkOpensTheMainScreenOfALoggedInUser() {
        mainScreen("ann@shop.example")
        shadowOf(app).clearNextStartedActivities()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.backend.example/download/android"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        // resolveActivity finds the target through the manifest's filters for this link, so the
        // test also checks that the link is declared.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name

        val opened = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, link).setup().get()

        assertEquals(DeepLinkActivity::class.java, opened.javaClass)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The clickable row that holds the text [text]. */
    private fun clickableAround(view: View, text: String): View {
        // From a TextView with exactly this text, the search climbs its parents until one has a
        // click listener.
        if (view is TextView && view.text.toString() == text) {
            var row: View = view
            while (!row.hasOnClickListeners()) row = row.parent as View
            return row
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            // Searches depth-first. runCatching swallows the NoSuchElementException from a subtree
            // without the text, so the search moves on to the next child.
            runCatching { return clickableAround(view.getChildAt(i), text) }
        }
        // Reached when neither this view nor any child holds the text; the caller either skips
        // this subtree or fails the test.
        throw NoSuchElementException(text)
    }
}
