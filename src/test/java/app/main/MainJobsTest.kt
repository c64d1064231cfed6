/*
 * Robolectric tests drive the app's main screen the way a user would, then check both what the
 * screen shows and what the test server recorded. Each test first builds a logged-in MainActivity,
 * through the base class's mainScreen or the employee login helpers below, and reaches the
 * dashboard fragment through the dashboard helper. Data added on the server side, such as a shift,
 * an invite or an availability, only reaches the dashboard after refresh, because the dashboard
 * has already loaded by then. Results are read back through api calls, or by matching server.log
 * lines in the form method, path, status. RecyclerView rows are laid out by hand in row, since
 * nothing else measures them here.
 */
package app.main

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.prefs.SharedPreferencesUtil
import app.availability2.AvailableToWorkFragment
import app.dialogs.ClockOutSheet
import app.dialogs.FreeTrialExpiredDialog
import app.dialogs.RatingDialog
import app.ui.teamactivity.TeamActivityFragment
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import kotlinx.coroutines.runBlocking
import notifications.NotificationsFragment
import ui.lanrilin.LanriLinFragment
import app.schedule.DashboardScheduledClockInFragment
import com.solvinia.jallalin.BackendTest
import com.solvinia.jallalin.R
import com.solvinia.jallalin.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.tabs.TabLayout
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class MainJobsTest : BackendTest() {

    /**
     * With default arguments, the dashboard greets the owner and no trial-expired text appears
     * anywhere in the window.
     */
    @Test
    fun dashboardGreetsTheUserWithoutTheTrialBannerForAPaidCompany() {
        val main = mainScreen()
        shows(main, "Hello, ann")
        // The check scans the whole decor view, so the banner counts wherever in the window it
        // sits.
        assertFalse("Your free trial has expired." in texts(main.window.decorView))
    }

    @Test
    fun theNoConnectionBarsShowWhileAndroidReportsNoInternet() {
        val main = mainScreen()
        // The dashboard's own bar is looked up while the dashboard is reachable, before the test
        // switches to another tab.
        val dashboardBar = dashboard(main).requireView().findViewById<View>(R.id.noInternetLayout)
        // The activity-level bar, which sits outside the pager's pages.
        val bar = main.findViewById<View>(R.id.noInternetConnection)
        // mainTabs returns the activity's own TabLayout, so this count and the tap below never hit
        // a tab bar nested inside a page.
        assertEquals(4, mainTabs(main).tabCount)
        tap(mainTabs(main).getTabAt(1)!!.view)
        settle()
        // Sets the baseline: with internet present, the activity bar is not visible before the
        // network is cut.
        assertNotEquals(View.VISIBLE, bar.visibility)

        network(internet = false)
        // Both bars must show while no internet is reported, even though the dashboard is not the
        // page in front.
        waitFor { bar.visibility == View.VISIBLE && dashboardBar.visibility == View.VISIBLE }

        network(internet = true)
        // Both bars must hide again once the connection returns.
        waitFor { bar.visibility != View.VISIBLE && dashboardBar.visibility != View.VISIBLE }
    }

    @Test
    fun backOnATabLeadsToTheDashboardAfterTheScreenIsRecreated() {
        // The returned screen is not used; the screen under test is the separate MainActivity
        // built on the next line.
        mainScreen()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // Passing false skips the smooth scroll, so the page index is 2 as soon as the main looper
        // settles.
        screen.get().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
        settle()
        // recreate() tears the activity down and builds it again; the assertion below checks that
        // the pager still shows page 2 afterwards.
        val recreated = screen.recreate().get()
        settle()
        assertEquals(2, recreated.findViewById<ViewPager2>(R.id.viewPager).currentItem)

        // Back on a non-first page must return to page 0 instead of leaving the screen.
        recreated.onBackPressed()
        assertEquals(0, recreated.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun pullingTheDashboardShowsTodaysShiftAndTheTeamCard() {
        val main = mainScreen()
        // The shift runs from 00:00 to 23:59 today, so it counts as today's shift at whatever time
        // the test runs.
        server.shifts.add(OWNER, OWNER, LocalDate.now().toString(), "00:00", "23:59", true)
        val view = dashboard(main).requireView()

        // The dashboard loaded before the shift existed, so only a refresh brings it in.
        refresh(view)

        val cards = view.findViewById<RecyclerView>(R.id.rcvTimeCards)
        waitFor { cards.adapter?.itemCount == 1 }
        assertTrue("23:59" in texts(row(cards, 0)))
        // The total-hours label must read "1" once the single shift card is shown.
        assertEquals("1", view.findViewById<TextView>(R.id.txtERTotalHours).text.toString())
    }

    @Test
    fun clockingInAndOutOfTodaysShiftIsSyncedToTheServer() {
        val main = mainScreen()
        server.shifts.add(OWNER, OWNER, LocalDate.now().toString(), "00:00", "23:59", true)
        val view = dashboard(main).requireView()
        refresh(view)
        val cards = view.findViewById<RecyclerView>(R.id.rcvTimeCards)

        // The first tap on row 0's clock control clocks in; the non-empty working_now array in
        // team-activity confirms that the server got it.
        tap(row(cards, 0).findViewById(R.id.txtClockInOut))
        waitFor { "\"working_now\":[{" in api("GET", "team-activity") }
        // The dashboard is re-read before the second tap, so the row acts on the clocked-in state.
        refresh(view)
        tap(row(cards, 0).findViewById(R.id.txtClockInOut))

        waitFor { "\"working_now\":[]" in api("GET", "team-activity") }
        // The timesheet key is "1_" followed by today's ISO date; the body is passed as the
        // assertion message, so a failure prints it.
        val entry = api("GET", "timesheets/1_${LocalDate.now()}")
        assertFalse(entry, "In progress" in entry)
    }

    @Test
    fun clockingInWithoutAShiftIsSyncedToTheServer() {
        val main = mainScreen()
        val view = dashboard(main).requireView()
        val button = view.findViewById<TextView>(R.id.btnClockInOut)
        // Without a shift, the dashboard shows the stand-alone clock button once its data has
        // loaded.
        waitFor { button.visibility == View.VISIBLE }

        tap(button)

        waitFor { button.text == "CLOCK OUT" }
        waitFor { "\"working_now\":[{" in api("GET", "team-activity") }
    }

    @Test
    fun clockingOutWithoutAShiftStoresItsPositionLocationNoteAndEnd() {
        mainScreen()
        // Creates a position with member 1 and keeps the first numeric "id" from the reply; the
        // clock-out sheet will offer it.
        val position = Regex("\"id\":(\\d+)").find(api("POST", "positions", """{"name":"Barista","members":[1]}"""))!!.groupValues[1]
        // Creates a location the same way and keeps its id for the check at the end.
        val location = Regex("\"id\":(\\d+)").find(api("POST", "locations", """{"name":"Main St"}"""))!!.groupValues[1]
        // the app starts again and stores the new lists; its screen has a display (the sheet's pickers measure it)
        System.setProperty("robolectric.createActivityContexts", "true")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        System.clearProperty("robolectric.createActivityContexts")
        val button = dashboard(main).requireView().findViewById<TextView>(R.id.btnClockInOut)
        waitFor { button.visibility == View.VISIBLE }
        tap(button)
        waitFor { button.text == "CLOCK OUT" }
        Thread.sleep(1000) // works a while: the server refuses a clock-out in the clock-in's second

        tap(button)
        // The second tap on the same button opens the clock-out sheet instead of clocking out at
        // once.
        waitFor { ShadowDialog.getLatestDialog() is ClockOutSheet }
        // The sheet is kept in a variable, because every picker and note dialog opened below
        // becomes the latest dialog.
        val sheet = ShadowDialog.getLatestDialog()
        // Chooses the first row of the role picker, then the first row of the location picker;
        // each has one entry, created above.
        pick(sheet, R.id.txtAddRole)
        pick(sheet, R.id.txtAddLocation)
        tap(sheet.findViewById<View>(R.id.txtAddNote))
        // The note field and its submit button belong to the dialog that the note row opens, not
        // to the sheet.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edtNote).setText("Closed the till")
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit))
        // Back on the kept sheet, this tap sends the clock-out with its role, location and note.
        tap(sheet.findViewById<View>(R.id.btnClockOut))

        // The label is compared in upper case, so this check does not depend on the label's letter
        // case.
        waitFor { button.visibility == View.VISIBLE && button.text.toString().uppercase() == "CLOCK IN" }
        waitFor { "\"working_now\":[]" in api("GET", "team-activity") }
        val entry = api("GET", "timesheets/1_${LocalDate.now()}/edit")
        assertTrue(entry, "\"end_time\":\"" in entry && "\"note\":\"Closed the till\"" in entry)
        // The trailing comma after each id stops, for example, id 12 from matching 123.
        assertTrue(entry, "\"position\":$position," in entry && "\"location\":$location," in entry)
    }

    @Test
    fun teamActivityListsWhoWorksNowAndWhoIsAvailable() {
        val main = mainScreen()
        invite("Bob", BOB)
        // Posts a sync whose start time, formatted with STAMP, lies an hour back, so the logged-in
        // owner counts as working now.
        api("POST", "timesheets/sync", """{"local_id":"a1","start":"${LocalDateTime.now().minusHours(1).format(STAMP)}"}""")
        val dashboard = dashboard(main)
        val view = dashboard.requireView()
        refresh(view)
        // The status count must reach "1" after the refresh before the activity screen opens.
        waitFor { view.findViewById<TextView>(R.id.txtERStatus).text == "1" }

        tap(view.findViewById(R.id.viewActivityBtn))
        val activity = opened<TeamActivityFragment>(dashboard)

        val working = activity.childFragmentManager.fragments.first { it is LanriLinFragment }.requireView()
        // The owner's name is expected on row 1 of the working list.
        assertTrue("ann" in texts(row(working.findViewById(R.id.rcvMembers), 1)))
        val available = activity.childFragmentManager.fragments.first { it is AvailableToWorkFragment }.requireView()
        // The invited member, with no timesheet, is expected on row 0 of the available list.
        assertTrue("Bob" in texts(row(available.findViewById(R.id.rcvMembers), 0)))
    }

    @Test
    fun theBellOpensTheNotificationsAndTheyCountAsRead() {
        val main = mainScreen()
        invite("Bob", BOB)
        // The invited member activates their account, so their own token can post the availability
        // that produces the notification.
        server.accounts.followEmailLink(BOB, "secret2")
        api("POST", "availabilities", """{"dates":["${LocalDate.now()}"],"all_day":true}""", token(BOB, "secret2"))
        val dashboard = dashboard(main)
        val view = dashboard.requireView()
        val badge = view.findViewById<TextView>(R.id.txtNotifications)
        refresh(view)
        // After a refresh, the badge shows a count of exactly one.
        waitFor { badge.visibility == View.VISIBLE && badge.text == "1" }

        tap(view.findViewById(R.id.menuDashboard))
        val list = opened<NotificationsFragment>(dashboard).requireView()
        assertTrue("Bob added their availability." in texts(row(list.findViewById(R.id.rcvNotifications), 1)))
        // Opening the list clears the badge at once, before any further refresh.
        assertNotEquals(View.VISIBLE, badge.visibility)

        // read on the server too: the next refresh counts none
        refresh(view)
        assertNotEquals(View.VISIBLE, badge.visibility)
    }

    @Test
    fun anEmployeeRatesTheAppLowAndSendsFeedback() {
        employeeMainScreen()
        val rating = ShadowDialog.getLatestDialog()
        // The dialog was fetched before the wait; the condition re-checks that same object until
        // it is a showing RatingDialog.
        waitFor { rating is RatingDialog && rating.isShowing }

        // Two stars: the first Yes moves to the feedback form, and the second Yes sends the typed
        // text.
        rating.findViewById<RatingBar>(R.id.ratingBar).rating = 2f
        tap(rating.findViewById<View>(R.id.btnYes))
        rating.findViewById<EditText>(R.id.txtFeedback).setText("Too many taps")
        tap(rating.findViewById<View>(R.id.btnYes))
        settle()

        assertFalse(rating.isShowing)
        // Once feedback is sent, init reports show_rating false, so the prompt is not offered
        // again.
        assertTrue("\"show_rating\":false" in api("GET", "init"))
        // The full log is the assertion message; the pattern matches a feedback POST for any
        // numeric user id that returned 200.
        assertTrue(server.log.toString(), server.log.any { it.matches(Regex("POST /api/users/\\d+/rating/feedback 200")) })
    }

    // ---- rules ----

    @Test
    fun aHighRatingIsSentAndOpensTheStoreListing() {
        // With five stars, one Yes sends the rating and starts an activity whose URI has the
        // market scheme.
        val main = employeeMainScreen()
        val rating = ShadowDialog.getLatestDialog()
        waitFor { rating is RatingDialog && rating.isShowing }

        rating.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        tap(rating.findViewById<View>(R.id.btnYes))
        settle()

        assertTrue(server.log.toString(), server.log.any { it.matches(Regex("POST /api/users/\\d+/rating/feedback 200")) })
        assertEquals("market", shadowOf(main).nextStartedActivity.data?.scheme)
    }

    @Test
    fun anEmployeeWhoSaysNotNowIsNotAskedAgainAtTheNextLogin() {
        employeeMainScreen()
        val rating = ShadowDialog.getLatestDialog()
        waitFor { rating is RatingDialog && rating.isShowing }
        // Not now dismisses the prompt without rating.
        tap(rating.findViewById<View>(R.id.btnNotNow))
        settle()

        // A fresh login on the same device must not show the prompt again; getShownDialogs keeps
        // the dismissed one, so the check also tests isShowing.
        logInAs(BOB, "secret2")
        assertFalse(server.log.toString(), ShadowDialog.getShownDialogs().any { it is RatingDialog && it.isShowing })
    }

    @Test
    fun feedbackWithoutAMessageIsNotSent() {
        employeeMainScreen()
        val rating = ShadowDialog.getLatestDialog()
        waitFor { rating is RatingDialog && rating.isShowing }

        // One star, then two Yes taps with the feedback field left empty.
        rating.findViewById<RatingBar>(R.id.ratingBar).rating = 1f
        tap(rating.findViewById<View>(R.id.btnYes))
        tap(rating.findViewById<View>(R.id.btnYes))
        settle()

        // The dialog stays open, and no feedback request of any status is logged.
        assertTrue(rating.isShowing)
        assertFalse(server.log.any { "rating/feedback" in it })
    }

    @Test
    fun theOwnersUnpublishedShiftsBannerStaysHiddenOnceDismissed() {
        val main = mainScreen()
        val view = dashboard(main).requireView()
        val banner = view.findViewById<View>(R.id.unpublishedShiftsLayout)
        // Before any unpublished shift exists, the banner must be gone, not merely invisible.
        waitFor { banner.visibility == View.GONE }
        // An unpublished shift tomorrow, passing false where the today tests pass true, makes the
        // banner appear after a refresh.
        server.shifts.add(OWNER, OWNER, LocalDate.now().plusDays(1).toString(), "09:00", "17:00", false)
        refresh(view)
        waitFor { banner.visibility == View.VISIBLE }

        tap(view.findViewById(R.id.dismissBtn))
        refresh(view)

        // The dismissal outlasts the refresh that follows it.
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun anUnpaidCompanyCannotClockIn() {
        // subscribed = false sets up a company without a subscription.
        val main = mainScreen(subscribed = false)
        val view = dashboard(main).requireView()
        val button = view.findViewById<TextView>(R.id.btnClockInOut)
        waitFor { button.visibility == View.VISIBLE }

        tap(button)
        settle()

        // The tap shows the trial-expired dialog instead, and the label still reads CLOCK IN.
        assertTrue(ShadowDialog.getLatestDialog() is FreeTrialExpiredDialog)
        assertEquals("CLOCK IN", button.text.toString().uppercase())
    }

    // ---- helpers ----

    private fun dashboard(main: MainActivity): DashboardScheduledClockInFragment {
        // The wait also requires a created view, because every caller goes on to call
        // requireView().
        waitFor { main.supportFragmentManager.fragments.any { it is DashboardScheduledClockInFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is DashboardScheduledClockInFragment } as DashboardScheduledClockInFragment
    }

    /** Pulls the dashboard down, as a user refreshes it. */
    private fun refresh(view: View) {
        val layout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling onRefresh
        // on it runs the same listener a pull gesture triggers, which setRefreshing alone does
        // not.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
    }

    /** The row view at [position] of [list], laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // Measure and layout are repeated on each check, because the adapter may fill only after
        // its data arrives; each pass lays the list out 1000 px wide and up to 2000 px tall.
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1000, list.measuredHeight)
            // Only rows that fit within that 2000 px height get a view holder; a position further
            // down never satisfies the condition.
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps [id] on the clock-out [sheet], then the first row of the picker it opens and its select button. */
    private fun pick(sheet: android.app.Dialog, id: Int) {
        tap(sheet.findViewById<View>(id))
        // Tapping the row opens the picker as the newest dialog.
        val picker = ShadowDialog.getLatestDialog()
        // The first row is chosen, then confirmed with the picker's select button.
        tap(row(picker.findViewById(R.id.recyclerView), 0))
        tap(picker.findViewById<View>(R.id.btnSelect))
    }

    /** The main screen's own tab bar (the tabs' screens hold tab bars under the same id). */
    private fun mainTabs(main: MainActivity): TabLayout {
        // The TabLayout is searched among the siblings of snackBarRoot, because pages contain tab
        // bars with the same id.
        val root = main.findViewById<View>(R.id.snackBarRoot).parent as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.first { it is TabLayout } as TabLayout
    }

    private inline fun <reified F : Fragment> opened(host: Fragment): F {
        // lastOrNull picks the most recently added child of type F, so a screen opened a second
        // time is found rather than an older instance.
        waitFor { host.childFragmentManager.fragments.lastOrNull { it is F }?.view != null }
        return host.childFragmentManager.fragments.last { it is F } as F
    }

    /** Logs this device out and [email] in through the login screen; returns the main screen. */
    private fun logInAs(email: String, password: String): MainActivity {
        // The stored session is cleared inside runBlocking, so it is gone before the walkthrough
        // is started.
        runBlocking { SharedPreferencesUtil.clearSession() }
        val login = next(walkthroughTo(R.id.btnLogin), LoginActivity::class.java)
        logIn(login, email, password)
        // The login screen has to start its next activity before next can take it as MainActivity.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        return next(login, MainActivity::class.java).also { idle() }
    }

    /** Invites a member as the logged-in user (or the session [token]), through the stand-in's API. */
    private fun invite(name: String, email: String, token: String? = null) {
        // One invite at index 0; a null token sends it as the logged-in session.
        api("POST", "invites", """{"invites":[{"index":0,"email":"$email","name":"$name"}]}""", token)
    }

    /** The owner signs up and invites Bob on their own phone; Bob joins and logs in on this one. */
    private fun employeeMainScreen(): MainActivity {
        api("POST", "auth/signup", """{"email":"$OWNER"}""", "")
        server.accounts.followEmailLink(OWNER, "secret1")
        // The owner's company gets a subscription, so the employee's screen is not held back by
        // the trial.
        server.accounts.subscribe(OWNER)
        // The owner's token is passed explicitly, because this device has no logged-in session
        // yet.
        invite("Bob", BOB, token(OWNER, "secret1"))
        server.accounts.followEmailLink(BOB, "secret2")
        return logInAs(BOB, "secret2")
    }



    /**
     * OWNER and BOB are the two accounts used across the tests; STAMP formats the start times sent
     * to the sync endpoint.
     */
    private companion object {
        const val OWNER = "ann@shop.example"
        const val BOB = "bob@shop.example"
        val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }
}
