package com.solvinia.jallalin.ui.auth

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.ResetPasswordLayoutBinding
import app.di2.DatabaseModule
import app.di2.NetworkModule
import app.prefs.SharedPreferencesUtil
import com.google.firebase.messaging.RemoteMessage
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

/** Jobs 2-4 and 6 (JOBS.md): the auth screens, opened as the app opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    private val server = BackendServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        server.close()
    }

    /** The activity that [from] started last, created and shown. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun walkthroughTo(button: Int): Activity {
        val walkthrough = Robolectric.buildActivity(WalkthroughActivity::class.java).setup().get()
        walkthrough.findViewById<View>(button).performClick()
        return walkthrough
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** Lets the view model's calls to the stand-in finish until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done())
    }

    private fun shows(activity: Activity, text: String) = waitFor { text in texts(activity.window.decorView) }

    private fun logIn(login: Activity, email: String, password: String) {
        val binding = DataBindingUtil.getBinding<ResetPasswordLayoutBinding>(
            login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        binding.emailField.setText(email)
        binding.secondField.setText(password)
        login.findViewById<View>(R.id.btnLogin).performClick()
    }

    private fun signUp(email: String): Activity {
        val signUp = next(walkthroughTo(R.id.btnSignUp), SignUpActivity::class.java)
        signUp.findViewById<EditText>(R.id.emailEditText).setText(email)
        signUp.findViewById<View>(R.id.btnSignUp).performClick()
        return signUp
    }

    @Test
    fun logInWithTheCredentialsASignUpCreatedOpensTheMainScreen() {
        val signUp = signUp("ann@shop.example")
        waitFor { shadowOf(signUp).peekNextStartedActivity() != null }
        val confirm = next(signUp, ConfirmAccountActivity::class.java)
        server.accounts.followEmailLink("ann@shop.example", "secret1")
        confirm.findViewById<View>(R.id.buttonContinue).performClick()
        val login = next(confirm, LoginActivity::class.java)

        logIn(login, "ann@shop.example", "secret1")

        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(server.accounts.isLoggedIn("ann@shop.example"))
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        signUp("ann@shop.example")
        server.accounts.followEmailLink("ann@shop.example", "secret1")
        val login = next(walkthroughTo(R.id.btnLogin), LoginActivity::class.java)

        logIn(login, "ann@shop.example", "secret2")

        shows(login, "These credentials do not match our records.")
        assertEquals("", SharedPreferencesUtil.getAccessToken())
    }

    @Test
    fun anEmptyEmailShowsTheFieldError() {
        val login = next(walkthroughTo(R.id.btnLogin), LoginActivity::class.java)

        logIn(login, "", "secret1")

        val icon = login.findViewById<ImageView>(R.id.imageValidEmail)
        waitFor { shadowOf(icon.drawable).createdFromResId == R.drawable.ic_error_triangle_color }
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }

    @Test
    fun signingUpWithAnEmailAlreadyTakenShowsThe422Message() {
        signUp("ann@shop.example")
        val again = signUp("ann@shop.example")

        shows(again, "The email has already been taken.")
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }

    @Test
    fun theResetRequestShowsTheServersMessage() {
        signUp("ann@shop.example")
        val login = next(walkthroughTo(R.id.btnLogin), LoginActivity::class.java)
        login.findViewById<View>(R.id.txtForgotPassword).performClick()
        val reset = next(login, ForgotPasswordActivity::class.java)

        reset.findViewById<EditText>(R.id.emailEditText).setText("ann@shop.example")
        reset.findViewById<View>(R.id.btnResetPassword).performClick()

        shows(reset, "We have emailed your password reset link to ann@shop.example.")
    }

    @Test
    fun aPushOfTypeMinusOneClearsTheSessionAndOpensLogin() {
        runBlocking { SharedPreferencesUtil.setAccessToken("token-of-a-session") }
        val service = Robolectric.buildService(HolisFirebaseMessagingService::class.java).create().get()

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

        val response = runBlocking { api.init() }

        assertEquals(401, response.code())
        assertEquals("", SharedPreferencesUtil.getAccessToken())
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        database.close()
    }
}
