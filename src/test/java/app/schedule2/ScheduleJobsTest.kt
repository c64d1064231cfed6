package app.schedule2

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentSettingsBinding
import app.dialogs.FreeTrialExpiredDialog
import app.binding.MoreBinding
import app.location2.TellaTorDetailsFragment
import app.more.MoreFragment
import app.settings.ui.SettingsFragment
import app.telnevo.TelneVoFragment
import androidx.viewpager2.widget.ViewPager2
import app.member.progress.PublishShiftsFragment
import app.quameza.MyShiftsFragment
import ui.openshifts.OpenShiftsFragment
import app.prefs.ScheduleUtils
import com.solvinia.jallalin.BackendTest
import com.solvinia.jallalin.R
import com.solvinia.jallalin.ui.main.activity.MainActivity
import com.solvinia.jallalin.ui.auth.ConfirmAccountActivity
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.ui.schedule.shift.add.AddShiftActivity
import com.solvinia.jallalin.ui.schedule.shift.edit.EditShiftActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.shawnlin.numberpicker.NumberPicker
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ScheduleJobsTest : BackendTest() {

    private val owner = "ann@shop.example"

    /** Opens the Schedule tab of the main screen and returns its fragment. */
    private fun scheduleTab(main: MainActivity): ScheduleFragment {
        // Page 1 of the main pager. Without smooth scrolling the page switches at once.
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        settle()
        // single() fails if the Schedule fragment is missing or there are several.
        return main.supportFragmentManager.fragments.filterIsInstance<ScheduleFragment>().single()
    }

    /** Shows one of the Schedule screen's tabs: 0 all shifts, 1 open shifts, 2 my shifts. */
    private fun ScheduleFragment.select(index: Int) {
        binding.viewPager.setCurrentItem(index, false)
        settle()
    }

    /**
     * Every shift is dated from this Monday, so it falls in the week the Schedule tab opens on.
     */
    private fun monday() = LocalDate.parse(ScheduleUtils.getCurrentWeekRange().first)

    /** The names on the week's shifts that the All shifts tab lists. */
    private fun allShiftNames(schedule: ScheduleFragment) =
        schedule.viewModel.getSchedules().value?.schedules.orEmpty().filterNotNull().flatMap { it.allShifts }.map { it.shift?.name }

    /** The Schedule tab showing this week, which holds the given shifts of the owner (member null: an open shift). */
    private fun weekWith(vararg shifts: Pair<String?, Boolean>): ScheduleFragment {
        val main = mainScreen()
        // The index is the day offset: the first pair is Monday's shift, the second Tuesday's, and
        // so on. For example, weekWith(owner to true, null to true) gives ann a published Monday
        // and leaves an open, published Tuesday.
        shifts.forEachIndexed { day, (member, published) ->
            server.shifts.add(owner, member, monday().plusDays(day.toLong()).toString(), "09:00", "17:00", published)
        }
        // Waits until All shifts lists exactly as many names as shifts were added, so tests start
        // from a loaded week.
        return scheduleTab(main).also { schedule -> waitFor { allShiftNames(schedule).size == shifts.size } }
    }

    /** Lays out the rows of a dialog's list so that they can be tapped. */
    private fun row(list: RecyclerView, index: Int): View {
        // A RecyclerView creates holders only for rows that fit its height. Laying it out 1080
        // wide and up to 4000 high binds the first rows. A row below that stays null, and the !!
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Taps the Schedule screen's actions icon, then the action row [index] (0 download, 2 clear, 3 clear unpublished, 4 mark open). */
    private fun action(schedule: ScheduleFragment, index: Int) {
        tap(schedule.binding.appBar.imgAction)
        idle()
        tap(row(ShadowDialog.getLatestDialog().findViewById(R.id.rcvActions), index))
        idle()
    }

    /** The views under [root] whose text begins with [text]. */
    private fun withText(root: View, text: String): List<View> =
        if (root is ViewGroup) (0 until root.childCount).flatMap { withText(root.getChildAt(it), text) }
        else listOf(root).filter { it is TextView && it.text.toString().startsWith(text) && it.isShown }

    /** Waits for a view with [text] under [root] to be laid out (frames run as the clock moves). */
    private fun viewWithText(root: () -> View, text: String): View {
        // Up to 300 rounds: 6 s of main-looper clock in 20 ms steps, with about 3 s of real sleep
        // so work on other threads can finish. After that it fails.
        repeat(300) {
            withText(root(), text).firstOrNull()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        throw AssertionError("nothing shows $text")
    }

    /** Waits for a view with [text] under [root], then taps it (its row). */
    private fun tapText(root: () -> View, text: String) {
        var row = viewWithText(root, text)
        // The text view is often not the tappable part, so this climbs to the nearest ancestor
        // with a click listener. With none, it stops at the root (whose parent is not a View) and
        // taps that.
        while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
        tap(row)
    }

    /** Taps the positive button of the confirmation dialog shown last. */
    private fun confirm() {
        // Taken before idling, so the tap goes to this confirmation even if idling shows a later
        // dialog.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        idle()
        tap(dialog.findViewById<View>(R.id.btnSubmit))
        settle()
    }

    @Test
    fun browseTheWeekAllOpenAndMyShifts() {
        val main = mainScreen()
        server.shifts.add(owner, owner, monday().toString(), "09:00", "17:00", true)
        // The open shift is a week later: this week Open shifts counts 0 and next week 1.
        server.shifts.add(owner, null, monday().plusDays(7).toString(), "18:00", "22:00", true)
        val schedule = scheduleTab(main)
        // Only ann's shift is this week; the open one is next week.
        waitFor { allShiftNames(schedule) == listOf("ann") }
        schedule.select(2)
        waitFor { schedule.viewModel.getSchedulesLoad().value?.shiftsCount == 1 }

        schedule.select(1)
        // No wait is needed: this week holds no open shift, so the count is 0.
        assertEquals(0, schedule.viewModel.getSchedulesSecondary().value?.shiftsCount)

        // the next week, on the tab shown, then on All shifts
        schedule.binding.weekCalendar.nextWeek()
        waitFor { schedule.viewModel.getSchedulesSecondary().value?.periodFrom == monday().plusDays(7).toString() }
        assertEquals(1, schedule.viewModel.getSchedulesSecondary().value?.shiftsCount)
        schedule.select(0)
        // A shift without a member is listed as Open shift.
        waitFor { allShiftNames(schedule) == listOf("Open shift") }
        // back a week on All shifts: the Open shifts tab then lists that week too
        schedule.binding.weekCalendar.previousWeek()
        waitFor { allShiftNames(schedule) == listOf("ann") }
        schedule.select(1)
        // The week was moved back on All shifts, yet Open shifts now shows this Monday too: the
        // tabs share one period.
        waitFor { schedule.viewModel.getSchedulesSecondary().value?.periodFrom == monday().toString() }
        assertEquals(0, schedule.viewModel.getSchedulesSecondary().value?.shiftsCount)
        // opening the schedule never changes it
        assertTrue(server.log.none { it.contains("clear") })
    }

    @Test
    fun publishTheWeeksUnpublishedShifts() {
        val schedule = weekWith(owner to false, null to false)
        // The pager can hold several of these fragments; the resumed one is the one on screen.
        val publishAll = schedule.childFragmentManager.fragments.filterIsInstance<PublishShiftsFragment>()
            .first { it.isResumed }.requireView().findViewById<View>(R.id.btnPublishAllShifts)
        waitFor { publishAll.visibility == View.VISIBLE }
        tap(publishAll)
        confirm()
        // No stored shift is left unpublished.
        waitFor { !server.shifts.stored().contains("\"published\":false") }
        assertTrue(server.log.contains("POST /api/shifts/publish 200"))
        // The button hides once nothing is left to publish.
        waitFor { publishAll.visibility != View.VISIBLE }
    }

    @Test
    fun clearUnpublishedThenMarkAllOpenThenClearTheWeek() {
        val schedule = weekWith(owner to true, owner to false)
        // Row 3 clears the unpublished shifts: ann's Tuesday shift goes and Monday's stays.
        action(schedule, 3)
        confirm()
        waitFor { allShiftNames(schedule) == listOf("ann") }
        assertTrue(server.shifts.stored().contains("\"published\":true") && !server.shifts.stored().contains("\"published\":false"))

        // Row 4 makes every shift open, so ann's Monday shift loses its member.
        action(schedule, 4)
        confirm()
        waitFor { allShiftNames(schedule) == listOf("Open shift") }

        action(schedule, 2)
        confirm()
        waitFor { allShiftNames(schedule).isEmpty() }
        // Row 2 clears the week, leaving an empty stored list.
        assertEquals("[]", server.shifts.stored())
    }

    @Test
    fun downloadTheTeamsScheduleByEmail() {
        val schedule = weekWith(owner to true, null to true)
        action(schedule, 0)
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.txtAllSchedule))
        settle()
        waitFor { server.shifts.mailedSchedules().contains("\"type\":\"all\"") }
        assertTrue(server.shifts.mailedSchedules().contains("\"to\":\"$owner\""))
        // Both of the week's shifts are mailed, ann's and the open one.
        assertTrue(server.shifts.mailedSchedules().contains("\"shifts\":2"))
    }

    @Test
    fun filterTheScheduleByAMember() {
        val schedule = weekWith(owner to true, null to true)
        action(schedule, 1)
        val filter = ShadowDialog.getLatestDialog()
        // Page 2 of the filter, where the member "ann" is then tapped.
        filter.findViewById<androidx.viewpager.widget.ViewPager>(R.id.filterViewPager).setCurrentItem(2, false)
        tapText({ filter.window!!.decorView }, "ann")
        tap(filter.findViewById<View>(R.id.btnApply))
        settle()
        waitFor { allShiftNames(schedule) == listOf("ann") }
        // The filter icon shows while a member filter is applied.
        assertTrue(schedule.binding.appBar.imgFilter.isShown)
    }

    @Test
    fun aShiftsDetailsShowItsMemberTimesAndHours() {
        val schedule = weekWith(owner to true)
        tapText({ schedule.requireView() }, "ann")
        settle()
        val sheet = ShadowDialog.getLatestDialog()
        waitFor { sheet.findViewById<TextView>(R.id.txtName).text == "ann" }
        assertEquals("09:00", sheet.findViewById<TextView>(R.id.txtClockedInTime).text.toString())
        assertEquals("17:00", sheet.findViewById<TextView>(R.id.txtClockedOutTime).text.toString())
        // 9:00 to 17:00 is 8 hours, shown as 8.00.
        tapText({ sheet.window!!.decorView }, "8.00")
        assertTrue(server.log.any { it.matches(Regex("GET /api/shifts/\\d+/details 200")) })
    }

    @Test
    fun theScheduleKeepsItsTabWhenTheOwnerComesBackToIt() {
        val main = mainScreen()
        val schedule = scheduleTab(main)
        schedule.select(2)

        // Leaves for page 0 and comes back; the same fragment instance must still be on its third
        // tab.
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
        settle()
        scheduleTab(main)

        assertEquals(2, schedule.binding.viewPager.currentItem)
    }

    @Test
    fun publishOneOpenShiftFromItsDetails() {
        val schedule = weekWith(null to false)
        tapText({ schedule.binding.viewPager }, "Open shift")
        settle()
        val sheet = ShadowDialog.getLatestDialog()
        waitFor { sheet.findViewById<TextView>(R.id.btnPublish).text == "Publish" }
        tap(sheet.findViewById<View>(R.id.btnPublish))
        confirm()
        waitFor { server.shifts.stored().contains("\"published\":true") }
        assertTrue(server.log.any { it.matches(Regex("POST /api/shifts/\\d+/publish 200")) })
    }

    @Test
    fun aMembersUnpublishedShiftOffersOnlyToPublishIt() {
        val main = mainScreen()
        // Bob must be a member before a shift can be stored for him.
        api("POST", "invites", """{"invites":[{"index":0,"email":"bob@shop.example","name":"bob"}]}""")
        server.shifts.add(owner, "bob@shop.example", monday().toString(), "09:00", "17:00", false)
        val schedule = scheduleTab(main)
        tapText({ schedule.requireView() }, "bob")
        settle()
        val sheet = ShadowDialog.getLatestDialog()
        waitFor { sheet.findViewById<TextView>(R.id.btnPublish).text == "Publish" }
        tap(sheet.findViewById<View>(R.id.btnPublish))
        confirm()
        waitFor { server.shifts.stored().contains("\"published\":true") }
        // Publishing from the sheet opens no other screen.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    /** Opens the shift of [name] from the All shifts tab, then its edit screen from the details sheet. */
    private fun editShift(main: MainActivity, schedule: ScheduleFragment, name: String): EditShiftActivity {
        tapText({ schedule.requireView() }, name)
        settle()
        val sheet = ShadowDialog.getLatestDialog()
        waitFor { sheet.findViewById<View>(R.id.btnEdit).isShown }
        tap(sheet.findViewById<View>(R.id.btnEdit))
        return next(main, EditShiftActivity::class.java).also { settle() }
    }

    /**
     * Takes the first "id" number in the init reply as ann's.
     */
    private fun annsId() = Regex("\"id\":(\\d+)").find(api("GET", "init"))!!.groupValues[1]

    /** Stores, as from another phone, a shift of the week's [day] from 9 to 5 with a break, for [member] (without an id: open). */
    private fun postShift(member: String, day: Long = 0) = assertEquals(200, reply("POST", "shifts",
        """{"date":"${monday().plusDays(day)}","start_time":"09:00:00","end_time":"17:00:00","member":$member,""" +
            """"breaks":[{"type":1,"length":"30"}]}""").first)

    @Test
    fun theEditShiftScreenListsTheShiftsMemberAndBreaks() {
        val main = mainScreen()
        postShift("""{"id":${annsId()}}""")
        val schedule = scheduleTab(main)
        waitFor { allShiftNames(schedule) == listOf("ann") }

        val edit = editShift(main, schedule, "ann")
        viewWithText({ edit.findViewById(R.id.rcvMembers) }, "ann")
        viewWithText({ edit.findViewById(R.id.rcvBreaks) }, "Add another break")
    }

    @Test
    fun shiftsWithAPositionAreListedInEachTabThenOneIsEditedAndDeleted() {
        val main = mainScreenWithTemplate()
        // Matching id, company_id and name together picks the Barista position's id rather than
        // any other id in the lists.
        val barista = Regex("\"id\":(\\d+),\"company_id\":\\d+,\"name\":\"Barista\"").find(api("GET", "init/lists"))!!.groupValues[1]
        postShift("""{"id":${annsId()},"position_id":$barista}""")
        // No member id, so this is an open shift, on Tuesday.
        postShift("""{"position_id":$barista}""", 1)
        val schedule = scheduleTab(main)
        waitFor { allShiftNames(schedule) == listOf("ann", "Open shift") }
        // A shift with a member and a position lists both, joined by a dot.
        viewWithText({ schedule.requireView() }, "ann · Barista")
        schedule.select(1)
        viewWithText({ shown(schedule.childFragmentManager, OpenShiftsFragment::class.java)!!.requireView() }, "Barista")
        schedule.select(2)
        viewWithText({ shown(schedule.childFragmentManager, MyShiftsFragment::class.java)!!.requireView() }, "Barista")
        schedule.select(0)

        val edit = editShift(main, schedule, "ann")
        // Waits until the delete button can be tapped before saving.
        waitFor { edit.findViewById<View>(R.id.btnDeleteShift).hasOnClickListeners() }
        // In this app bar, txtEdit is the save action.
        tap(edit.findViewById<View>(R.id.txtEdit))
        settle()
        assertTrue(server.log.any { it.matches(Regex("PUT /api/shifts/\\d+ 200")) })
        waitFor { edit.isFinishing }

        val again = editShift(main, schedule, "ann")
        waitFor { again.findViewById<View>(R.id.btnDeleteShift).hasOnClickListeners() }
        tap(again.findViewById<View>(R.id.btnDeleteShift))
        confirm()
        waitFor { again.isFinishing }
        // Of the two Barista shifts, ann's was deleted; the open one remains.
        assertEquals(1, Regex("\"position_id\":$barista").findAll(server.shifts.stored()).count())
    }

    /** The main screen of an owner whose company already has a shift template and a position the owner holds. */
    private fun mainScreenWithTemplate(): MainActivity {
        // The template and the position are added on the server before sign-in finishes, so the
        // first load of the main screen already has them.
        val confirm = next(signedUp(owner), ConfirmAccountActivity::class.java)
        server.accounts.followEmailLink(owner, "secret1")
        server.accounts.subscribe(owner)
        server.shifts.addTemplate(owner, "Morning", "09:00:00", "17:00:00")
        server.shifts.addPosition(owner, owner, "Barista")
        tap(confirm, R.id.buttonContinue)
        val login = next(confirm, LoginActivity::class.java)
        logIn(login, owner, "secret1")
        // Logging in starts the next screen only after the server replies.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        return next(login, MainActivity::class.java).also { settle() }
    }

    /** From the Schedule tab's "+", adds a shift from the template "Morning" on the week's first day for ann as Barista. */
    private fun addFromTemplate(before: () -> Unit = {}): AddShiftActivity {
        // the templates sheet sizes itself from its activity's display: Robolectric gives activities one only when asked
        System.setProperty("robolectric.createActivityContexts", "true")
        // Only the activities created while signing in need a display of their own. The finally
        // clears the property even if sign-in fails, so later tests in the same JVM run without
        // it.
        val main = try { mainScreenWithTemplate() } finally { System.clearProperty("robolectric.createActivityContexts") }
        before()
        val schedule = scheduleTab(main)
        tap(schedule.binding.appBar.imgAdd)
        idle()
        // Row 1 adds from a template; row 0 adds a new shift.
        tap(row(ShadowDialog.getLatestDialog().findViewById(R.id.rcvActions), 1))
        val templates = ShadowDialog.getLatestDialog()
        tapText({ templates.window!!.decorView }, "Morning")
        tap(templates.findViewById<View>(R.id.btnDaysSelection))
        val add = next(main, AddShiftActivity::class.java)
        settle()
        annOnTheFirstDay(add)
        tap(add.findViewById<View>(R.id.btnAddShift))
        settle()
        return add
    }

    /** On the add shift screen, picks the week's first day and ann, as Barista, for the shift. */
    private fun annOnTheFirstDay(add: AddShiftActivity) {
        val day = add.findViewById<ViewGroup>(R.id.weekCalendar)
        waitFor { day.childCount == 7 }
        tap(day.getChildAt(0))
        tap(add.findViewById<View>(R.id.addMembers))
        val members = ShadowDialog.getLatestDialog()
        tapText({ members.window!!.decorView }, "ann")
        tap(members.findViewById<View>(R.id.btnAddToShift))
        tapText({ add.findViewById(R.id.rcvMembers) }, "ann")
    }

    @Test
    fun addAShiftFromATemplateForAMemberAndPosition() {
        val add = addFromTemplate()
        waitFor { server.log.contains("POST /api/shifts 200") }
        val stored = server.shifts.stored()
        assertTrue(stored, stored.contains("\"start_time\":\"09:00:00\"") && stored.contains("\"end_time\":\"17:00:00\""))
        assertTrue(stored, !stored.contains("\"position_id\":null") && !stored.contains("\"user_id\":null"))
        waitFor { add.isFinishing }
    }

    @Test
    fun aShiftOverlappingAMembersShiftShowsTheConflicts() {
        // The existing 8:00–12:00 shift overlaps the template's 9:00–17:00 on the same Monday for
        // ann, so the server answers 422.
        val add = addFromTemplate { server.shifts.add(owner, owner, monday().toString(), "08:00:00", "12:00:00", true) }
        waitFor { server.log.contains("POST /api/shifts 422") }
        val error = add.findViewById<View>(R.id.linearOverlapError)
        waitFor { error.isShown }
        tap(error)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet is TimeEntryOverlapSheet && sheet.isShowing)
        val conflict = row(sheet.findViewById(R.id.rcvOverlaps), 0)
        viewWithText({ conflict }, "ann")
        viewWithText({ row(conflict.findViewById(R.id.rcvExistingShifts), 0) }, "${monday()} 08:00:00 - 12:00:00")
        // Only the shift stored before the add is there: the overlapping one was not saved.
        assertEquals(1, Regex("\"id\"").findAll(server.shifts.stored()).count())
        assertTrue(!add.isFinishing)
    }

    /** The fragment of [type] shown anywhere under [manager], once its view exists. */
    private fun <T : Fragment> shown(manager: FragmentManager, type: Class<T>): T? =
        manager.fragments.firstNotNullOfOrNull { f ->
            if (type.isInstance(f) && f.view != null) type.cast(f) else shown(f.childFragmentManager, type)
        }

    private fun <T : Fragment> opened(main: MainActivity, type: Class<T>): T {
        waitFor { shown(main.supportFragmentManager, type) != null }
        // Looked up again after the wait, which guarantees a view.
        return shown(main.supportFragmentManager, type)!!
    }

    /** The shift templates screen, opened from More, Settings. */
    private fun templatesScreen(main: MainActivity): TelneVoFragment {
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(3, false)
        settle()
        val more = opened(main, MoreFragment::class.java)
        tap(DataBindingUtil.getBinding<MoreBinding>(more.requireView())!!.menuRow7.root)
        val settings = opened(main, SettingsFragment::class.java)
        tap(DataBindingUtil.getBinding<FragmentSettingsBinding>(settings.requireView())!!.telneVo.rootLayout)
        return opened(main, TelneVoFragment::class.java)
    }

    /** Drags the wheel of [picker] a row at a time until it stands at row [index]. */
    private fun turn(picker: NumberPicker, index: Int) {
        // scrollBy has no effect on a wheel with no height, so the whole window is measured first:
        // 1080 px wide and at most 4000 px high.
        if (picker.height == 0) {   // the sheet's window is laid out on a device's frame
            val decor = picker.rootView
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            decor.layout(0, 0, 1080, decor.measuredHeight)
        }
        assertTrue(picker.height > 0)
        // Moves one pixel at a time so the wheel never skips past the target row. The 10,000 steps
        // only cap the drag: a wheel that cannot reach the row fails at the assertion below
        // instead of looping forever.
        repeat(10_000) { if (picker.value != index) picker.scrollBy(0, if (picker.value < index) -1 else 1) }
        assertEquals(index, picker.value)
    }

    /** In the work hours dialog shown last, picks the start, then the end (12-hour rows: hour, am 0 / pm 1), and saves. */
    private fun pickHours(start: Pair<Int, Int>, end: Pair<Int, Int>) {
        val hours = ShadowDialog.getLatestDialog()
        idle()
        turn(hours.findViewById(R.id.hoursPicker), start.first)
        turn(hours.findViewById(R.id.am_pm), start.second)
        tap(hours.findViewById<View>(R.id.btnNext))
        turn(hours.findViewById(R.id.hoursPicker), end.first)
        turn(hours.findViewById(R.id.am_pm), end.second)
        tap(hours.findViewById<View>(R.id.btnSave))
        idle()
    }

    @Test
    fun addANewShiftTemplateFromTheSettings() {
        val main = mainScreen()
        val templates = templatesScreen(main)
        tap(templates.requireView().findViewById<View>(R.id.btnAdd))
        val details = opened(main, TellaTorDetailsFragment::class.java)
        details.requireView().findViewById<EditText>(R.id.templateNameEditText).setText("Evening")
        tap(details.requireView().findViewById<View>(R.id.txtStartTime))
        // Rows are 12-hour: 6 pm to 10 pm, which the server stores as 18:00:00 to 22:00:00.
        pickHours(6 to 1, 10 to 1)
        tap(details.requireView().findViewById<View>(R.id.appBar).findViewById<View>(R.id.txtEdit))
        settle()

        assertTrue(server.log.contains("POST /api/shift-templates 200"))
        assertEquals(listOf("Evening"), server.shifts.templates(owner))
        waitFor { shown(main.supportFragmentManager, TellaTorDetailsFragment::class.java) == null }
        val list = templates.requireView().findViewById<RecyclerView>(R.id.rcvTelneVo)
        viewWithText({ list }, "Evening")
        // The list shows the start in 12-hour form, 6:00 for 18:00.
        viewWithText({ list }, "6:00")
        val stored = api("GET", "init/lists")
        assertTrue(stored, stored.contains("\"start_time\":\"18:00:00\"") && stored.contains("\"end_time\":\"22:00:00\""))
    }

    @Test
    fun saveThenRemoveAShiftTemplateFromTheSettings() {
        val main = mainScreenWithTemplate()
        val templates = templatesScreen(main)
        tapText({ templates.requireView() }, "Morning")
        val details = opened(main, TellaTorDetailsFragment::class.java)
        settle()

        tap(details.requireView().findViewById<View>(R.id.appBar).findViewById<View>(R.id.txtEdit))
        settle()
        assertTrue(server.log.any { it.matches(Regex("PUT /api/shift-templates/\\d+ 200")) })
        waitFor { shown(main.supportFragmentManager, TellaTorDetailsFragment::class.java) == null }

        tapText({ templates.requireView() }, "Morning")
        val again = opened(main, TellaTorDetailsFragment::class.java)
        tap(again.requireView().findViewById<View>(R.id.txtRemoveTellaTor))
        confirm()
        assertTrue(server.log.any { it.matches(Regex("DELETE /api/shift-templates/\\d+ 200")) })
        assertTrue(server.shifts.templates(owner).isEmpty())
        waitFor { shown(main.supportFragmentManager, TellaTorDetailsFragment::class.java) == null }
    }

    /** Taps the Schedule screen's "+" icon, then "add new shift". */
    private fun addNewShift(schedule: ScheduleFragment) {
        tap(schedule.binding.appBar.imgAdd)
        idle()
        tap(row(ShadowDialog.getLatestDialog().findViewById(R.id.rcvActions), 0))
        idle()
    }

    /** On the add shift screen, picks the work hours and names the shift as a template in the sheet that saves it. */
    private fun saveAsTemplate(add: AddShiftActivity, name: String, start: Pair<Int, Int>, end: Pair<Int, Int>): Dialog {
        tap(add.findViewById<View>(R.id.shiftDateTimeLayout).findViewById<View>(R.id.txtStartTime))
        pickHours(start, end)
        tap(add.findViewById<View>(R.id.btnSaveShiftAsTemplate))
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.edtAlias).setText(name)
        tap(sheet.findViewById<View>(R.id.btnSave))
        settle()
        return sheet
    }

    @Test
    fun saveANewShiftAsATemplate() {
        val main = mainScreen()
        addNewShift(scheduleTab(main))
        val add = next(main, AddShiftActivity::class.java)
        settle()
        // 2 pm to 11 pm, stored as 14:00:00 to 23:00:00.
        val sheet = saveAsTemplate(add, "Late", 2 to 1, 11 to 1)
        assertTrue(server.log.contains("POST /api/shift-templates 200"))
        assertEquals(listOf("Late"), server.shifts.templates(owner))
        waitFor { !sheet.isShowing }
        val stored = api("GET", "init/lists")
        assertTrue(stored, stored.contains("\"start_time\":\"14:00:00\"") && stored.contains("\"end_time\":\"23:00:00\""))
    }

    @Test
    fun aTemplateOfTheSameHoursIsNotSavedTwice() {
        val main = mainScreenWithTemplate()
        addNewShift(scheduleTab(main))
        val add = next(main, AddShiftActivity::class.java)
        settle()
        // 9 am to 5 pm, the same hours as the stored Morning template (09:00–17:00). The sheet
        // stays open and Morning stays the only template.
        val sheet = saveAsTemplate(add, "Day", 9 to 0, 5 to 1)
        assertEquals("A shift template with this name already exists.", sheet.findViewById<TextView>(R.id.txtError).text.toString())
        assertTrue(sheet.isShowing)
        assertEquals(listOf("Morning"), server.shifts.templates(owner))
    }

    @Test
    fun theAddShiftScreensArrowsMoveItsWeekBackAndForth() {
        val main = mainScreen()
        addNewShift(scheduleTab(main))
        val add = next(main, AddShiftActivity::class.java)
        settle()
        val week = add.findViewById<TextView>(R.id.txtDates)
        val thisWeek = week.text.toString()
        // One week back, then one forward, must give the same dates.
        tap(add, R.id.imgLeftArrow)
        assertTrue(week.text.toString() != thisWeek)
        tap(add, R.id.imgRightArrow)
        assertEquals(thisWeek, week.text.toString())
    }

    @Test
    fun aShiftWithoutDatesTimesOrMembersIsNotSent() {
        val main = mainScreen()
        addNewShift(scheduleTab(main))
        val add = next(main, AddShiftActivity::class.java)
        settle()
        tap(add.findViewById<View>(R.id.btnAddShift))
        settle()
        assertTrue(add.findViewById<View>(R.id.txtMembersErrorMessage).isShown)
        assertTrue(add.findViewById<View>(R.id.dateErrorView).isShown && add.findViewById<View>(R.id.timeErrorView).isShown)
        // No request starting with this path at all, so no shift and no publish was sent.
        assertTrue(server.log.none { it.startsWith("POST /api/shifts") })
    }

    @Test
    fun aBreakLongerThanTheShiftIsMarkedAndTheShiftNotSent() {
        val main = mainScreenWithTemplate()
        addNewShift(scheduleTab(main))
        val add = next(main, AddShiftActivity::class.java)
        settle()
        tap(add.findViewById<View>(R.id.shiftDateTimeLayout).findViewById<View>(R.id.txtStartTime))
        // A one-hour shift, 9 am to 10 am.
        pickHours(9 to 0, 10 to 0)
        tap(row(add.findViewById(R.id.rcvBreaks), 0))
        idle()
        val breakTime = ShadowDialog.getLatestDialog()
        // The break becomes 2h:30m, as asserted below, which is longer than the one-hour shift.
        turn(breakTime.findViewById(R.id.hourPicker), 2)
        tap(breakTime.findViewById<View>(R.id.txtSave))
        idle()
        annOnTheFirstDay(add)
        tap(add.findViewById<View>(R.id.btnAddShift))
        settle()
        val length = row(add.findViewById(R.id.rcvBreaks), 0).findViewById<TextView>(R.id.txtDate)
        assertEquals("Unpaid 2h:30m", length.text.toString())
        // The break's length turns this colour to mark it as longer than the shift.
        assertEquals(add.getColor(R.color.valencia), length.currentTextColor)
        assertTrue(server.log.none { it.startsWith("POST /api/shifts") })
        assertTrue(!add.isFinishing)
    }

    @Test
    fun withoutASubscriptionAddingAShiftOffersTheUpgrade() {
        // An owner without a subscription: adding a shift shows the upgrade dialog, and no screen
        // opens.
        val main = mainScreen(subscribed = false)
        addNewShift(scheduleTab(main))
        assertTrue(ShadowDialog.getLatestDialog() is FreeTrialExpiredDialog)
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
