package com.solvinia.jallalin

import android.app.Activity
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import standin.BackendServer

/** Starts the backend stand-in before each test and opens the app from its launcher, as the device does. */
abstract class BackendTest {

    protected lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = BackendServer.start()
    }

    @After
    fun stopBackend() {
        server.close()
    }

    /** Resolves the launcher activity from the manifest and starts it. */
    protected fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** Lets the IO work and the main looper finish. */
    protected fun idle() {
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
    }
}
