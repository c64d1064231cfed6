/*
 * Robolectric tests that drive the real app screens against the backend from BackendTest, covering
 * shift trade, cover, drop, take and replace requests, plus the request approvals setting. Each
 * test first builds accounts and shifts through api and server.shifts, then logs in, reaches a
 * screen by tapping views and waiting, and checks the result in server.log or in the stored shift
 * JSON. employeeWithShifts must run before the dashboard helpers, because it creates the data they
 * wait for. sheetOfTodaysShift and requestFromTodaysShift open today's shift. rowShowing and row
 * lay out a RecyclerView so that its view holders exist before a test taps them.
 */
package app.syrinex

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.LanneRexBinding
import app.binding.MoreBinding
import app.dialogs.FreeTrialExpiredDialog
import app.more.MoreFragment
import app.prefs.SharedPreferencesUtil
import app.quameza.MyShiftsFragment
import app.schedule2.ScheduleFragment
import com.google.android.material.tabs.TabLayout
import app.schedule.DashboardScheduledClockInFragment
import com.solvinia.jallalin.BackendTest
import com.solvinia.jallalin.R
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.ui.main.activity.MainActivity
import com.solvinia.jallalin.ui.schedule.requestShiftCover.RequestShiftCoverActivity
import com.solvinia.jallalin.ui.schedule.requestSyriNex.RequestSyriNexActivity
import com.solvinia.jallalin.ui.schedule.shiftReplaceMembers.ShiftReplaceMembersActivity
import lannerex.LanneRexFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import schedule.sheet.ShiftDetailsDialog
import java.time.Duration
import java.time.LocalDate

/** Trade, cover, drop, take and replace a shift, and the request approvals setting. */
@RunWith(RobolectricTestRunner::class)
class ShiftRequestJobsTest : BackendTest() {

    @Test
    fun anEmployeeRequestsATradeWithACoworkersShift() {
        // BOB is logged in with his own shift today and CID has one tomorrow, so CID's shift is
        // the one the trade list can offer.
        val main = employeeWithShifts()
        val trade = requestFromTodaysShift(main, R.id.tradeShiftLayout, RequestSyriNexActivity::class.java)

        // The row whose text contains "cid" is CID's shift. rowShowing waits for the list to fill
        // before it searches.
        tap(rowShowing(trade.findViewById(R.id.rvSyriNex), "cid"))
        tap(trade, R.id.btnSubmitRequest)
        // submitNote returns only once the trade screen is finishing, so the request has completed
        // before the assertion reads the log.
        submitNote(trade)

        // Passing the whole log as the message shows every request made if the assertion fails.
        // Entries have the form "METHOD path status".
        assertTrue(server.log.toString(), "POST /api/shift-trades 200" in server.log)
    }

    @Test
    fun anEmployeeAsksAFreeCoworkerToCover() {
        val main = employeeWithShifts()
        val cover = requestFromTodaysShift(main, R.id.coverShiftLayout, RequestShiftCoverActivity::class.java)

        // CID works only tomorrow, so he is free during BOB's shift today and is listed as an
        // available cover.
        tap(rowShowing(cover.findViewById(R.id.availableCoversList), "cid"))
        tap(cover, R.id.btnSubmit)
        submitNote(cover)

        assertTrue(server.log.toString(), "POST /api/shift-covers 200" in server.log)
    }

    @Test
    fun anEmployeeDropsTheirShiftFromTheDashboard() {
        val main = employeeWithShifts()
        val sheet = sheetOfTodaysShift(main)
        tap(sheet.findViewById<View>(R.id.btnPublish))
        // On the dashboard path no confirmation is tapped after dropShiftLayout. settle lets the
        // drop request run to its end.
        tap(sheet.findViewById<View>(R.id.dropShiftLayout))
        settle()

        // The shift id comes from the server, so any number is accepted in the path.
        assertTrue(server.log.toString(), server.log.any { it.matches(Regex("POST /api/shifts/\\d+/drop 200")) })
    }

    @Test
    fun anEmployeeDropsTheirShiftFromTheSchedule() {
        val main = employeeWithShifts()
        // Tab 1 is the schedule. mainTabs is used because the tab screens contain tab bars with
        // the same id.
        tap(mainTabs(main).getTabAt(1)!!.view)
        waitFor { main.supportFragmentManager.fragments.any { it is ScheduleFragment && it.view != null } }
        val schedule = main.supportFragmentManager.fragments.first { it is ScheduleFragment }
        // MyShiftsFragment lives in ScheduleFragment's child manager, so it can only be searched
        // once the schedule's view exists.
        waitFor { schedule.childFragmentManager.fragments.any { it is MyShiftsFragment && it.isResumed } }
        val days = schedule.childFragmentManager.fragments.first { it is MyShiftsFragment }.requireView()
            .findViewById<RecyclerView>(R.id.rcvQuameZa)
        waitFor { (days.adapter?.itemCount ?: 0) > 0 }
        // Each day row holds its shifts in a nested rcvChild list. Today's row is the one showing
        // "23:59", the end time of BOB's shift.
        val today = (0 until days.adapter!!.itemCount).map { row(days, it) }.first { "23:59" in texts(it) }

        tap(rowShowing(today.findViewById(R.id.rcvChild), "23:59"))
        val sheet = ShadowDialog.getLatestDialog()
        // The dialog is captured once, and the wait checks its type and the "Request" label, which
        // appears only after the shift details have loaded.
        waitFor { sheet is ShiftDetailsDialog && sheet.findViewById<TextView>(R.id.btnPublish)?.text == "Request" }
        tap(sheet.findViewById<View>(R.id.btnPublish))
        tap(sheet.findViewById<View>(R.id.dropShiftLayout))
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit))
        settle()

        assertTrue(server.log.toString(), server.log.any { it.matches(Regex("POST /api/shifts/\\d+/drop 200")) })
        // A dropped shift loses its assignee, so the stored shifts now contain a null user_id.
        assertTrue(server.shifts.stored(), "\"user_id\":null" in server.shifts.stored())
    }

    @Test
    fun anEmployeeTakesTodaysOpenShift() {
        // With bobToday false, the open shift added next is the only shift today.
        val main = employeeWithShifts(bobToday = false)
        // The assignee argument is null, so this is an unassigned open shift for the whole of
        // today.
        server.shifts.add(OWNER, null, LocalDate.now().toString(), "00:00", "23:59", true)
        val view = dashboard(main)
        // The shift was added after the dashboard loaded, so the dashboard must refresh before its
        // open-shifts list can show it.
        refresh(view)
        val open = view.findViewById<RecyclerView>(R.id.rcvOpenShifts)
        waitFor { open.adapter?.itemCount == 1 }
        tap(row(open, 0))
        val sheet = ShadowDialog.getLatestDialog()
        // For an open shift the sheet's button reads "Take shift" instead of "Request".
        waitFor { sheet is ShiftDetailsDialog && sheet.findViewById<TextView>(R.id.btnPublish)?.text == "Take shift" }
        tap(sheet.findViewById<View>(R.id.btnPublish))
        val confirm = ShadowDialog.getLatestDialog()
        tap(confirm.findViewById<View>(R.id.btnSubmit))
        settle()

        assertTrue(server.log.toString(), server.log.any { it.matches(Regex("POST /api/shifts/\\d+/take 200")) })
        // CID's shift keeps its assignee, so no null user_id left means the open shift now has
        // one.
        assertTrue(server.shifts.stored(), "\"user_id\":null" !in server.shifts.stored())
    }

    /** The owner's shift today on its replacement screen, bob picked and Replace tapped: the confirmation shows. */
    private fun replacingWithBob(): ShiftReplaceMembersActivity {
        val main = mainScreen(OWNER)
        // Invites BOB so that he appears among the members a shift can be handed to.
        api("POST", "invites", """{"invites":[{"index":0,"email":"$BOB","name":"bob"}]}""")
        server.shifts.add(OWNER, OWNER, LocalDate.now().toString(), "00:00", "23:59", true)
        refresh(dashboard(main))
        val sheet = sheetOfTodaysShift(main)
        // For the owner's own shift, btnPublish opens ShiftReplaceMembersActivity directly, which
        // next then picks up.
        tap(sheet.findViewById<View>(R.id.btnPublish))
        val replace = next(main, ShiftReplaceMembersActivity::class.java).also { idle() }

        tap(rowShowing(replace.findViewById(R.id.rcvShiftMembers), "bob"))
        // This leaves the confirmation dialog showing. Each caller decides what to do with it, and
        // whether the server is still reachable when it does.
        tap(replace, R.id.btnSubmit)
        return replace
    }

    @Test
    fun aManagerReplacesTheMemberOnTheirShift() {
        val replace = replacingWithBob()
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit))
        // The screen finishes only once the replace request has succeeded, so the wait also orders
        // the log assertion after it.
        waitFor { replace.isFinishing }

        assertTrue(server.log.toString(), "POST /api/shifts/replace 200" in server.log)
    }

    @Test
    fun aReplacementThatCantReachTheServerKeepsTheScreenOpen() {
        val replace = replacingWithBob()
        // The server is closed before the confirmation, so the replace request fails.
        server.close()
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit))
        settle()

        assertFalse(replace.isFinishing)
        // After the failure the progress bar is not left spinning, and the screen stays open for
        // another attempt.
        assertNotEquals(View.VISIBLE, replace.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun anOwnerMakesShiftTradesNeedApprovalAndSeesItOnReopening() {
        val main = mainScreen(OWNER)
        // Page 3 of the pager is the More tab. Passing false jumps straight there without a smooth
        // scroll.
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(3, false)
        waitFor { main.supportFragmentManager.fragments.any { it is MoreFragment && it.view != null } }
        val more = main.supportFragmentManager.fragments.first { it is MoreFragment }
        val menu = DataBindingUtil.getBinding<MoreBinding>(more.requireView())!!
        waitFor { menu.menuRow4.root.visibility == View.VISIBLE }
        // The fragment's binding is read from its private binding field by reflection. idle then
        // lets the screen load the current setting.
        fun open(): LanneRexBinding {
            tap(menu.menuRow4.root)
            waitFor { more.childFragmentManager.fragments.any { it is LanneRexFragment && it.view != null } }
            val screen = more.childFragmentManager.fragments.first { it is LanneRexFragment }
            return (LanneRexFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(screen) as LanneRexBinding).also { idle() }
        }
        val approvals = open()

        // Ticks the first toggle directly, taps the second toggle's touch area, then saves with
        // the app bar button.
        approvals.lanneRexRow.checkbox.isChecked = true
        tap(approvals.prisaVo.touchArea)
        tap(approvals.appBar.txtEdit)
        settle()

        val setting = api("GET", "init")
        assertTrue(setting, "\"request_approvals\":true" in setting)
        // shift_trades sits inside a JSON string value in the init response, so its quotes appear
        // escaped in the text.
        assertTrue(setting, "shift_trades\\\":true" in setting)
        // the screen closed on saving; opened again with its first frame held until the setting has loaded, it shows what was saved
        waitFor { more.childFragmentManager.fragments.none { it is LanneRexFragment } }
        ShadowChoreographer.setPaused(true)
        val reopened = open()
        waitFor { reopened.lanneRexRow.checkbox.isChecked }
        // Runs 100 ms of posted work after the box first shows checked. The assertion then fails
        // if a later update clears either box.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(reopened.lanneRexRow.checkbox.isChecked && reopened.prisaVo.checkBox.isChecked)
    }

    // ---- rules ----

    @Test
    fun aTradeWithNoShiftChosenIsNotSent() {
        val main = employeeWithShifts()
        val trade = requestFromTodaysShift(main, R.id.tradeShiftLayout, RequestSyriNexActivity::class.java)
        // rowShowing only waits for the list to fill; no row is tapped, so no shift is chosen.
        rowShowing(trade.findViewById(R.id.rvSyriNex), "cid")

        tap(trade, R.id.btnSubmitRequest)
        settle()

        assertFalse(ShadowDialog.getLatestDialog() is SyriNexNoteDialog)
        // Neither the note dialog nor any shift-trades request may appear while no shift is
        // chosen.
        assertFalse(server.log.any { "shift-trades" in it })
    }

    @Test
    fun anUnpaidCompanysEmployeeGetsTheTrialDialogInsteadOfTheTradeScreen() {
        // With subscribed false the owner's company is never subscribed, and that is what this
        // test depends on.
        val main = employeeWithShifts(subscribed = false)
        val sheet = sheetOfTodaysShift(main)
        tap(sheet.findViewById<View>(R.id.btnPublish))
        tap(sheet.findViewById<View>(R.id.tradeShiftLayout))

        assertTrue(ShadowDialog.getLatestDialog() is FreeTrialExpiredDialog)
        // nextStartedActivity being null shows that no trade screen was launched.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    // ---- helpers ----

    /**
     * The owner signs up and schedules Bob today and Cid tomorrow on their own phone (the stand-in's API);
     * Bob then logs in on this one.
     */
    private fun employeeWithShifts(bobToday: Boolean = true, subscribed: Boolean = true): MainActivity {
        api("POST", "auth/signup", """{"email":"$OWNER"}""", "")
        // The password given here is the one later passed to token and logIn.
        server.accounts.followEmailLink(OWNER, "secret1")
        if (subscribed) server.accounts.subscribe(OWNER)
        // The invites are sent with the owner's token, so the owner's company gets both members.
        api("POST", "invites", """{"invites":[{"index":0,"email":"$BOB","name":"bob"},{"index":1,"email":"$CID","name":"cid"}]}""",
            token(OWNER, "secret1"))
        server.accounts.followEmailLink(BOB, "secret2")
        server.accounts.followEmailLink(CID, "secret3")
        // BOB's shift runs 00:00–23:59 so that it counts as today whatever the clock says while
        // the test runs.
        if (bobToday) server.shifts.add(OWNER, BOB, LocalDate.now().toString(), "00:00", "23:59", true)
        server.shifts.add(OWNER, CID, LocalDate.now().plusDays(1).toString(), "10:00", "12:00", true)
        val login = next(walkthroughTo(R.id.btnLogin), LoginActivity::class.java)
        logIn(login, BOB, "secret2")
        // Login only ends by starting the next activity, so waiting for it ensures next finds
        // MainActivity.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        return next(login, MainActivity::class.java).also { idle() }
    }

    /** Opens today's shift from its dashboard card, asks to request, picks [action]; returns the screen it opens. */
    private fun <T : Activity> requestFromTodaysShift(main: MainActivity, action: Int, type: Class<T>): T {
        val sheet = sheetOfTodaysShift(main)
        tap(sheet.findViewById<View>(R.id.btnPublish))
        tap(sheet.findViewById<View>(action))
        // idle lets the newly started request screen load its lists before the caller searches
        // them.
        return next(main, type).also { idle() }
    }

    private fun dashboard(main: MainActivity): View {
        // The dashboard fragment is added asynchronously, so the lookup waits until it has a view.
        waitFor { main.supportFragmentManager.fragments.any { it is DashboardScheduledClockInFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is DashboardScheduledClockInFragment }.requireView()
    }

    /** The main screen's own tab bar (the tabs' screens hold tab bars under the same id). */
    private fun mainTabs(main: MainActivity): TabLayout {
        // The main TabLayout is a direct child of the parent of snackBarRoot. Searching only
        // direct children skips the nested tab bars.
        val root = main.findViewById<View>(R.id.snackBarRoot).parent as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.first { it is TabLayout } as TabLayout
    }

    /** Pulls the dashboard down, as a user refreshes it. */
    private fun refresh(view: View) {
        val layout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Reads SwipeRefreshLayout's private listener by reflection and calls onRefresh, which
        // triggers the same reload a pull gesture does.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
    }

    /** The details sheet of today's shift, opened from its dashboard card. */
    private fun sheetOfTodaysShift(main: MainActivity): Dialog {
        val cards = dashboard(main).findViewById<RecyclerView>(R.id.rcvTimeCards)
        // The dashboard must show exactly one time card, and that card is today's shift.
        waitFor { cards.adapter?.itemCount == 1 }
        tap(row(cards, 0).findViewById(R.id.txtViewDetails))
        val sheet = ShadowDialog.getLatestDialog()
        // The "Request" label appears only once the details have loaded, so this wait ensures the
        // request buttons work.
        waitFor { sheet is ShiftDetailsDialog && sheet.isShowing && sheet.findViewById<TextView>(R.id.btnPublish)?.text == "Request" }
        return sheet
    }

    private fun submitNote(screen: Activity) {
        val note = ShadowDialog.getLatestDialog()
        // The note dialog comes up after the submit tap, so the helper waits for it to show before
        // tapping its button.
        waitFor { note.isShowing }
        tap(note.findViewById<View>(R.id.btnSubmit))
        waitFor { screen.isFinishing }
    }

    /** The row of [list] that shows [text]. */
    private fun rowShowing(list: RecyclerView, text: String): View {
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val rows = (0 until list.adapter!!.itemCount).map { row(list, it) }
        // The match is a substring test on any text in the row. With no matching row, first throws
        // NoSuchElementException.
        return rows.first { row -> texts(row).any { text in it } }
    }

    /** The row view at [position] of [list], laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // RecyclerView binds holders only during layout, so each retry measures it 1000 px wide
        // and at most 4000 px tall, then lays it out. A position beyond that height never gets a
        // holder.
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1000, list.measuredHeight)
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }



    /**
     * These email addresses are used to sign up, invite and log in. OWNER creates the company and
     * BOB and CID are invited.
     */
    private companion object {
        const val OWNER = "ann@shop.example"
        const val BOB = "bob@shop.example"
        const val CID = "cid@shop.example"
    }
}
