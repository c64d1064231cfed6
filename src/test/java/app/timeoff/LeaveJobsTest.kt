/*
 * Drives the app's time-off request, time-off type and availability screens under Robolectric
 * while the test server answers the API, then checks each outcome both on screen and through
 * direct HTTP calls. Each test builds the main screen first, seeds data through `call` with a
 * bearer token, and then walks the UI through helpers. Those helpers switch to the More tab, tap a
 * row, and wait until the next fragment is added and has a view. Sent requests are confirmed by
 * matching lines such as "POST /api/... 200" in `server.log`. Where a screen caches lists at
 * start-up, a second `MainActivity` is built after seeding so that it loads the new data.
 */
package app.timeoff

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.shawnlin.numberpicker.NumberPicker
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.availability.MyAvailabilityFragment
import app.binding.AddEditAvailabilityBinding
import app.binding.FragmentAvailabilityDetailsBinding
import app.period.picker.AddAvailabilityFragment
import ui.availability.AvailabilityDetailFragment
import app.binding.FragmentMyProfileBinding
import app.profile.UserSettingsFragment
import app.timeoff4.MyTimeOffRequestsFragment
import com.solvinia.jallalin.ui.more.myAvailability.availabilityDetails.AvailabilityDetailsActivity
import org.robolectric.Robolectric
import androidx.databinding.DataBindingUtil
import app.binding.FragmentSettingsBinding
import app.binding.MoreBinding
import app.more.MoreFragment
import app.schedule.DashboardScheduledClockInFragment
import notifications.NotificationsFragment
import app.settings.ui.SettingsFragment
import app.timeoff5.TimeOffListFragment
import app.timeoff6.RequestTimeOffFragment
import app.timeoff7.TimeOffDetailsFragment
import app.ui.teamtimeoff.TeamTimeOffRequestsFragment
import bralalix.CoversRequestListFragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.tabs.TabLayout
import com.solvinia.jallalin.BackendTest
import com.solvinia.jallalin.R
import com.solvinia.jallalin.ui.main.activity.MainActivity
import obmelio.ObmeLioFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL

/** Requests lists, time off requests and types, availability; against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LeaveJobsTest : BackendTest() {

    /**
     * Shared Jackson mapper for reading JSON replies. `path` returns a missing node instead of
     * null, so a reply of the wrong shape fails an assertion rather than throwing.
     */
    private val json = ObjectMapper()

    /**
     * Seeds one request by the invited member (Jan 7) and one by the owner (Jan 14). The team tab
     * must show the member's pending request, and the "my requests" tab must show only the
     * owner's.
     */
    @Test
    fun theTeamRequestsTabListsAMembersRequest() {
        val main = mainScreen()
        val owner = token("ann@shop.example", "secret1")
        val type = typeOf(owner, "Vacation")
        requestTimeOff(member(owner), type, "2030-01-07")
        requestTimeOff(owner, type, "2030-01-14")

        val team = openTeamRequests(main)
        waitFor { "Bob" in texts(team.requireView()) }
        assertTrue("Pending" in texts(team.requireView()))

        // the "my requests" tab lists only my own
        find<CoversRequestListFragment>(main)!!.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // The tab's fragment is created lazily, so wait for its view before reading its list.
        waitFor { find<MyTimeOffRequestsFragment>(main)?.view != null }
        val mine = find<MyTimeOffRequestsFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Exactly one row proves the member's request is filtered out of the owner's own list; its
        // first three texts are the owner's name, the type and the date.
        waitFor { mine.childCount == 1 }
        assertEquals(listOf("ann", "Vacation", "2030-01-14"), texts(mine).take(3))
    }

    /**
     * A member's request opened by the owner as manager; Approve then the dialog's confirm must
     * send the accept call and leave the request Accepted on the server.
     */
    @Test
    fun aManagerAcceptsAMembersRequestFromItsDetails() {
        val main = mainScreen()
        val owner = token("ann@shop.example", "secret1")
        val id = requestTimeOff(member(owner), typeOf(owner, "Vacation"), "2030-01-07")
        val details = openRequest(main, id)
        // Waiting for the type in the detail rows makes sure the request has loaded before Approve
        // is tapped.
        waitFor { "Vacation" in rowTexts(details.requireView().findViewById(R.id.rcvDetails)) }

        tap(details.requireView().findViewById(R.id.btnApprove))
        confirm()

        waitFor { "POST /api/time-off-requests/$id/accept 200" in server.log }
        assertEquals("Accepted", status(owner, id))
    }

    /**
     * The request is rejected through the API after its details are on screen, so the screen still
     * offers Approve. Accepting then gets a 423 and must show the "Time off not available" sheet,
     * while the server keeps the request Rejected.
     */
    @Test
    fun aRequestAnsweredMeanwhileShowsTheNotAvailableSheet() {
        val main = mainScreen()
        val owner = token("ann@shop.example", "secret1")
        val id = requestTimeOff(member(owner), typeOf(owner, "Vacation"), "2030-01-07")
        val details = openRequest(main, id)
        call("POST", "time-off-requests/$id/reject", owner)

        tap(details.requireView().findViewById(R.id.btnApprove))
        confirm()

        waitFor { "POST /api/time-off-requests/$id/accept 423" in server.log }
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true &&
            "Time off not available" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        assertEquals("Rejected", status(owner, id))
    }

    /**
     * Same path as accepting, but through Reject; the reject call must succeed and the status read
     * back must be Rejected.
     */
    @Test
    fun aManagerRejectsAMembersRequest() {
        val main = mainScreen()
        val owner = token("ann@shop.example", "secret1")
        val id = requestTimeOff(member(owner), typeOf(owner, "Vacation"), "2030-01-07")
        val details = openRequest(main, id)

        tap(details.requireView().findViewById(R.id.btnReject))
        confirm()

        waitFor { "POST /api/time-off-requests/$id/reject 200" in server.log }
        assertEquals("Rejected", status(owner, id))
    }

    /**
     * Creates a type from the settings list without touching its paid/unpaid picker, so the saved
     * label must be "Paid". It then reopens the type from the list, renames it and sets the picker
     * to 0.
     */
    @Test
    fun addATimeOffTypeFromTheCompanySettings() {
        val main = mainScreen()
        val list = openTimeOffTypes(main)

        tap(list.requireView().findViewById(R.id.addTimeOffLayout))
        waitFor { find<TimeOffDetailsFragment>(main)?.view != null }
        val details = find<TimeOffDetailsFragment>(main)!!.requireView()
        details.findViewById<EditText>(R.id.nameEditText).setText("Vacation")
        tap(details.findViewById<View>(R.id.appBar).findViewById(R.id.txtEdit))

        waitFor { "POST /api/time-offs 200" in server.log }
        // The new type is read back from `init/lists` under `time_offs`; its id is reused below to
        // match the PUT line in the log.
        val types = json.readTree(call("GET", "init/lists", token("ann@shop.example", "secret1")).second).path("time_offs")
        assertEquals("Vacation", types.path(0).path("name").asText())
        assertEquals("Paid", types.path(0).path("type_label").asText())

        // edit it from the list: renamed, unpaid
        waitFor { find<TimeOffDetailsFragment>(main) == null }
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rcvTimeOffCodes)
        waitFor { rows.childCount == 1 && "Vacation" in texts(rows) }
        tap(rows.getChildAt(0))
        waitFor { find<TimeOffDetailsFragment>(main)?.view != null }
        val edit = find<TimeOffDetailsFragment>(main)!!.requireView()
        edit.findViewById<EditText>(R.id.nameEditText).setText("Sick leave")
        // Tapping the type item shows the picker. Value 0 is asserted below to save as "Unpaid".
        tap(edit.findViewById(R.id.timeOffTypeItem))
        edit.findViewById<NumberPicker>(R.id.typePicker).value = 0
        tap(edit.findViewById<View>(R.id.appBar).findViewById(R.id.txtEdit))

        waitFor { "PUT /api/time-offs/${types.path(0).path("id").asInt()} 200" in server.log }
        val edited = json.readTree(api("GET", "init/lists")).path("time_offs")
        // A size of 1 shows the edit replaced the type in place rather than adding a second one.
        assertEquals(listOf(1, "Sick leave", "Unpaid"), listOf(edited.size(), edited.path(0).path("name").asText(), edited.path(0).path("type_label").asText()))
        waitFor { find<TimeOffDetailsFragment>(main) == null && "Sick leave" in texts(rows) }
    }

    /**
     * Adds "Vacation", then tries "vacation". The second save must be refused on the client, so
     * the check ignores case and the log holds one POST only.
     */
    @Test
    fun aTimeOffTypeNamedAsAnotherIsRefusedBeforeAnyCall() {
        val main = mainScreen()
        val list = openTimeOffTypes(main)
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rcvTimeOffCodes)
        for (name in listOf("Vacation", "vacation")) {
            tap(list.requireView().findViewById(R.id.addTimeOffLayout))
            waitFor { find<TimeOffDetailsFragment>(main)?.view != null }
            val details = find<TimeOffDetailsFragment>(main)!!.requireView()
            details.findViewById<EditText>(R.id.nameEditText).setText(name)
            tap(details.findViewById<View>(R.id.appBar).findViewById(R.id.txtEdit))
            // Only the first save closes the form; the refused second one leaves the form open, so
            // there is nothing to wait for after it.
            if (name == "Vacation") waitFor { find<TimeOffDetailsFragment>(main) == null && "Vacation" in texts(rows) }
        }

        shows(main, "A time off type with this name already exists.")
        // The trailing space in the prefix counts only the create call, not paths that continue
        // after "time-offs".
        assertEquals(1, server.log.count { it.startsWith("POST /api/time-offs ") })
    }

    /**
     * Edits the owner's own request. The form must come up already filled, with its type shown,
     * before the note is changed and sent as a PUT.
     */
    @Test
    fun editMyRequestFromItsDetails() {
        mainScreen()
        val owner = token("ann@shop.example", "secret1")
        val id = requestTimeOff(owner, typeOf(owner, "Vacation"), "2030-01-07")
        // the app starts again (as on its reload) and lists the new type
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        val details = openRequest(main, id, mine = true)

        tap(details.requireView().findViewById<View>(R.id.appBar).findViewById(R.id.txtEdit))
        // Waiting on the type text shows the form has been filled from the request; sending before
        // that could overwrite it with empty fields.
        waitFor { find<RequestTimeOffFragment>(main)?.view?.findViewById<TextView>(R.id.txtSetType)?.text.toString() == "Vacation" }
        val form = find<RequestTimeOffFragment>(main)!!.requireView()
        form.findViewById<EditText>(R.id.etNotes).setText("Dentist")
        tap(form.findViewById<View>(R.id.sendRequest))

        waitFor { "PUT /api/time-off-requests/$id 200" in server.log }
        assertEquals("Dentist", json.readTree(call("GET", "time-off-requests/$id", owner).second).path("note").asText())
    }

    /**
     * Sends a new all-day request through the form. The owner's own list read from the API must
     * then hold it with the type name and a Pending status.
     */
    @Test
    fun requestTimeOffFromTheMoreTab() {
        val (main, owner) = mainWithVacationType()
        sendAllDayRequest(openNewRequest(main))

        waitFor { "POST /api/time-off-requests 200" in server.log }
        val mine = json.readTree(call("GET", "time-off-requests?type=my&page=1", owner).second).path("items")
        assertEquals("Vacation", mine.path(0).path("time_off_name").asText())
        assertEquals("Pending", mine.path(0).path("header_status").path("text").asText())
    }

    /**
     * Sends two all-day requests for the same day. The second must get a 409, show the conflict
     * bar, and open a sheet that lists the clashing Vacation entry for that date.
     */
    @Test
    fun aSecondRequestForTheSameDayShowsTheConflictAndItsSheet() {
        val (main, owner) = mainWithVacationType()
        sendAllDayRequest(openNewRequest(main))
        // The first form must close before the second is opened, so `find` returns the new form
        // and not the old one.
        waitFor { "POST /api/time-off-requests 200" in server.log && find<RequestTimeOffFragment>(main) == null }
        // The day the first request was saved on is read back, because the sheet lists the clash
        // as "Vacation <day>".
        val day = json.readTree(call("GET", "time-off-requests?type=my&page=1", owner).second).path("items").path(0).path("date").asText()
        val form = openNewRequest(main)

        sendAllDayRequest(form)

        waitFor { "POST /api/time-off-requests 409" in server.log }
        val bar = form.findViewById<View>(R.id.linearOverlapError)
        waitFor { bar.isShown }
        assertEquals(listOf("Time off conflict", "View existing entries"), texts(bar))
        tap(bar)
        val sheet = latestDialog()
        val clashes = sheet.findViewById<RecyclerView>(R.id.rcvOverlaps)
        waitFor { texts(clashes).containsAll(listOf("Time off", "Vacation $day")) }
        tap(sheet.findViewById(R.id.btnCancel))
        waitFor { !sheet.isShowing }
    }

    /**
     * With no date and no type picked, tapping send must show both error views at once, checked
     * without waiting, and no request may reach the server.
     */
    @Test
    fun anEmptyRequestIsRefusedBeforeAnyCall() {
        val form = openNewRequest(mainScreen())

        tap(form.findViewById<View>(R.id.sendRequest))

        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.dateErrorView).visibility)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.typeErrorView).visibility)
        assertTrue(server.log.none { it.startsWith("POST /api/time-off-requests") })
    }

    /**
     * The owner cancels their own request from its details. The app is rebuilt after seeding, as
     * in the edit test, before the request is opened.
     */
    @Test
    fun cancelMyRequestFromItsDetails() {
        mainScreen()
        val owner = token("ann@shop.example", "secret1")
        val id = requestTimeOff(owner, typeOf(owner, "Vacation"), "2030-01-07")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        val details = openRequest(main, id, mine = true)

        tap(details.requireView().findViewById(R.id.btnCancel))
        confirm()

        waitFor { "POST /api/time-off-requests/$id/cancel 200" in server.log }
        assertEquals("Cancelled", status(owner, id))
    }

    /**
     * Seeds one all-day entry with `prefer_to_work` false, which the list shows as "Unavailable".
     * The entry is then deleted from its details, and a refresh must show the empty-list layout.
     */
    @Test
    fun myAvailabilityListsWhatIsSaved() {
        val main = mainScreen()
        call("POST", "availabilities", token("ann@shop.example", "secret1"),
            """{"dates":["2030-01-07"],"prefer_to_work":false,"all_day":true,"repeats":false}""")

        val list = openMyAvailability(main)

        waitFor { "Unavailable" in texts(list.requireView()) }

        // removed from its details, it leaves the list
        val id = json.readTree(api("GET", "availabilities")).path(1).path("availability").path("id").asInt()
        tap(list.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1))
        // Details wire their buttons only after loading, so the Reject button is tapped only once
        // it has a click listener.
        waitFor { find<AvailabilityDetailFragment>(main)?.view?.findViewById<View>(R.id.btnReject)?.hasOnClickListeners() == true }
        waitFor { "Does not repeat" in rowTexts(find<AvailabilityDetailFragment>(main)!!.requireView().findViewById(R.id.rcvDetails)) }
        tap(find<AvailabilityDetailFragment>(main)!!.requireView().findViewById<View>(R.id.btnReject))
        confirm()

        waitFor { "DELETE /api/availabilities/$id 200" in server.log }
        waitFor { find<AvailabilityDetailFragment>(main) == null }
        assertEquals("[]", api("GET", "availabilities"))
        // The list does not reload on its own after the delete, so a pull-to-refresh is triggered
        // before checking for the empty layout.
        refresh(list)
        waitFor { list.requireView().findViewById<View>(R.id.noItemsLayout).visibility == View.VISIBLE }
    }

    @Test
    fun addEditAndRemoveAWeeklyUnavailability() {
        // the period sheet measures its screen: the main screen has a display, as on a device
        System.setProperty("robolectric.createActivityContexts", "true")
        // The property is cleared in `finally`, so activities built later, in this or other tests,
        // do not get activity contexts even if setup throws.
        val main = try { mainScreen() } finally { System.clearProperty("robolectric.createActivityContexts") }
        val list = openMyAvailability(main)
        tap(list.requireView().findViewById<View>(R.id.header).findViewById(R.id.plusIcon))
        val form = availabilityForm(main)

        // The week row is built after the form lays out. Days 1 and 3 become the two dates
        // asserted after saving.
        waitFor { form.weekCalendar.childCount == 7 }
        tap(form.weekCalendar.getChildAt(1))
        tap(form.weekCalendar.getChildAt(3))
        tap(form.secondRadio)
        // The time dialog's Next then Save keep its default start and end times, which are
        // asserted below as 09:00 to 17:00.
        tap(form.txtStartTime)
        tap(latestDialog().findViewById<View>(R.id.btnNext))
        tap(latestDialog().findViewById<View>(R.id.btnSave))
        tap(form.allDaySwitch)
        tap(form.txtSetPeriod)
        val periods = latestDialog().findViewById<RecyclerView>(R.id.daysRecycler)
        // The period list is scrolled so the "Every week" row is laid out before the code looks
        // for it among the visible children.
        periods.scrollToPosition(1)
        waitFor { (0 until periods.childCount).any { "Every week" in texts(periods.getChildAt(it)) } }
        tap((0 until periods.childCount).map { periods.getChildAt(it) }.first { "Every week" in texts(it) })
        tap(latestDialog().findViewById<View>(R.id.actionDialogButton))
        tap(form.btnAddAvailability)

        waitFor { "POST /api/availabilities 200" in server.log }
        waitFor { find<AddAvailabilityFragment>(main) == null }
        val id = json.readTree(api("GET", "availabilities")).path(1).path("availability").path("id").asInt()
        val saved = json.readTree(api("GET", "availabilities/$id/edit"))
        assertEquals(2, saved.path("dates").size())
        // After "Every week" is chosen, the saved entry's period is asserted to be 1, with both
        // picked days and `prefer_to_work` false from the second radio button.
        assertEquals(listOf(false, "09:00:00", "17:00:00", 1), listOf(saved.path("prefer_to_work").asBoolean(),
            saved.path("start_time").asText(), saved.path("end_time").asText(), saved.path("period").asInt()))
        refresh(list)
        waitFor { "09:00:00 - 17:00:00, repeats every week" in texts(list.requireView()) }

        // edit: from the list's row to its details, then their Edit; prefer to work, from 10:00
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        tap(rows.getChildAt(1))
        waitFor { find<AvailabilityDetailFragment>(main)?.view?.findViewById<View>(R.id.btnReject)?.hasOnClickListeners() == true }
        val details = find<AvailabilityDetailFragment>(main)!!.requireView()
        // Edit is reached through the details' data binding, because the details view is taken
        // from the fragment rather than from the activity's layout.
        tap(DataBindingUtil.getBinding<FragmentAvailabilityDetailsBinding>(details)!!.appBar.txtEdit)
        val edit = availabilityForm(main)
        waitFor { edit.weekCalendar.childCount == 7 }
        tap(edit.firstRadio)
        tap(edit.txtStartTime)
        // the hours wheel turns to 10, telling its listener as a fling does
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(latestDialog().findViewById<NumberPicker>(R.id.hoursPicker), 10, true)
        tap(latestDialog().findViewById<View>(R.id.btnSave))
        tap(edit.appBar.txtEdit)

        waitFor { "PUT /api/availabilities/$id 200" in server.log }
        val edited = json.readTree(api("GET", "availabilities/$id/edit"))
        assertEquals(listOf(true, "10:00:00", "17:00:00", 2), listOf(edited.path("prefer_to_work").asBoolean(),
            edited.path("start_time").asText(), edited.path("end_time").asText(), edited.path("dates").size()))
        waitFor { "10:00:00 - 17:00:00, repeats every week" in texts(details) }

        // remove, from the edit form: the form and the details close back to the list
        waitFor { find<AddAvailabilityFragment>(main) == null }
        tap(DataBindingUtil.getBinding<FragmentAvailabilityDetailsBinding>(details)!!.appBar.txtEdit)
        val again = availabilityForm(main)
        // The remove button appears only on a form opened for an existing entry, once it has
        // loaded.
        waitFor { again.btnRemoveAvailability.visibility == View.VISIBLE }
        tap(again.btnRemoveAvailability)
        confirm()

        waitFor { "DELETE /api/availabilities/$id 200" in server.log }
        waitFor { find<AddAvailabilityFragment>(main) == null && find<AvailabilityDetailFragment>(main) == null }
        assertEquals("[]", api("GET", "availabilities"))
        refresh(list)
        waitFor { list.requireView().findViewById<View>(R.id.noItemsLayout).visibility == View.VISIBLE }
    }

    @Test
    fun anAvailabilityWithoutDaysTimesOrPeriodIsRefusedBeforeAnyCall() {
        val list = openMyAvailability(mainScreen())
        tap(list.requireView().findViewById<View>(R.id.header).findViewById(R.id.plusIcon))
        val form = availabilityForm(list.requireActivity() as MainActivity)

        tap(form.allDaySwitch)
        tap(form.btnAddAvailability)

        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(form.dateErrorView.visibility, form.timeErrorView.visibility, form.periodErrorView.visibility))
        assertTrue(server.log.none { it.startsWith("POST /api/availabilities") })
    }

    /**
     * The invited member saves an availability, and the owner rejects it from its notification.
     * The rejection must reach the server, and the separate details activity must finish.
     */
    @Test
    fun aManagerRejectsAMembersAvailabilityFromItsNotification() {
        val main = mainScreen()
        val owner = token("ann@shop.example", "secret1")
        val bob = member(owner)
        call("POST", "availabilities", bob, """{"dates":["2030-01-07"],"prefer_to_work":true,"all_day":true,"repeats":false}""")
        // The id is read from the member's own list at index 1, the same index the notification
        // row uses below.
        val id = json.readTree(call("GET", "availabilities", bob).second).path(1).path("availability").path("id").asInt()

        // The dashboard's menu icon opens the notifications list.
        tap(find<DashboardScheduledClockInFragment>(main)!!.requireView().findViewById(R.id.menuDashboard))
        waitFor { find<NotificationsFragment>(main)?.view != null }
        val list = find<NotificationsFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.rcvNotifications)
        // Row 1 is tapped, so at least two rows must be laid out first.
        waitFor { list.childCount > 1 }
        tap(list.getChildAt(1))
        val details = next(main, AvailabilityDetailsActivity::class.java)
        waitFor { "Bob" in texts(details.window.decorView) }
        waitFor { "Does not repeat" in rowTexts(details.findViewById(R.id.rcvDetails)) }
        tap(details, R.id.btnReject)
        confirm()

        waitFor { "POST /api/availabilities/$id/reject 200" in server.log }
        assertEquals("Rejected", json.readTree(call("GET", "availabilities/$id", owner).second).path("title").asText())
        waitFor { details.isFinishing }
    }

    // ---- helpers ----

    /** Opens my availability from my profile (More tab, first row). */
    private fun openMyAvailability(main: MainActivity): MyAvailabilityFragment {
        tap(moreRows(main).menuRow1.root)
        waitFor { find<UserSettingsFragment>(main)?.view != null }
        val profile = find<UserSettingsFragment>(main)!!
        // The profile keeps its binding in a private field, so reflection reads it to reach the
        // availability row.
        val binding = UserSettingsFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(profile) as FragmentMyProfileBinding
        // The row gets its click listener only after the profile has loaded; a tap before then
        // would do nothing.
        waitFor { binding.availabilityRow.rootLayout.hasOnClickListeners() }
        tap(binding.availabilityRow.rootLayout)
        waitFor { find<MyAvailabilityFragment>(main)?.view != null }
        return find<MyAvailabilityFragment>(main)!!
    }

    /**
     * Waits for the add/edit availability form and returns its data binding, so fields are reached
     * by name instead of by id lookups.
     */
    private fun availabilityForm(main: MainActivity): AddEditAvailabilityBinding {
        waitFor { find<AddAvailabilityFragment>(main)?.view != null }
        return DataBindingUtil.getBinding(find<AddAvailabilityFragment>(main)!!.requireView())!!
    }

    /** Pulls the list down, as a user refreshes it. */
    private fun refresh(list: MyAvailabilityFragment) {
        // Reflection reads the layout's private listener and calls `onRefresh` on it. This runs
        // the same reload a pull gesture would, without simulating touches.
        val swipe = list.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The texts of [list]'s rows, once a frame has laid them out. */
    private fun rowTexts(list: RecyclerView): List<String> {
        // Runs main-looper work due within 20 ms, so rows posted for the next frame are bound
        // before their texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return texts(list)
    }

    /**
     * The dialog is taken when this is called, and the code then waits until it is showing before
     * returning it.
     */
    private fun latestDialog(): android.app.Dialog = ShadowDialog.getLatestDialog().also { d -> waitFor { d.isShowing } }

    /** Signs the owner up and adds the type "Vacation"; the app starts again (as on its reload) and stores it, its screen with a display, as on a device. */
    private fun mainWithVacationType(): Pair<MainActivity, String> {
        mainScreen()
        val owner = token("ann@shop.example", "secret1")
        typeOf(owner, "Vacation")
        System.setProperty("robolectric.createActivityContexts", "true")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        System.clearProperty("robolectric.createActivityContexts")
        return main to owner
    }

    /** Picks the fourth day of the week, all day, and the first type on [form], then sends it. */
    private fun sendAllDayRequest(form: View) {
        // Picks day 3 of the seven-day week row, then sets the switch directly rather than tapping
        // it, so the result is "on" whatever its start state.
        val calendar = form.findViewById<ViewGroup>(R.id.weekCalendar)
        waitFor { calendar.childCount == 7 }
        tap(calendar.getChildAt(3))
        form.findViewById<CompoundButton>(R.id.allDaySwitch).isChecked = true
        // The hours dialog is saved as shown before the type dialog is opened. Each dialog is
        // taken as the latest one just after its own tap.
        tap(form.findViewById<View>(R.id.txtHours))
        tap(latestDialog().findViewById<View>(R.id.txtSave))
        tap(form.findViewById<View>(R.id.txtSetType))
        val types = latestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { types.childCount > 0 }
        // The type dialog's first row is chosen and confirmed with its action button; in these
        // tests the only type is "Vacation".
        tap(types.getChildAt(0))
        tap(latestDialog().findViewById<View>(R.id.btnAction))
        tap(form.findViewById<View>(R.id.sendRequest))
    }

    /** Opens the form of a new time-off request from the More tab. */
    private fun openNewRequest(main: MainActivity): View {
        // Row 8 of the More tab opens the request form; its root view is returned for id lookups.
        tap(moreRows(main).menuRow8.root)
        waitFor { find<RequestTimeOffFragment>(main)?.view != null }
        return find<RequestTimeOffFragment>(main)!!.requireView()
    }

    /**
     * Sends an HTTP request to the test server and returns the status code with the body. `path`
     * is appended to `server.url()` as given, so the paths here have no leading slash.
     */
    private fun call(method: String, path: String, token: String?, body: String? = null): Pair<Int, String> {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            // `doOutput` must be set before the output stream is opened, or the body cannot be
            // written.
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = c.responseCode
        // For codes of 400 and above, `HttpURLConnection` throws from `inputStream`, so the error
        // stream is read instead. This lets tests see bodies of 409 and 423 replies.
        return code to (if (code < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }


    /** Invites Bob as an employee of the owner's company; returns his token. */
    private fun member(owner: String): String {
        call("POST", "invites", owner, """{"invites":[{"index":0,"name":"Bob","email":"bob@shop.example"}]}""")
        server.accounts.followEmailLink("bob@shop.example", "secret2")
        return token("bob@shop.example", "secret2")
    }

    /**
     * Creates a type as the owner with `"type":1` and returns the id from the reply.
     */
    private fun typeOf(owner: String, name: String): Int =
        json.readTree(call("POST", "time-offs", owner, """{"name":"$name","type":1}""").second).path("id").asInt()

    /**
     * Posts one all-day request, then takes the id of the first item on page 1 of the caller's own
     * list. This matches only while that caller has a single request, as each test here does.
     */
    private fun requestTimeOff(token: String, type: Int, date: String): Int {
        call("POST", "time-off-requests", token, """{"dates":["$date"],"all_day":true,"hours":"8","time_off_id":$type}""")
        return json.readTree(call("GET", "time-off-requests?type=my&page=1", token).second).path("items").path(0).path("id").asInt()
    }

    /**
     * Reads a request's status text from its `header_status`, such as Pending, Accepted, Rejected
     * or Cancelled in these tests.
     */
    private fun status(token: String, id: Int): String =
        json.readTree(call("GET", "time-off-requests/$id", token).second).path("header_status").path("text").asText()

    /**
     * Flattens the fragment tree depth-first, each fragment followed by its child fragments, so
     * nested tab and pager fragments are found too.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Among added fragments of type T, returns the last one in that order. A screen pushed later
     * thus wins over an older one of the same type, and a removed one still held in a manager's
     * list is skipped.
     */
    private inline fun <reified T : Fragment> find(main: MainActivity): T? =
        all(main.supportFragmentManager).filterIsInstance<T>().lastOrNull { it.isAdded }

    private fun moreRows(main: MainActivity): MoreBinding {
        // Page 3 of the bottom pager is the More tab; its fragment is waited for and its data
        // binding returned.
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 3
        waitFor { find<MoreFragment>(main)?.view != null }
        return DataBindingUtil.getBinding(find<MoreFragment>(main)!!.requireView())!!
    }

    /**
     * Opens the requests screen from More row 3. When `mine` is set, it turns the inner pager to
     * page 1 and waits for the own-requests fragment instead of the team one.
     */
    private fun openTeamRequests(main: MainActivity, mine: Boolean = false): TeamTimeOffRequestsFragment {
        tap(moreRows(main).menuRow3.root)
        waitFor { find<CoversRequestListFragment>(main)?.view != null }
        val type = if (mine) MyTimeOffRequestsFragment::class.java else TeamTimeOffRequestsFragment::class.java
        if (mine) find<CoversRequestListFragment>(main)!!.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        waitFor { all(main.supportFragmentManager).any { it.javaClass == type && it.view != null } }
        return all(main.supportFragmentManager).first { it.javaClass == type } as TeamTimeOffRequestsFragment
    }

    /** Opens request [id] from the team list, as a manager taps its row. */
    private fun openRequest(main: MainActivity, id: Int, mine: Boolean = false): ObmeLioFragment {
        val team = openTeamRequests(main, mine)
        val list = team.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Both the adapter count and the laid-out children are checked, because rows may be
        // counted before they are attached.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        // The first row is tapped, so this relies on the wanted request being listed first.
        tap(list.getChildAt(0))
        // Team requests show Approve and the caller's own show Cancel, so either button becoming
        // visible means the details have loaded.
        waitFor { find<ObmeLioFragment>(main)?.view?.findViewById<View>(R.id.btnApprove)?.visibility == View.VISIBLE ||
            find<ObmeLioFragment>(main)?.view?.findViewById<View>(R.id.btnCancel)?.visibility == View.VISIBLE }
        return find<ObmeLioFragment>(main)!!
    }

    /** Taps the positive button of the confirmation dialog shown last. */
    private fun confirm() {
        // The dialog is taken before waiting, so the wait is on that dialog and not on one opened
        // later.
        val dialog = ShadowDialog.getLatestDialog()
        waitFor { dialog.isShowing }
        tap(dialog.findViewById<View>(R.id.btnSubmit))
    }

    /**
     * Goes More row 7, then settings, then its sixth item, and returns the time-off types list
     * once its view exists.
     */
    private fun openTimeOffTypes(main: MainActivity): TimeOffListFragment {
        tap(moreRows(main).menuRow7.root)
        waitFor { find<SettingsFragment>(main)?.view != null }
        val settings = find<SettingsFragment>(main)!!
        tap(DataBindingUtil.getBinding<FragmentSettingsBinding>(settings.requireView())!!.sixthItem.rootLayout)
        waitFor { find<TimeOffListFragment>(main)?.view != null }
        return find<TimeOffListFragment>(main)!!
    }
}
