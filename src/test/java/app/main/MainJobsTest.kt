package app.main

import com.solvinia.jallalin.BackendTest
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainJobsTest : BackendTest() {

    @Test
    fun dashboardGreetsTheUserWithoutTheTrialBannerForAPaidCompany() {
        val main = mainScreen()
        shows(main, "Hello, ann")
        assertFalse("trial_expired" in texts(main.window.decorView))
    }
}
