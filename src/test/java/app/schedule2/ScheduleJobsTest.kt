package app.schedule2

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.member.progress.PublishShiftsFragment
import app.prefs.ScheduleUtils
import com.solvinia.jallalin.BackendTest
import com.solvinia.jallalin.R
import com.solvinia.jallalin.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ScheduleJobsTest : BackendTest() {

    private val owner = "ann@shop.example"

    /** Opens the Schedule tab of the main screen and returns its fragment. */
    private fun scheduleTab(main: MainActivity): ScheduleFragment {
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        settle()
        return main.supportFragmentManager.fragments.filterIsInstance<ScheduleFragment>().single()
    }

    /** Shows one of the Schedule screen's tabs: 0 all shifts, 1 open shifts, 2 my shifts. */
    private fun ScheduleFragment.select(index: Int) {
        binding.viewPager.setCurrentItem(index, false)
        settle()
    }

    private fun monday() = LocalDate.parse(ScheduleUtils.getCurrentWeekRange().first)

    /** The names on the week's shifts that the All shifts tab lists. */
    private fun allShiftNames(schedule: ScheduleFragment) =
        schedule.viewModel.getSchedules().value?.schedules.orEmpty().filterNotNull().flatMap { it.allShifts }.map { it.shift?.name }

    /** The Schedule tab showing this week, which holds the given shifts of the owner (member null: an open shift). */
    private fun weekWith(vararg shifts: Pair<String?, Boolean>): ScheduleFragment {
        val main = mainScreen()
        shifts.forEachIndexed { day, (member, published) ->
            server.shifts.add(owner, member, monday().plusDays(day.toLong()).toString(), "09:00", "17:00", published)
        }
        return scheduleTab(main).also { schedule -> waitFor { allShiftNames(schedule).size == shifts.size } }
    }

    /** Lays out the rows of a dialog's list so that they can be tapped. */
    private fun row(list: RecyclerView, index: Int): View {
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

    /** The views under [root] whose text is [text]. */
    private fun withText(root: View, text: String): List<View> =
        if (root is ViewGroup) (0 until root.childCount).flatMap { withText(root.getChildAt(it), text) }
        else listOf(root).filter { it is TextView && it.text.toString() == text && it.isShown }

    /** Waits for a view with [text] under [root] to be laid out (frames run as the clock moves), then taps it. */
    private fun tapText(root: () -> View, text: String) {
        repeat(300) {
            withText(root(), text).firstOrNull()?.let { return tap(it) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        throw AssertionError("nothing shows $text")
    }

    /** Taps the positive button of the confirmation dialog shown last. */
    private fun confirm() {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        idle()
        tap(dialog.findViewById<View>(R.id.btnSubmit))
        settle()
    }

    @Test
    fun browseTheWeekAllOpenAndMyShifts() {
        val main = mainScreen()
        server.shifts.add(owner, owner, monday().toString(), "09:00", "17:00", true)
        server.shifts.add(owner, null, monday().plusDays(7).toString(), "18:00", "22:00", true)
        val schedule = scheduleTab(main)
        waitFor { allShiftNames(schedule) == listOf("ann") }
        schedule.select(2)
        waitFor { schedule.viewModel.getSchedulesLoad().value?.shiftsCount == 1 }

        schedule.select(1)
        assertEquals(0, schedule.viewModel.getSchedulesSecondary().value?.shiftsCount)

        // the next week, on the tab shown, then on All shifts
        schedule.binding.weekCalendar.nextWeek()
        waitFor { schedule.viewModel.getSchedulesSecondary().value?.periodFrom == monday().plusDays(7).toString() }
        assertEquals(1, schedule.viewModel.getSchedulesSecondary().value?.shiftsCount)
        schedule.select(0)
        waitFor { allShiftNames(schedule) == listOf("Open shift") }
        // opening the schedule never changes it
        assertTrue(server.log.none { it.contains("clear") })
    }

    @Test
    fun publishTheWeeksUnpublishedShifts() {
        val schedule = weekWith(owner to false, null to false)
        val publishAll = schedule.childFragmentManager.fragments.filterIsInstance<PublishShiftsFragment>()
            .first { it.isResumed }.requireView().findViewById<View>(R.id.btnPublishAllShifts)
        waitFor { publishAll.visibility == View.VISIBLE }
        tap(publishAll)
        confirm()
        waitFor { !server.shifts.stored().contains("\"published\":false") }
        assertTrue(server.log.contains("POST /api/shifts/publish 200"))
        waitFor { publishAll.visibility != View.VISIBLE }
    }

    @Test
    fun clearUnpublishedThenMarkAllOpenThenClearTheWeek() {
        val schedule = weekWith(owner to true, owner to false)
        action(schedule, 3)
        confirm()
        waitFor { allShiftNames(schedule) == listOf("ann") }
        assertTrue(server.shifts.stored().contains("\"published\":true") && !server.shifts.stored().contains("\"published\":false"))

        action(schedule, 4)
        confirm()
        waitFor { allShiftNames(schedule) == listOf("Open shift") }

        action(schedule, 2)
        confirm()
        waitFor { allShiftNames(schedule).isEmpty() }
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
        assertTrue(server.shifts.mailedSchedules().contains("\"shifts\":2"))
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
        tapText({ sheet.window!!.decorView }, "8.00")
        assertTrue(server.log.any { it.matches(Regex("GET /api/shifts/\\d+/details 200")) })
    }

    @Test
    fun publishOneOpenShiftFromItsDetails() {
        val schedule = weekWith(null to false)
        tapText({ schedule.requireView() }, "Open shift")
        settle()
        val sheet = ShadowDialog.getLatestDialog()
        waitFor { sheet.findViewById<TextView>(R.id.btnPublish).text == "publish" }
        tap(sheet.findViewById<View>(R.id.btnPublish))
        confirm()
        waitFor { server.shifts.stored().contains("\"published\":true") }
        assertTrue(server.log.any { it.matches(Regex("POST /api/shifts/\\d+/publish 200")) })
    }
}
