package com.solvinia.jallalin

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.work.impl.WorkManagerImpl
import app.binding.ResetPasswordLayoutBinding
import app.events.EventBus
import app.prefs.SharedPreferencesUtil
import com.solvinia.jallalin.ui.auth.ConfirmAccountActivity
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.ui.auth.signUp.SignUpActivity
import com.solvinia.jallalin.ui.main.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import standin.BackendServer

/** Starts the backend stand-in before each test and opens the app from its launcher, as the device does. */
abstract class BackendTest {

    protected lateinit var server: BackendServer
    protected val app get() = RuntimeEnvironment.getApplication()

    /** What the app's background work threw: Crashlytics' handler would end the test JVM; the test fails instead. */
    private val uncaught = CopyOnWriteArrayList<Throwable>()

    @Before
    fun startBackend() {
        Thread.setDefaultUncaughtExceptionHandler { _, error -> uncaught.add(error) }
        server = BackendServer.start()
        // the event bus outlives one test's activities (Robolectric never destroys them): drop their subscriptions
        (EventBus::class.java.getDeclaredField("subscribers").apply { isAccessible = true }.get(EventBus) as HashMap<*, *>).clear()
        // so does material's SnackbarManager: the snackbar a test ends on (its timeout dropped with the looper's queue) stays
        // its current one, and the next test's first snackbar would wait for it to leave that test's window: forget it
        Class.forName("com.google.android.material.snackbar.SnackbarManager").let { manager ->
            val instance = manager.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
            for (field in listOf("currentSnackbar", "nextSnackbar")) manager.getDeclaredField(field).apply { isAccessible = true }.set(instance, null)
        }
        // the DataStore outlives one test's Application: begin each logged out, as after the app's logout
        runBlocking { SharedPreferencesUtil.clearSession() }
        // the device is online: its active network reaches the internet (validated, as WorkManager's constraint asks)
        network(internet = true)
        // WorkManager's instance outlives one test's Application, and it runs only in the app's main process
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
        ShadowApplication.setProcessName(app.applicationInfo.processName)
        for (field in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    @After
    fun stopBackend() {
        // the app's background work settles before the next test (the token store outlives this test's app);
        // the server stays up for what still calls it late
        settle()
        uncaught.firstOrNull()?.let { throw AssertionError("the app's background work threw", it) }
    }

    /** Android reports the device's network as reaching the internet (validated) or not. */
    protected fun network(internet: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            if (internet) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            if (internet) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }

    /** Resolves the launcher activity from the manifest and starts it. */
    protected fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** Lets the IO work and the main looper finish. */
    protected fun idle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    /** Lets the app's calls to the stand-in run until no new one arrives (10 s at most). */
    protected fun settle() {
        var served = -1
        val end = System.currentTimeMillis() + 10_000
        while (served != server.log.size && System.currentTimeMillis() < end) {
            served = server.log.size
            idle()
        }
    }

    /** The activity that [from] started last, created and shown. */
    protected fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    protected fun texts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** Lets the view models' calls to the stand-in finish until [done] holds; with [clock], the main looper's clock runs meanwhile. */
    protected fun waitFor(clock: Boolean = false, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            if (clock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) else shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done())
    }

    /** Waits for [text] on the screen as a user does: the main looper's clock runs meanwhile, so what a screen posts with a delay comes too. */
    protected fun shows(activity: Activity, text: String) = waitFor(clock = true) { text in texts(activity.window.decorView) }

    /** Taps [view] as a user does: at least a second after the last tap (the screens ignore quicker ones). */
    protected fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
    }

    protected fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id))

    protected fun walkthroughTo(button: Int): Activity = launch().also { tap(it, button) }

    protected fun logIn(login: Activity, email: String, password: String) {
        val binding = DataBindingUtil.getBinding<ResetPasswordLayoutBinding>(
            login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        binding.emailField.setText(email)
        binding.secondField.setText(password)
        tap(login, R.id.btnLogin)
    }

    protected fun signUp(email: String): Activity {
        val signUp = next(walkthroughTo(R.id.btnSignUp), SignUpActivity::class.java)
        signUp.findViewById<EditText>(R.id.emailEditText).setText(email)
        tap(signUp, R.id.btnSignUp)
        return signUp
    }

    /** Signs [email] up and waits for the stand-in to have sent its confirmation mail. */
    protected fun signedUp(email: String): Activity =
        signUp(email).also { waitFor { shadowOf(it).peekNextStartedActivity() != null } }

    /** Signs a new company's owner up, confirms and logs in through the app's screens; returns the main screen. */
    protected fun mainScreen(email: String = "ann@shop.example", subscribed: Boolean = true): MainActivity {
        val signUp = signedUp(email)
        val confirm = next(signUp, ConfirmAccountActivity::class.java)
        server.accounts.followEmailLink(email, "secret1")
        if (subscribed) server.accounts.subscribe(email)
        tap(confirm, R.id.buttonContinue)
        val login = next(confirm, LoginActivity::class.java)
        logIn(login, email, "secret1")
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        return next(login, MainActivity::class.java).also { idle() }
    }

    /** Calls the stand-in as the logged-in user does (or with [token]); returns the status and the reply's body. */
    protected fun reply(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, String> {
        val call = URL(server.url() + path).openConnection() as HttpURLConnection
        call.requestMethod = method
        call.setRequestProperty("Authorization", "Bearer " + (token ?: SharedPreferencesUtil.getAccessToken()))
        call.setRequestProperty("Accept", "application/json")
        if (body != null) {
            call.setRequestProperty("Content-Type", "application/json")
            call.doOutput = true
            call.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = call.responseCode
        return code to ((if (code < 400) call.inputStream else call.errorStream)?.bufferedReader()?.readText() ?: "")
    }

    protected fun api(method: String, path: String, body: String? = null, token: String? = null): String =
        reply(method, path, body, token).second

    /** A session of [email] of its own (another phone). */
    protected fun token(email: String, password: String): String =
        Regex("\"access_token\":\"(\\w+)\"").find(api("POST", "auth/login", """{"email":"$email","password":"$password"}"""))!!.groupValues[1]
}
