/*
 * Robolectric tests cover the More tab, the company settings, profile and e-mail changes,
 * passwords, the help page, locations, the time zone, the avatar, the 12/24-hour switch,
 * push-token registration and deactivation. Navigation runs through chained helpers: more selects
 * pager page 3, settings taps a More row, accountSettings and the profile helpers tap rows further
 * down, and opened waits until the child fragment of the wanted type has a view. binding takes
 * each screen's data binding from its root view, so the tests can reach fields by name. Effects
 * are checked with served, which matches whole server.log lines of the form method, path, status,
 * with api reads, or with reloaded, which builds a new MainActivity and waits for the next
 * start-data load before the read-back.
 */
package app.settings

import androidx.viewpager2.widget.ViewPager2
import android.provider.Settings as SystemSettings
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.accountsettings.AccountSettingsFragment
import app.alerts.AlertPreferencesFragment
import app.binding.ChangeEmailBinding
import app.binding.FragmentMyProfileBinding
import app.binding.FragmentSettingsBinding
import app.binding.LocationsFragmentBinding
import app.binding.MoreBinding
import app.binding.OvertimeBaseBinding
import app.binding.TimeOptionsBinding
import app.locations.LocationsFragment
import app.more.MoreFragment
import app.prefs.LabelManager
import app.overtime.WorkweekOvertimeFragment
import app.profile.UserSettingsFragment
import app.schedule2.ScheduleFragment
import app.settings.ui.SettingsFragment
import app.timeoptions.TimeOptionsFragment
import changeemail.ChangeEmailFragment
import com.google.android.material.tabs.TabLayout
import com.solvinia.jallalin.BackendTest
import com.solvinia.jallalin.R
import com.solvinia.jallalin.services.HolisFirebaseMessagingService
import com.solvinia.jallalin.ui.auth.ConfirmAccountActivity
import com.solvinia.jallalin.ui.auth.login.LoginActivity
import com.solvinia.jallalin.ui.main.activity.MainActivity
import com.solvinia.jallalin.ui.more.myProfile.changePassword.ChangePasswordActivity
import com.solvinia.jallalin.ui.more.settings.timeOptions.timeZone.TimeZoneActivity
import helpcenter.HelpCenterFragment
import dialogs.DeactivateDialog
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowApplication
import androidx.work.impl.WorkManagerImpl
import androidx.test.platform.app.InstrumentationRegistry

/** Company settings, the More tab, profile, e-mail, password, help, 12/24 h and push registration. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest : BackendTest() {

    @Test
    fun theMoreTabListsItsRowsWithMyName() {
        val more = more(mainScreen())

        val texts = texts(more.requireView())
        listOf("My profile", "Manage team", "Request approvals", "Cover requests", "Settings", "Help center", "Log out").forEach { assertTrue(it, it in texts) }
        // menuRow1 carries the user's name as its value.
        assertEquals("ann", moreBinding(more).menuRow1.valueView.text.toString())
    }

    @Test
    fun anEmployeesMoreTabOffersHelpAndLogOutButNotTheTeamOrTheCompanySettings() {
        // The owner signs up, activates the account and invites an employee, who activates their
        // own account; this device then logs in as the employee.
        api("POST", "auth/signup", """{"email":"ann@shop.example"}""", "")
        server.accounts.followEmailLink("ann@shop.example", "secret1")
        api("POST", "invites", """{"invites":[{"index":0,"email":"bob@shop.example","name":"bob"}]}""", token("ann@shop.example", "secret1"))
        server.accounts.followEmailLink("bob@shop.example", "secret2")
        val login = next(walkthroughTo(R.id.btnLogin), LoginActivity::class.java)
        logIn(login, "bob@shop.example", "secret2")
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val more = more(next(login, MainActivity::class.java))
        idle()

        val texts = texts(more.requireView())
        listOf("Cover requests", "Help center", "Log out").forEach { assertTrue(it, it in texts) }
        // Employee-only rows are present, and the three owner rows must be missing from every text
        // on the More tab.
        listOf("Manage team", "Request approvals", "Settings").forEach { assertTrue(it, it !in texts) }
    }

    @Test
    fun theMainTabsAndTheMoreRowsShowWordsNotLabelKeys() {
        mainScreen()
        val asked = mutableSetOf<String>() // the keys the screens ask LabelManager for from here on
        // The private static cachedLabels is replaced with an empty JSONObject subclass; getString
        // records each key before delegating, so keys are recorded even though the empty object
        // holds no value for them.
        LabelManager::class.java.getDeclaredField("cachedLabels").apply { isAccessible = true }.set(null,
            object : JSONObject("{}") { override fun getString(name: String): String = super.getString(name.also { asked += it }) })
        // A new main screen is built after the swap, so every tab asks for its labels through the
        // recording object.
        val main = reloaded()
        val shown = mutableSetOf<String>()
        val tabs = main.findViewById<ViewPager2>(R.id.viewPager)
        // Each pager page is brought to the front in turn, and all window texts are collected
        // after it settles.
        for (tab in 0 until tabs.adapter!!.itemCount) {
            tabs.currentItem = tab
            settle()
            shown += texts(main.window.decorView)
        }
        val more = more(main)
        // Rows 1 to 4 and 6 to 8 are opened one after another, and the back stack is popped after
        // each, so every tap starts from the More list.
        with(moreBinding(more)) { listOf(menuRow1, menuRow2, menuRow3, menuRow4, menuRow6, menuRow7, menuRow8) }.forEach {
            tap(it.root)
            settle()
            shown += texts(main.window.decorView)
            more.childFragmentManager.popBackStackImmediate()
        }
        // More than 50 recorded keys shows that the screens really went through the replaced
        // labels.
        assertTrue(asked.size > 50)
        // The result is empty only if no requested key appears as shown text.
        assertEquals(emptyList<String>(), shown.filter { it in asked })
    }

    @Test
    fun theSettingsMenuOpensEachCompanySetting() {
        val settings = settings(mainScreen())
        assertTrue("Account" in texts(settings.requireView()))

        // secondItem opens the alert preferences as a child of the settings screen.
        tap(binding<FragmentSettingsBinding>(settings).secondItem.rootLayout)

        settings.opened<AlertPreferencesFragment>()
        // The settings list's own texts are still there while the child screen is open.
        assertTrue("Time options" in texts(settings.requireView()))
    }

    @Test
    fun turningOnWeeklyOvertimeAndStartingTheWorkweekOnSundaySavesTheCompanySettingAndTheScheduleWeekStartsOnSunday() {
        val main = mainScreen()
        val settings = settings(main)
        // tenthItem opens the workweek and overtime screen.
        tap(binding<FragmentSettingsBinding>(settings).tenthItem.rootLayout)
        val overtime = binding<OvertimeBaseBinding>(settings.opened<WorkweekOvertimeFragment>())
        // Monday is the start day shown before any change.
        waitFor { overtime.footerBinding.txtStartDay.text.toString() == "Monday" }

        tap(overtime.footerBinding.rowButton)
        val days = ShadowDialog.getLatestDialog()
        tap(row(days.findViewById(R.id.recyclerView), 6)) // Sunday, the last of the week's days
        tap(days.findViewById<View>(R.id.btnSelect))
        // Weekly overtime is switched on directly through its checkbox before the edit button
        // saves.
        overtime.weeklyOvertime.checkboxRow.checkbox.isChecked = true
        tap(overtime.appBar.txtEdit)

        waitFor { served("PUT /api/companies/\\d+/settings/\\d+ 200") }
        // start_day 0 in init is the stored Sunday start.
        assertTrue(api("GET", "init").contains("\"start_day\":0"))
        settle()
        // Page 1 of the main pager holds the schedule, whose week strip must now begin on Sunday.
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        settle()
        val week = main.supportFragmentManager.fragments.filterIsInstance<ScheduleFragment>().single()
            .requireView().findViewById<ViewGroup>(R.id.weekCalendar)
        // Seven day cells, and the first one's text starts with "Sun".
        waitFor { week.childCount == 7 && (week.getChildAt(0) as TextView).text.startsWith("Sun") }
    }

    @Test
    fun savingAlertPreferencesSendsThemToTheServer() {
        val settings = settings(mainScreen())
        tap(binding<FragmentSettingsBinding>(settings).secondItem.rootLayout)
        val alerts = settings.opened<AlertPreferencesFragment>()
        idle()

        // Saving the preferences without changes still sends them.
        tap(alerts.requireView().findViewById<View>(R.id.txtEdit))

        waitFor { served("PUT /api/users/\\d+/alerts 200") }
    }

    @Test
    fun changingMyEmailAfterThePasswordThenResendingAndCancelling() {
        val main = mainScreen()
        val email = changeEmail(main)

        // The first step puts the current password into edtNewEmail, and Save checks it.
        email.edtNewEmail.setText("secret1")
        tap(email.btnSave)
        // After a successful password check, the confirm field appears for the new address.
        waitFor { served("POST /api/password/check 200") && email.edtConfirmEmail.visibility == View.VISIBLE }
        email.edtNewEmail.setText("ann@new.example")
        email.edtConfirmEmail.setText("ann@new.example")
        tap(email.btnSave)
        // Once the change is requested, the pending layout shows and its hint holds the new
        // address.
        waitFor { email.layoutPending.visibility == View.VISIBLE && email.txtHint.text.toString() == "ann@new.example" }
        // Save pressed while the change is pending resends the confirmation.
        tap(email.btnSave)
        waitFor { served("POST /api/profile/email/resend 200") }
        // Cancel withdraws the pending change with a DELETE.
        tap(email.btnCancel)

        waitFor { served("DELETE /api/profile/email 200") }
    }

    @Test
    fun theEmailScreenShowsSaveWheneverNoCheckIsRunning() {
        val email = changeEmail(mainScreen())
        idle()
        // Save is visible both before the check and after it completes, and the progress bar is
        // gone once it has finished.
        assertEquals(View.VISIBLE, email.btnSave.visibility)

        email.edtNewEmail.setText("secret1")
        tap(email.btnSave)
        waitFor { email.edtConfirmEmail.visibility == View.VISIBLE }
        idle()

        assertEquals(View.VISIBLE, email.btnSave.visibility)
        assertEquals(View.GONE, email.progressBar.visibility)
    }

    @Test
    fun aWrongPasswordKeepsTheEmailFormClosed() {
        val email = changeEmail(mainScreen())

        email.edtNewEmail.setText("wrong-one")
        tap(email.btnSave)

        // A wrong password is answered with 422, and the confirm field stays gone.
        waitFor { served("POST /api/password/check 422") }
        assertEquals(View.GONE, email.edtConfirmEmail.visibility)
    }

    @Test
    fun changingMyPasswordChecksTheOldOneThenStoresTheNew() {
        // A second account with an eight-character password, the minimum this screen accepts.
        val main = mainScreen("bob@shop.example", password = "secret12")
        val password = changePassword(main)

        password.findViewById<EditText>(R.id.editTxtOldPassword).setText("secret12")
        password.findViewById<EditText>(R.id.editTxtNewPassword).setText("better123")
        password.findViewById<EditText>(R.id.editTxtRetypeNewPassword).setText("better123")
        tap(password, R.id.btnChangePassword)

        waitFor { served("PUT /api/password 200") }
        // The old password was checked on the server before the new one was stored.
        assertTrue(served("POST /api/password/check 200"))
    }

    @Test
    fun aShortOldPasswordIsRefusedBeforeAnyRequest() {
        val password = changePassword(mainScreen())

        // An old password of seven characters fails the local length rule.
        password.findViewById<EditText>(R.id.editTxtOldPassword).setText("secret1")
        password.findViewById<EditText>(R.id.editTxtNewPassword).setText("better123")
        password.findViewById<EditText>(R.id.editTxtRetypeNewPassword).setText("better123")
        tap(password, R.id.btnChangePassword)

        shows(password, "The old password must have at least 8 characters.")
        // \d+ matches any status, so no password check request was sent at all.
        assertTrue(!served("POST /api/password/check \\d+"))
    }

    @Test
    fun theHelpCenterOpensTheCompanysHelpPage() {
        val more = more(mainScreen())

        tap(moreBinding(more).menuRow2.root)

        val web = more.opened<HelpCenterFragment>().requireView().findViewById<WebView>(R.id.webView)
        // The loaded URL must be the help host with a numeric c query parameter; the URL itself is
        // printed as the failure message.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.matches(Regex("https://help.example\\?c=\\d+")))
    }

    @Test
    fun switchingTheDeviceTo24HoursUpdatesMySettingOnResume() {
        val main = mainScreen()
        settle()
        // Earlier settings PUTs are counted, so only the one caused by this change is checked.
        val before = server.log.count { it.matches(Regex("PUT /api/users/\\d+/settings/\\d+ 200")) }
        SystemSettings.System.putString(app.contentResolver, SystemSettings.System.TIME_12_24, "24")
        // the main screen comes back to the front (a new one would load the base data at the same time)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(main)
        instrumentation.callActivityOnResume(main)
        // Exactly one settings update follows the switch to 24 hours.
        waitFor { server.log.count { it.matches(Regex("PUT /api/users/\\d+/settings/\\d+ 200")) } == before + 1 }
        settle()
        // A second pause and resume with no change in the setting must not send another update.
        instrumentation.callActivityOnPause(main)
        instrumentation.callActivityOnResume(main)
        settle()

        assertEquals(before + 1, server.log.count { it.matches(Regex("PUT /api/users/\\d+/settings/\\d+ 200")) })
    }

    @Test
    fun renamingTheCompanyAndPickingACurrencyAreReadBackAfterTheNextLoad() {
        // the currency sheet measures the activity's display: an activity context as on a device
        System.setProperty("robolectric.createActivityContexts", "true")
        // The finally clears the property even if building the screen throws.
        val main = try { mainScreen() } finally { System.clearProperty("robolectric.createActivityContexts") }
        val account = accountSettings(main).requireView()
        val name = account.findViewById<EditText>(R.id.edtCompanyName)
        val currency = account.findViewById<View>(R.id.currencyRow)
        // the company's settings are shown (a new company has no name yet)
        waitFor { currency.findViewById<TextView>(R.id.txtName).text.toString() == "US Dollar ($)" }

        name.setText("Corner Shop")
        // The Done action commits the company name; no button press is involved.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        tap(currency)
        val currencies = ShadowDialog.getLatestDialog()
        // Row 1 of the currency list is expected to be the euro, as the read-back below confirms.
        tap(row(currencies.findViewById(R.id.recyclerView), 1))
        tap(currencies.findViewById<View>(R.id.btnSelect))
        // Both the name and the settings updates must have returned 200 before the reload.
        waitFor { served("PUT /api/companies/\\d+/name 200") && served("PUT /api/companies/\\d+/settings/\\d+ 200") }

        // The values are read from a newly built screen after a fresh load, not from the fields
        // just edited.
        val readBack = accountSettings(reloaded()).requireView()
        waitFor { readBack.findViewById<EditText>(R.id.edtCompanyName).text.toString() == "Corner Shop" }
        assertEquals("Euro (€)", readBack.findViewById<View>(R.id.currencyRow).findViewById<TextView>(R.id.txtName).text.toString())
    }

    @Test
    fun aNewPushTokenRegistersTheDevice() {
        mainScreen()
        // WorkManager's statics are reset before the service starts, so any work it schedules runs
        // under this test's app.
        workManagerOfThisApp()
        // The messaging service is created directly, without a real push delivery.
        val service = Robolectric.buildService(HolisFirebaseMessagingService::class.java).create().get()

        // The token is handed to the service, and the server must end up storing it for the owner.
        service.onNewToken("token-of-this-phone")

        waitFor { server.accounts.deviceToken("ann@shop.example") == "token-of-this-phone" }
        workManagerOfThisApp() // the next test's app gets its own
    }

    @Test
    fun editingMyNameStoresItOnTheServerAndTheMoreTabShowsTheNewNameAfterTheNextLoad() {
        val profile = myProfile(mainScreen())
        val name = profile.editTxtUserName
        waitFor { name.text.toString() == "ann" }

        name.setText("Ann Lee")
        // The Done action on the name field saves it.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)

        waitFor { served("PUT /api/profile/name 200") }
        // The More tab of a reloaded screen must show the new name.
        val more = more(reloaded())
        waitFor { moreBinding(more).menuRow1.valueView.text.toString() == "Ann Lee" }
    }

    @Test
    fun addingRenamingAndDeletingALocation() {
        val main = mainScreen()
        val settings = settings(main)
        tap(binding<FragmentSettingsBinding>(settings).fourthItem.rootLayout)
        val locations = binding<LocationsFragmentBinding>(settings.opened<LocationsFragment>())

        addLocation(locations, "Front desk")
        // Both conditions are needed: the POST must succeed and the new name must appear in the
        // list.
        waitFor { served("POST /api/locations 200") && "Front desk" in texts(locations.rcvLocations) }
        // txtEdit switches the list into edit mode, where each row's name becomes an editable
        // field.
        tap(locations.appBar.txtEdit)
        idle()
        val row = locations.rcvLocations.getChildAt(0)
        // In edit mode, the row's editPTOCode field holds the location name; Done saves the
        // rename.
        row.findViewById<EditText>(R.id.editPTOCode).apply { setText("Back desk") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { served("PUT /api/locations/\\d+ 200") }
        assertTrue(api("GET", "init/lists").contains("\"name\":\"Back desk\""))
        settle()
        // After the rename, no error text may show anywhere in the window.
        assertFalse("An unexpected error occurred." in texts(main.window.decorView))
        // The first txtEdit tap leaves edit mode so the renamed list shows; the second re-enters
        // it for the delete.
        tap(locations.appBar.txtEdit)
        waitFor { "Back desk" in texts(locations.rcvLocations) }
        tap(locations.appBar.txtEdit)
        idle()
        // The row is fetched again, because the list was rebuilt after the rename.
        val renamed = locations.rcvLocations.getChildAt(0)
        tap(renamed.findViewById<View>(R.id.deleteIcon))
        // The delete icon reveals the row's delete button, and the second tap confirms.
        tap(renamed.findViewById<View>(R.id.btnDelete))

        waitFor { served("DELETE /api/locations/\\d+ 200") }
        assertFalse(api("GET", "init/lists").contains("Back desk"))
        waitFor { locations.rcvLocations.adapter!!.itemCount == 0 }
        // the name is free again
        addLocation(locations, "Back desk")
        // Exactly two successful POSTs in total: the first add and the re-add after deletion.
        waitFor { server.log.count { it == "POST /api/locations 200" } == 2 }
    }

    @Test
    fun aDuplicateLocationNameIsRefused() {
        val main = mainScreen()
        val settings = settings(main)
        tap(binding<FragmentSettingsBinding>(settings).fourthItem.rootLayout)
        val locations = binding<LocationsFragmentBinding>(settings.opened<LocationsFragment>())
        addLocation(locations, "Front desk")
        waitFor { "Front desk" in texts(locations.rcvLocations) }

        // the same name: the app's own check refuses it before any request
        addLocation(locations, "Front desk")
        shows(main, "This name has already been used.")
        // the same name in capitals: the server refuses it
        addLocation(locations, "FRONT DESK")
        waitFor { served("POST /api/locations 422") }
        shows(main, "An unexpected error occurred.")
        // Only the first add succeeded, and the list still has one entry.
        assertEquals(1, server.log.count { it == "POST /api/locations 200" })
        assertEquals(1, locations.rcvLocations.adapter!!.itemCount)
    }

    @Test
    fun aTimeZonePickedBySearchIsSavedWithTheTimeOptions() {
        val main = mainScreen()
        val settings = settings(main)
        tap(binding<FragmentSettingsBinding>(settings).timeOptions.rootLayout)
        val options = binding<TimeOptionsBinding>(settings.opened<TimeOptionsFragment>())
        idle()

        // Tapping the time zone row starts the picker activity for a result; its intent is taken
        // from the shadow.
        tap(options.timeZoneRow.expandableLayout)
        val request = shadowOf(main).nextStartedActivityForResult.intent
        // The picker is built from that same intent, so its result can be routed back to the
        // request.
        val zones = Robolectric.buildActivity(TimeZoneActivity::class.java, request).setup().get()
        // The query is set without submitting; filtering fills the list.
        zones.findViewById<SearchView>(R.id.searchEditText).setQuery("Berlin", false)
        val list = zones.findViewById<RecyclerView>(R.id.locationsList)
        waitFor { list.childCount > 0 }
        // click sends touch events, because this list reacts to touches rather than click calls.
        click(list.getChildAt(0))
        // The picker's result code and intent are delivered to the main screen as the answer to
        // the original request.
        shadowOf(main).receiveResult(request, shadowOf(zones).resultCode, shadowOf(zones).resultIntent)
        tap(options.appBar.txtEdit)

        waitFor { served("PUT /api/companies/\\d+/time-options/\\d+ 200") }
        // After the save, the row shows the chosen zone as city and region.
        assertEquals("Berlin, Europe", options.timeZoneRow.txtValue.text.toString())
    }

    @Test
    fun removingMyPhotoFromTheProfileReachesTheServer() {
        // The image permission is granted first, so tapping the photo opens the options dialog
        // directly.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val profile = myProfile(mainScreen())
        waitFor { profile.editTxtUserName.text.toString() == "ann" }

        tap(profile.profileImage)
        // Position 2 of the options list is the remove action; the test expects the DELETE request
        // with status 422.
        photoOptions().let { it.performItemClick(it, 2, 2) }

        waitFor { served("DELETE /api/profile/avatar 422") }
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsUploadedAndShownAsMyAvatar() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val main = mainScreen()
        val profile = myProfile(main)
        waitFor { profile.editTxtUserName.text.toString() == "ann" }

        tap(profile.profileImage)
        // Position 1 of the options list starts an ACTION_PICK request, which the test answers
        // itself.
        photoOptions().let { it.performItemClick(it, 1, 1) }
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        val photo = Uri.parse("content://com.example.gallery/photos/7")
        // Reading the content URI returns a 40 by 30 PNG, as a gallery would hand it over.
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { png(40, 30).inputStream() }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(photo))

        // The upload must succeed and the avatar's progress indicator must be hidden.
        waitFor { served("POST /api/profile/avatar 200") && profile.avatarProgress.visibility != View.VISIBLE }
        // Width 40 shows that the picked image, not a placeholder, is what the avatar now
        // displays.
        assertEquals(40, (profile.profileImage.drawable as BitmapDrawable).bitmap.width)
        val avatar = Regex("\"avatar\":\"([^\"]+)\"").find(api("GET", "init"))!!.groupValues[1]
        val stored = URL(avatar).readBytes()
        // The stored file starts with the JPEG start-of-image marker even though a PNG was picked,
        // so the image is stored as a JPEG.
        assertTrue("a JPEG", stored[0] == 0xFF.toByte() && stored[1] == 0xD8.toByte())
    }

    @Test
    fun deactivatingRefusesAWrongPasswordThenEndsTheAccount() {
        val main = mainScreen()
        val row = accountSettings(main).requireView().findViewById<View>(R.id.txtDeactivateAccount)

        deactivate(row, "wrong-one")
        shows(main, "The password is incorrect.")
        deactivate(row, "secret1")

        waitFor { main.isFinishing }
        // generateSequence drains the started activities until none are left, and one of them must
        // be the login screen.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == LoginActivity::class.java.name })
        assertFalse(server.accounts.isLoggedIn("ann@shop.example"))
        // Logging in with the old password is refused with 400 after deactivation.
        assertEquals(400, reply("POST", "auth/login", """{"email":"ann@shop.example","password":"secret1"}""").first)
    }

    @Test
    fun deactivatingWithoutAConnectionLeavesNoSpinnerTurning() {
        val main = mainScreen()
        val screen = accountSettings(main).requireView()
        // The network is turned off before deactivating, so the request cannot reach the server.
        network(internet = false)

        deactivate(screen.findViewById(R.id.txtDeactivateAccount), "secret1")
        idle()
        // Without a connection, the spinner must end up not visible, and the account stays logged
        // in.
        assertNotEquals(View.VISIBLE, screen.findViewById<View>(R.id.progressBar).visibility)
        assertTrue(server.accounts.isLoggedIn("ann@shop.example"))
    }

    @Test
    fun aWrongOldPasswordShowsTheServersMessage() {
        val password = changePassword(mainScreen())

        // This old password passes the eight-character rule, so the rejection comes from the
        // server's check.
        password.findViewById<EditText>(R.id.editTxtOldPassword).setText("not-my-password")
        password.findViewById<EditText>(R.id.editTxtNewPassword).setText("better123")
        password.findViewById<EditText>(R.id.editTxtRetypeNewPassword).setText("better123")
        tap(password, R.id.btnChangePassword)

        shows(password, "The old password is incorrect.")
        // No password update is sent after the failed check, whatever its status.
        assertTrue(!served("PUT /api/password \\d+"))
    }

    /**
     * Opens the add field, types the name and taps Add; the caller checks whether it was accepted.
     */
    private fun addLocation(locations: LocationsFragmentBinding, name: String) {
        tap(locations.txtAddLocation)
        locations.edtAddLocation.setText(name)
        tap(locations.txtAdd)
    }

    /** The app opened again (the next load): a new main screen, which reloads the start data from the server. */
    private fun reloaded(): MainActivity {
        settle()
        // Start-data loads are counted before the new screen is built, so the wait below needs a
        // load made after it.
        val loads = server.log.count { it == "GET /api/init/lists 200" }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
            waitFor { server.log.count { it == "GET /api/init/lists 200" } > loads }
            settle()
        }
    }

    /** Lays out the rows of a dialog's list so that they can be tapped. */
    private fun row(list: RecyclerView, index: Int): View {
        // Unlike MainJobsTest's row, there is no wait: the holder must already exist, or !!
        // throws. Rows are laid out 1080 px wide and up to 4000 px tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * The latest dialog is the AppCompat alert with the photo options; its ListView takes
     * position-based clicks.
     */
    private fun photoOptions() = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView

    // ---- helpers ----

    /** A small PNG, as a gallery app hands it over. */
    private fun png(width: Int, height: Int): ByteArray = java.io.ByteArrayOutputStream().also {
        // Encodes a blank RGB image of the given size with the JVM's ImageIO, which runs in these
        // JVM tests.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    private fun deactivate(row: View, password: String) {
        tap(row)
        val dialog = ShadowDialog.getLatestDialog() as DeactivateDialog
        // The dialog's edtAlias field takes the password, and btnSave sends it.
        dialog.findViewById<EditText>(R.id.edtAlias)!!.setText(password)
        tap(dialog.findViewById<View>(R.id.btnSave)!!)
    }

    /**
     * matches() needs the pattern to cover the whole log line, so callers write \d+ where ids or
     * statuses vary.
     */
    private fun served(line: String) = server.log.any { it.matches(Regex(line)) }

    /**
     * Goes through sign-up, confirmation, subscription and login for the given account, and
     * returns the main screen that login opens.
     */
    private fun mainScreen(email: String, password: String): MainActivity {
        val confirm = next(signedUp(email), ConfirmAccountActivity::class.java)
        // Following the e-mail link sets the account's password before the confirm screen's
        // Continue is tapped.
        server.accounts.followEmailLink(email, password)
        server.accounts.subscribe(email)
        tap(confirm, R.id.buttonContinue)
        val login = next(confirm, LoginActivity::class.java)
        logIn(login, email, password)
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        return next(login, MainActivity::class.java).also { idle() }
    }

    private fun more(main: MainActivity): MoreFragment {
        // Page 3 of the pager holds the More tab.
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 3
        waitFor { main.supportFragmentManager.fragments.any { it is MoreFragment && it.view != null } }
        return main.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().single()
    }

    private fun moreBinding(more: MoreFragment) = binding<MoreBinding>(more)

    /**
     * getBinding returns null for a view that has no binding, and !! then throws.
     */
    private fun <T : ViewDataBinding> binding(fragment: Fragment): T = DataBindingUtil.getBinding(fragment.requireView())!!

    private inline fun <reified T : Fragment> Fragment.opened(): T {
        var found: T? = null
        waitFor {
            // found is set inside the condition, so the instance that satisfied the wait is
            // returned without a second search.
            found = childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    private fun settings(main: MainActivity): SettingsFragment {
        val more = more(main)
        // menuRow7 on the More tab opens the settings.
        tap(moreBinding(more).menuRow7.root)
        return more.opened()
    }

    private fun accountSettings(main: MainActivity): AccountSettingsFragment {
        val settings = settings(main)
        // firstItem on the settings list opens the account settings.
        tap(binding<FragmentSettingsBinding>(settings).firstItem.rootLayout)
        return settings.opened()
    }

    private fun myProfileFragment(main: MainActivity): UserSettingsFragment {
        val more = more(main)
        // The name row is filled before it is tapped, so the profile screen opens with loaded
        // data.
        waitFor { moreBinding(more).menuRow1.valueView.text.isNotEmpty() }
        tap(moreBinding(more).menuRow1.root)
        return more.opened()
    }

    private fun myProfile(main: MainActivity) = binding<FragmentMyProfileBinding>(myProfileFragment(main))

    private fun changeEmail(main: MainActivity): ChangeEmailBinding {
        val profile = myProfileFragment(main)
        val rows = binding<FragmentMyProfileBinding>(profile)
        // The profile's name field must be filled before the e-mail row is tapped.
        waitFor { rows.editTxtUserName.text.isNotEmpty() }
        tap(rows.emailRow.rootLayout)
        return binding(profile.opened<ChangeEmailFragment>())
    }

    private fun changePassword(main: MainActivity): ChangePasswordActivity {
        val rows = myProfile(main)
        waitFor { rows.editTxtUserName.text.isNotEmpty() }
        tap(rows.changePasswordRow.rootLayout)
        // The password change screen is a separate activity, started by the main screen.
        return next(main, ChangePasswordActivity::class.java)
    }

    /** Robolectric names no process and WorkManager's instance outlives each test's app: this app's work runs here. */
    private fun workManagerOfThisApp() {
        // Without a process name, the package name is used, and the same value is handed to
        // Robolectric's process name.
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
        ShadowApplication.setProcessName(app.applicationInfo.processName)
        // Both static WorkManagerImpl instances are cleared, so the next lookup builds one for the
        // current application.
        for (field in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /** A finger's tap on [view] (lists that listen to touches, not clicks). */
    private fun click(view: View) {
        // The events go to the parent list, because a RecyclerView handles its rows' touches
        // itself.
        val list = view.parent as View
        // left and top are relative to the parent, so x and y are the row's centre in the list's
        // own coordinates.
        val x = view.left + view.width / 2f
        val y = view.top + view.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event comes 50 ms after the down event at the same point, which counts as a tap
        // rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}
