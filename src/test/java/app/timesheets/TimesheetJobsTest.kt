/*
 * Robolectric tests that drive the app's timesheet screens against a test backend, checking both
 * what the screens show and what the server logged or stored. Each test opens the main screen,
 * seeds data through `reply` calls that return a status and a body, then moves through tabs,
 * lists, dialogs and activities with the private helpers. Every entry is made on `day`, so
 * `timesheetsTab` steps the period back whenever that day falls before the current week. The
 * helpers poll with `waitFor` and lay views out on a fixed screen size so list rows exist before
 * they are searched.
 */
package app.timesheets

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import app.binding.FragmentTimeSheetDetailsBinding
import app.model.PayrollSettingsFragment
import app.settings.ui.SettingsFragment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.solvinia.jallalin.ui.timesheets.singleDayTimeEntry.SingleDayTimeEntryActivity
import com.solvinia.jallalin.ui.timesheets.timeEntry.AddEditTimeEntryActivity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.prefs.SharedPreferencesUtil
import com.google.android.material.tabs.TabLayout
import com.solvinia.jallalin.BackendTest
import com.solvinia.jallalin.R
import com.solvinia.jallalin.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.galberen.GalbeRenFragment
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import androidx.databinding.DataBindingUtil
import app.binding.MoreBinding
import app.more.MoreFragment
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** Team and member timesheets, a day's entry, manual work and time-off entries, the report. */
@RunWith(RobolectricTestRunner::class)
class TimesheetJobsTest : BackendTest() {

    @Test
    fun teamTimesheetsShowThePeriodsTotalsAndEachMembersHours() {
        // A 09:00–17:30 entry is 8.5 hours, which the screens show as "8:30".
        val main = mainScreen()
        workEntry("09:00:00", "17:30:00")

        val sheets = timesheetsTab(main).requireView()

        // The period's paid-hours total loads asynchronously, so the test polls until it reads
        // "8:30".
        waitFor { sheets.findViewById<TextView>(R.id.paidHoursValue).text.toString() == "8:30" }
        // Tab index 1 is the team list, where the same 8:30 appears on the member's row.
        tap(sheets.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view)
        seen(sheets.findViewById(R.id.teamRecyclerView), "8:30")
    }

    @Test
    fun theTimesheetsTabOpensWhileTheServerIsOutOfReach() {
        val main = mainScreen()
        // The server is closed only after the main screen has loaded, so the tab must still attach
        // without a reply.
        server.close()
        assertTrue(timesheetsTab(main).isAdded)
    }

    @Test
    fun theTeamsEstimatedPayIsEachMembersHoursAtTheirRate() {
        val main = mainScreen()
        reply("POST", "invites", """{"invites":[{"index":0,"email":"bob@shop.example","name":"Bob"}]}""")
        // The `[^}]*` keeps the match inside one member object, so the id captured is the one that
        // precedes Bob's email.
        val bob = Regex("\\{\"id\":(\\d+)[^}]*\"email\":\"bob@shop.example\"").find(reply("GET", "members").second)!!.groupValues[1].toInt()
        for ((user, rate) in listOf(userId() to "20.00", bob to "15.50")) {
            // Each rate takes effect from `day`, so it applies to the entries made below.
            assertEquals(200, reply("POST", "users/$user/wages", """{"wage_rate":$rate,"effective_from":"$day"}""").first)
        }
        workEntry("08:00:00", "18:50:00")
        workEntry("09:00:00", "15:45:00", bob)

        val sheets = timesheetsTab(main).requireView()

        // 08:00–18:50 is 10 h 50 min; at 20.00 that is 216.666…. Bob's 6.75 h at 15.50 is 104.625.
        // The sum, 321.2916…, shows as "321.29".
        waitFor { sheets.findViewById<TextView>(R.id.estTotalPayValue).text.toString() == "321.29" }
    }

    @Test
    fun aMembersTimesheetOpensFromTheTeamWithTheirDays() {
        val main = mainScreen()
        workEntry("09:00:00", "17:30:00")

        val member = memberSheet(main)

        assertEquals("ann", member.requireView().findViewById<TextView>(R.id.txtTitle).text.toString())
        row(member.requireView().findViewById(R.id.entriesRecyclerView), "8:30")
        // Server log lines read "METHOD path status", so this proves the member endpoint answered
        // 200.
        assertTrue("GET /api/timesheets/members/${userId()} 200" in server.log)
    }

    @Test
    fun anEmployeesTimesheetsTabIsTheirOwnTimesheet() {
        val owner = mainScreen()
        reply("POST", "invites", """{"invites":[{"index":0,"email":"bob@shop.example","name":"Bob"}]}""")
        // Bob takes up the invite with a password, so he can log in later in the test.
        server.accounts.followEmailLink("bob@shop.example", "secret2")
        val bob = Regex("\\{\"id\":(\\d+)[^}]*\"email\":\"bob@shop.example\"").find(reply("GET", "members").second)!!.groupValues[1].toInt()
        workEntry("08:00:00", "12:00:00", bob)
        val main = logOutAndIn(owner, "bob@shop.example", "secret2")

        // An employee's tab holds a `GalbeRenFragment`, the type `memberSheet` returns, and not a
        // `TimeSheetsFragment`.
        val mine = timesheetsTab<GalbeRenFragment>(main).requireView()

        row(mine.findViewById(R.id.entriesRecyclerView), "4:00")
        // The back arrow is hidden because this sheet is the tab itself and was not opened from
        // the team list.
        assertEquals(View.GONE, mine.findViewById<View>(R.id.imgBack).visibility)
        assertTrue("GET /api/timesheets/members/$bob 200" in server.log)
    }

    @Test
    fun aDaysTimeEntryShowsItsClockTimesAndHours() {
        val main = mainScreen()
        workEntry("09:00:00", "17:30:00")

        val single = openDay(main) as SingleDayTimeEntryActivity
        seen(single.window.decorView, "8:30")
        val shown = texts(single.window.decorView)
        // The collected texts are the failure message, so a miss prints everything that was on
        // screen.
        assertTrue(shown.toString(), "ann" in shown && shown.any { "09:00" in it } && shown.any { "17:30" in it })
    }

    @Test
    fun aManualWorkEntryIsAddedOnAnEmptyDay() {
        val main = mainScreen()
        // The day has no entry, so `openDay` lands on the add form.
        val form = openDay(main) as AddEditTimeEntryActivity
        idle()

        pickWorkHours(form)
        form.findViewById<EditText>(R.id.etNotes).setText("forgot to clock in")
        tap(form, R.id.btnSave)

        waitFor { form.isFinishing }
        // An entry's id is the user id and the day joined by an underscore; pickWorkHours' 9 to 5
        // gives "8:00".
        val saved = reply("GET", "timesheets/${userId()}_$day").second
        assertTrue(saved, "\"work_hours\":\"8:00\"" in saved && "forgot to clock in" in saved)
    }

    @Test
    fun aTimeEntryIsDeletedFromItsDay() {
        val main = mainScreen()
        workEntry("09:00:00", "17:30:00")
        val single = openDay(main) as SingleDayTimeEntryActivity
        seen(single.window.decorView, "8:30")

        // The primary icon asks to delete, and the dialog's submit button confirms.
        tap(details(single).iconPrimary)
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSubmit))

        waitFor { server.log.any { it.startsWith("DELETE /api/timesheets/") } }
        // After the delete, the entry's GET answers 404.
        assertEquals(404, reply("GET", "timesheets/${userId()}_$day").first)
        // With no entries left the list hides, while the summary stays visible.
        waitFor { details(single).timesheetList.visibility == View.GONE }
        assertEquals(View.VISIBLE, details(single).toolbarInclude.summaryLayout.visibility)
    }

    @Test
    fun aManualEntryIsEdited() {
        val main = mainScreen()
        workEntry("09:00:00", "17:30:00")
        val single = openDay(main) as SingleDayTimeEntryActivity
        seen(single.window.decorView, "8:30")

        // The secondary icon opens the edit form for the existing entry.
        tap(details(single).iconSecondary)
        val form = next(single, AddEditTimeEntryActivity::class.java)
        // Waiting until the form's progress bar is gone means the entry has loaded before the
        // notes are typed.
        waitFor { form.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        form.findViewById<EditText>(R.id.etNotes).setText("left early")
        tap(form, R.id.btnSave)

        waitFor { form.isFinishing }
        val saved = reply("GET", "timesheets/${userId()}_$day").second
        // The hours stay 8:30, while the server marks the edited entry as modified.
        assertTrue(saved, "left early" in saved && "\"modified\":true" in saved && "\"work_hours\":\"8:30\"" in saved)
    }

    @Test
    fun theOverlapBarListsTheOverlappedEntryWhichIsReplaced() {
        val main = mainScreen()
        val form = openDay(main) as AddEditTimeEntryActivity
        idle()
        // This entry is made after the form opened, so the form does not know of it; 16:00–18:00
        // overlaps the 9 to 5 pick by one hour.
        workEntry("16:00:00", "18:00:00")
        pickWorkHours(form)
        tap(form, R.id.btnSave)
        // The server refuses the save with 423, and the form stays open with its overlap bar
        // shown.
        waitFor { form.findViewById<View>(R.id.linearOverlapError).visibility == View.VISIBLE }
        assertTrue("POST /api/timesheets/manual 423" in server.log)
        assertFalse(form.isFinishing)

        tap(form, R.id.linearOverlapError)
        val sheet = ShadowDialog.getLatestDialog()
        // The overlap sheet nests lists: a group titled "Existing time entries", and inside it the
        // "Work hours" session.
        val entry = row(row(sheet.findViewById(R.id.rcvOverlaps), "Existing time entries").findViewById(R.id.rcvSessions), "Work hours")
        // Deleting takes two taps, the icon and then the delete label.
        tap(entry.findViewById(R.id.imgDelete))
        tap(entry.findViewById(R.id.txtDelete))
        waitFor { !sheet.isShowing }
        tap(form, R.id.btnSave)

        waitFor { form.isFinishing }
        val saved = reply("GET", "timesheets/${userId()}_$day").second
        // Only the new 8:00 entry remains; the replaced 16:00 entry is gone.
        assertTrue(saved, "\"work_hours\":\"8:00\"" in saved && "16:00" !in saved)
    }

    @Test
    fun theReportIsEmailedForThePeriod() {
        val main = mainScreen()
        workEntry("09:00:00", "17:30:00")
        val sheets = timesheetsTab(main).requireView()

        tap(sheets.findViewById<View>(R.id.imgReport))

        // Waits for any toast, then checks both the request and the toast's text.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertTrue("POST /api/timesheets/report 200" in server.log)
        assertEquals("Report sent", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTimeOffEntryIsEdited() {
        mainScreen()
        // The first "id" in the reply is taken as the new time-off type's id.
        val type = Regex("\"id\":(\\d+)").find(reply("POST", "time-offs", """{"name":"Vacation","type":1}""").second)!!.groupValues[1]
        // An all-day time-off entry of 08:00 on `day`.
        assertEquals(200, reply("POST", "timesheets/time-off",
            """{"user_id":${userId()},"dates":["$day"],"time_off_id":$type,"all_day":true,"hours":"08:00"}""").first)
        // the app opened again stores the company's time-off types
        val main = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        val single = openDay(main) as SingleDayTimeEntryActivity
        seen(single.window.decorView, "Vacation")

        tap(details(single).iconSecondary)
        // the type sheet measures its screen: the form has a display, as on a device
        System.setProperty("robolectric.createActivityContexts", "true")
        val form = try { next(single, AddEditTimeEntryActivity::class.java) } finally { System.clearProperty("robolectric.createActivityContexts") }
        waitFor { form.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        // The loaded entry is a time-off, so the form opens with the time-off choice checked.
        assertTrue(form.findViewById<CompoundButton>(R.id.radioTimeOff).isChecked)
        tap(form, R.id.txtType)
        val types = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.timeOffList)
        tap(row(types, "Vacation"))
        // The type sheet needs its select button to apply the tapped row.
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSelect))
        form.findViewById<EditText>(R.id.etNotes).setText("family trip")
        tap(form, R.id.btnSave)

        waitFor { form.isFinishing }
        // Time-off edits go to a PUT whose path ends in "/time-off".
        assertTrue(server.log.any { it.startsWith("PUT /api/timesheets/") && it.endsWith("/time-off 200") })
        assertTrue("family trip" in reply("GET", "timesheets/${userId()}_$day").second)
    }

    @Test
    fun turningTheEmailedReportOffIsSaved() {
        val main = mainScreen()
        // Page 3 of the pager is the More tab.
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(3, false)
        val more = find<MoreFragment>(main)
        // The menu row appears asynchronously, so the test waits before tapping it to open
        // settings.
        waitFor { DataBindingUtil.getBinding<MoreBinding>(more.requireView())!!.menuRow7.root.visibility == View.VISIBLE }
        tap(DataBindingUtil.getBinding<MoreBinding>(more.requireView())!!.menuRow7.root)
        val settings = find<SettingsFragment>(main)
        tapText(settings.requireView(), "Timesheet report")
        val payroll = find<PayrollSettingsFragment>(main).requireView()
        settle()

        // The emailed report starts switched on.
        assertTrue(payroll.findViewById<CompoundButton>(R.id.emailReportSwitch).isChecked)

        tap(payroll.findViewById<CompoundButton>(R.id.emailReportSwitch))
        // The switch alone saves nothing; the app bar's edit button sends the change.
        tap(payroll.findViewById<View>(R.id.appBar).findViewById<View>(R.id.txtEdit))

        // The saved setting appears as `payroll_email` false in the init reply.
        waitFor { "\"payroll_email\":false" in reply("GET", "init").second }
    }


    // ---- helpers ----

    /** Taps the row that shows [text] (a label key), as a user taps a menu row. */
    private fun tapText(root: View, text: String) {
        // Depth-first search for the first shown TextView whose text equals `text` exactly.
        fun walk(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        // Lays out before each check so lists have created their rows.
        waitFor { layout(root); walk(root) != null }
        var v: View = walk(root)!!
        // Climbs from the label to the nearest ancestor with a click listener, the row a user
        // would tap.
        while (!v.hasOnClickListeners()) v = v.parent as View
        tap(v)
        idle()
    }

    /**
     * Reads the data binding from the first child of the activity's content view; `!!` throws if
     * the layout has no binding.
     */
    private fun details(single: Activity) = DataBindingUtil.getBinding<FragmentTimeSheetDetailsBinding>(
        single.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /** Picks the work hours the time picker offers (9 to 5). */
    private fun pickWorkHours(form: Activity) {
        // Opens the start-time picker and saves it unchanged, keeping the hours it offers.
        tap(form, R.id.txtStartTime)
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSave))
    }

    /** Taps [day] in my timesheet: the day's entry opens, or a new entry when the day is empty. */
    private fun openDay(main: MainActivity): Activity {
        val member = memberSheet(main)
        tap(row(member.requireView().findViewById(R.id.entriesRecyclerView), day))
        // Peeks at the activity the tap started; its class tells whether the day had an entry.
        val started = shadowOf(main).peekNextStartedActivity()!!
        return if (started.component!!.className == AddEditTimeEntryActivity::class.java.name) next(main, AddEditTimeEntryActivity::class.java)
        else next(main, SingleDayTimeEntryActivity::class.java)
    }

    /** Logs out through the More tab and logs [email] in on the login screen the app then opens. */
    private fun logOutAndIn(main: MainActivity, email: String, password: String): MainActivity {
        // Page 3 is More; its fifth menu row logs out, and the app then starts the login screen.
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(3, false)
        val more = find<MoreFragment>(main)
        tap(DataBindingUtil.getBinding<MoreBinding>(more.requireView())!!.menuRow5.root)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val login = next(main, LoginActivity::class.java)
        logIn(login, email, password)
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        // Logging in starts a fresh main screen, which is returned after the main looper has run.
        return next(login, MainActivity::class.java).also { idle() }
    }

    /** Opens the first member of the team on the Timesheets tab. */
    private fun memberSheet(main: MainActivity): GalbeRenFragment {
        val sheets = timesheetsTab(main).requireView()
        tap(sheets.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view)
        // "ann" is the signed-in user's row in the team list.
        tap(row(sheets.findViewById(R.id.teamRecyclerView), "ann"))
        return find(main)
    }

    /** A past day of the week the timesheet screens open on; the period is stepped back to it when it lies before. */
    private val day = LocalDate.now().minusDays(1).toString()

    private fun timesheetsTab(main: MainActivity): TimeSheetsFragment = timesheetsTab(main, TimeSheetsFragment::class.java)

    private inline fun <reified T : Fragment> timesheetsTab(main: MainActivity): T = timesheetsTab(main, T::class.java)

    /** Opens the Timesheets tab (a manager's team timesheets, an employee's own) on the week that holds [day]. */
    private fun <T : Fragment> timesheetsTab(main: MainActivity, type: Class<T>): T {
        // Page 2 of the pager is the Timesheets tab.
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
        val sheets = find(main, type)
        // Only when yesterday lies in the previous week does the tab step back one period.
        if (thisWeekStartsAfterDay()) {
            tap(sheets.requireView().findViewById<View>(R.id.imgPrevious))
        }
        return sheets
    }

    private fun thisWeekStartsAfterDay(): Boolean {
        // Setting DAY_OF_WEEK to the locale's first day moves the calendar to the start of the
        // current week.
        val start = java.util.Calendar.getInstance().apply { set(java.util.Calendar.DAY_OF_WEEK, firstDayOfWeek) }
        // Calendar months count from 0, hence the +1. With weeks starting Monday, on a Monday the
        // start is today, after yesterday, so this is true; on a Tuesday the start is yesterday,
        // so it is false.
        return LocalDate.of(start.get(java.util.Calendar.YEAR), start.get(java.util.Calendar.MONTH) + 1, start.get(java.util.Calendar.DAY_OF_MONTH)) > LocalDate.parse(day)
    }

    /** Lays [view] out on a phone-sized screen, as the screen draws its lists. */
    private fun layout(view: View) {
        val root = view.rootView
        // An exact 1080×4000 measure gives lists a tall screen, so more rows are bound than a
        // default size would give.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
    }

    /**
     * Lays out again on each poll, since rows may arrive after the first pass.
     */
    private fun seen(view: View, text: String) = waitFor { layout(view); texts(view).any { text in it } }

    private inline fun <reified T : Fragment> find(main: MainActivity): T = find(main, T::class.java)

    /** The fragment of [type] shown anywhere in the main screen, once its view is made. */
    private fun <T : Fragment> find(main: MainActivity, type: Class<T>): T {
        fun walk(fm: FragmentManager): T? =
            fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else walk(it.childFragmentManager) }
        // Waits until that fragment's view exists, since `requireView` is called on the result.
        waitFor { walk(main.supportFragmentManager)?.view != null }
        return walk(main.supportFragmentManager)!!
    }

    /** The row of [list] that shows [text]. */
    private fun row(list: RecyclerView, text: String): View {
        seen(list, text)
        // Only attached children are searched, and a row matches when any of its texts contains
        // `text`.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { v -> texts(v).any { text in it } }
    }

    /**
     * The signed-in user's id is the first "id" in the init reply.
     */
    private fun userId(): Int = Regex("\"id\":(\\d+)").find(reply("GET", "init").second)!!.groupValues[1].toInt()

    /** A manual work entry on [day] of [user] (the signed-in user), entered as from another phone. */
    private fun workEntry(start: String, end: String, user: Int = userId()) = assertEquals(200, reply("POST", "timesheets/manual",
        """{"user_id":$user,"dates":["$day"],"start_time":"$start","end_time":"$end"}""").first)

}
