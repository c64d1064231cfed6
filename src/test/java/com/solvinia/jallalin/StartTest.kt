/*
 * Runs the app's launcher under Robolectric against BackendServer, as set up by BackendTest, and
 * checks where it leads. A fresh start shows the six-page intro, whose two buttons start login and
 * sign-up. After mainScreen has signed up and logged in, a second launch forwards to MainActivity
 * and finishes itself.
 */
package com.solvinia.jallalin

import android.content.Intent
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.ui.auth.signUp.SignUpActivity
import com.solvinia.jallalin.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : BackendTest() {

    @Test
    fun launcherShowsTheIntroThenLogInOrSignUp() {
        val walkthrough = launch()
        assertEquals(6, walkthrough.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)

        // performClick is used directly rather than tap, so there is no 1.1 s wait.
        // nextStartedActivity removes the intent it returns, so each assertion sees only the click
        // just before it.
        walkthrough.findViewById<Button>(R.id.btnLogin).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(walkthrough).nextStartedActivity.component!!.className)
        walkthrough.findViewById<Button>(R.id.btnSignUp).performClick()
        assertEquals(SignUpActivity::class.java.name, shadowOf(walkthrough).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoggedInUserStartsOnTheMainScreenNextTime() {
        mainScreen()
        // Drops the intents that mainScreen's screens started, so the next read returns the
        // relaunch's forward and not one of those.
        shadowOf(app).clearNextStartedActivities()

        val walkthrough = launch()
        val next: Intent = shadowOf(walkthrough).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(true, walkthrough.isFinishing)
    }
}
