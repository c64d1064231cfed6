/*
 * Robolectric tests for team management: invites, ownership transfer, roles, user permissions,
 * positions, wages and overtime rules. Each test reaches a screen from the More tab through the
 * more, settings, manageTeam, myProfile and positions helpers. It then reads that screen's
 * generated binding with bindingOf and finds the child fragment a tap opened with opened. Data the
 * screens need, such as members, positions and wage settings, is created first through api, and
 * memberId turns an email into the server's member id. Results are checked against server.log
 * entries and fresh api GET responses.
 */
package app.team

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.FragmentMyProfileBinding
import app.binding.InviteNewMembersBinding
import app.binding.ManageTeamBinding
import app.binding.MoreBinding
import app.binding.AddPositionBinding
import app.binding.FragmentSettingsBinding
import app.binding.FragmentUserPermissionsBinding
import app.binding.JobPositionsBinding
import app.binding.OvertimeBinding
import app.binding.SystemRoleBinding
import app.binding.WagesBinding
import app.binding.FragmentAddEditWageBinding
import app.positions.WageFragment
import android.widget.TextView
import app.accountsettings.AccountSettingsFragment
import app.addposition.AddPositionFragment
import app.addposition.AddMembersSheet
import app.admin.TransferOwnershipFragment
import app.jallalin.addmanualentries.AddManualEntriesFragment
import app.jobposition2.MyPositionsFragment
import app.overtime2.OvertimeSettingsFragment
import app.permissions.UserPermissionsFragment
import app.permissions.ui.PreventEarlyClockInFragment
import app.settings.ui.SettingsFragment
import app.ui.systemrole.SystemRoleFragment
import positions.ui.PositionsFragment
import startshift.UnscheduledShiftFragment
import teamschedule.ViewTeamScheduleFragment
import wages.WageRateFragment
import app.more.MoreFragment
import app.prefs.SharedPreferencesUtil
import app.profile.UserSettingsFragment
import app.signup.InviteEmployeesFragment
import com.solvinia.jallalin.BackendTest
import com.solvinia.jallalin.R
import com.solvinia.jallalin.ui.main.activity.MainActivity
import manageteam.ManageTeamFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.runBlocking
import com.solvinia.jallalin.ui.auth.login.LoginActivity

/** The team, invites, roles, permissions, positions and a member's wages and overtime. */
@RunWith(RobolectricTestRunner::class)
class TeamJobsTest : BackendTest() {

    @Test
    fun invitingByEmailAddsTheMemberToTheTeam() {
        val main = mainScreen()
        // Goes from the More tab to Manage team and then to the invite screen, whose binding the
        // test edits.
        val invite = openInvite(manageTeam(main))
        val binding = bindingOf<InviteNewMembersBinding>(invite)

        fillRow(binding, 0, "carl@shop.example", "Carl")
        // The app bar's txtEdit button is the save action on these screens.
        tap(binding.appBar.txtEdit)

        waitFor { "POST /api/invites 200" in server.log }
        // A fresh GET of members confirms that the invite was stored on the server.
        assertTrue(api("GET", "members").contains("carl@shop.example"))
    }

    @Test
    fun invitingAnEmailAlreadyTakenShowsTheServersMessageOnTheRow() {
        val main = mainScreen()
        val binding = bindingOf<InviteNewMembersBinding>(openInvite(manageTeam(main)))

        // The logged-in account already uses this address, so the server rejects it. Its message
        // is shown in the subtitle, and the row is flagged with imgError.
        fillRow(binding, 0, "ann@shop.example", "Ann")
        tap(binding.appBar.txtEdit)

        waitFor { binding.subtitle.text.toString().contains("The email has already been taken.") }
        assertEquals(View.VISIBLE, binding.list.getChildAt(0).findViewById<View>(R.id.imgError).visibility)
    }

    @Test
    fun transferOwnershipOpensFromTheAccountSettingsWithTheTransferDisabled() {
        val main = mainScreen()
        // The settings list's first item opens account settings.
        val account = opened<AccountSettingsFragment>(settings(main).also {
            tap(bindingOf<FragmentSettingsBinding>(it).firstItem.rootLayout)
        })

        tap(account.requireView().findViewById<View>(R.id.transferOwnership))

        val transfer = opened<TransferOwnershipFragment>(account).requireView()
        // The transfer stays disabled until an admin row is chosen.
        assertFalse(transfer.findViewById<View>(R.id.btnTransfer).isEnabled)
        assertEquals("Transfer ownership", transfer.findViewById<View>(R.id.appBar).findViewById<TextView>(R.id.txtTitle).text.toString())
    }

    @Test
    fun theOwnerTransfersTheCompanyToAnotherAdminAndThenNoLongerSeesTheOwnersRows() {
        val main = mainScreen()
        for ((name, email) in listOf("Bob" to "bob@shop.example", "Cleo" to "cleo@shop.example")) {
            invite(name, email)
            // Each member is given role_id 1 so that they appear in the transfer screen's
            // rcvAdmins list.
            api("PUT", "users/role", """{"id":${memberId(email)},"role_id":1}""")
        }
        val transfer = opened<TransferOwnershipFragment>(accountSettings(main).also {
            tap(it.requireView().findViewById<View>(R.id.transferOwnership))
        }).requireView()

        // Row 1 is the second member. The message checked below shows that the transfer went to
        // them.
        tap(row(transfer.findViewById(R.id.rcvAdmins), 1))
        tap(transfer.findViewById<View>(R.id.btnTransfer))

        shows(main, "Cleo is now the owner of the company.")
        // The company object in init now has the new owner's member id as its user_id.
        assertTrue(Regex("\"company\":\\{\"id\":\\d+,\"user_id\":${memberId("cleo@shop.example")},").containsMatchIn(api("GET", "init")))
        // clearSession is a suspend function, so runBlocking waits for the stored session to be
        // cleared before the login flow starts again.
        runBlocking { SharedPreferencesUtil.clearSession() }
        val login = next(walkthroughTo(R.id.btnLogin), LoginActivity::class.java)
        logIn(login, "ann@shop.example", "secret1")
        waitFor { org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null }
        val settings = texts(settings(next(login, MainActivity::class.java).also { idle() }).requireView())
        // After logging back in, the former owner sees the Positions row but no longer the Account
        // row.
        assertTrue(settings.toString(), "Positions" in settings && "Account" !in settings)
    }

    @Test
    fun aMembersBaseHourlyRateIsSaved() {
        val main = mainScreen()
        val profile = myProfile(main)

        tap(bindingOf<FragmentMyProfileBinding>(profile).payRateRow.rootLayout)
        val wages = bindingOf<WagesBinding>(opened<WageRateFragment>(profile))
        // Waits until the member's settings have loaded into the binding.
        waitFor { wages.userSetting != null }
        // Runs tasks posted up to 600 ms ahead before the fields are edited.
        idleFor(600)
        wages.checkboxRow.checkbox.isChecked = true
        wages.wageRateRow.editTextRate.setText("15")
        tap(wages.appBar.txtEdit)

        val id = memberId("ann@shop.example")
        // The settings PUT path ends in a settings id the test does not know, so only its start
        // and status are matched.
        waitFor { server.log.any { it.startsWith("PUT /api/users/$id/settings/") && it.endsWith(" 200") } }
        val setting = api("GET", "users/$id/settings")
        assertTrue(setting, setting.contains("\"set_wage_rate\":true") && setting.contains("\"wage_rate\":15"))
    }

    @Test
    fun anInviteRowWithoutANameIsFlaggedAndNotSent() {
        val main = mainScreen()
        val binding = bindingOf<InviteNewMembersBinding>(openInvite(manageTeam(main)))

        fillRow(binding, 0, "carl@shop.example", "")
        tap(binding.appBar.txtEdit)
        idle()

        // With an empty name, the row shows imgUsernameError and no invite request is made.
        assertEquals(View.VISIBLE, binding.list.getChildAt(0).findViewById<View>(R.id.imgUsernameError).visibility)
        assertFalse(server.log.any { it.startsWith("POST /api/invites") })
    }

    @Test
    fun anEmployeeSeesTheirPayRateReadOnly() {
        mainScreen()
        invite("Bob", "bob@shop.example")
        server.accounts.followEmailLink("bob@shop.example", "secret2")
        // The owner's session is cleared so that the invited employee can log in on the same app.
        runBlocking { SharedPreferencesUtil.clearSession() }
        val login = next(walkthroughTo(R.id.btnLogin), LoginActivity::class.java)
        logIn(login, "bob@shop.example", "secret2")
        waitFor { org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null }
        val main = next(login, MainActivity::class.java).also { idle() }

        val profile = myProfile(main)
        tap(bindingOf<FragmentMyProfileBinding>(profile).payRateRow.rootLayout)
        val wages = bindingOf<WagesBinding>(opened<WageRateFragment>(profile))
        // An employee's wages screen has no save button and shows the read-only notice instead.
        assertEquals(View.GONE, wages.appBar.txtEdit.visibility)
        assertEquals(View.VISIBLE, wages.readOnlyLayout.readOnlyDescription.visibility)
    }

    @Test
    fun manageTeamListsTheMembersAndOpensOne() {
        val main = mainScreen()
        invite("Bob", "bob@shop.example")
        val team = manageTeam(main)

        // Position 1 is the invited member; the first row is never opened in this test.
        val profile = openMember(team, 1)

        waitFor { bindingOf<FragmentMyProfileBinding>(profile).appBar.txtTitle.text.toString() == "Bob" }
        assertTrue("GET /api/users/${memberId("bob@shop.example")} 200" in server.log)
    }

    @Test
    fun anInvitedMemberIsSentTheInviteAgainThenDeletedFromTheList() {
        val main = mainScreen()
        invite("Bob", "bob@shop.example")
        val id = memberId("bob@shop.example")
        val team = manageTeam(main)
        val profile = bindingOf<FragmentMyProfileBinding>(openMember(team, 1))
        // resendInvite shows only once the profile has loaded for a member who has not yet joined.
        waitFor { profile.resendInvite.visibility == View.VISIBLE }

        tap(profile.resendInvite)
        waitFor { "POST /api/members/$id/resend-invite 200" in server.log }
        // Two mails are counted: the original invite plus the resend.
        assertEquals(2, server.accounts.mailsSentTo("bob@shop.example"))
        // Pops the profile so that the team list is on screen again.
        team.childFragmentManager.popBackStackImmediate()

        val list = bindingOf<ManageTeamBinding>(team)
        tap(list.appBar.txtEdit)
        // In edit mode the first row has no delete icon, and the invited member's row does.
        assertEquals(View.GONE, row(list.rcvMembers, 0).findViewById<View>(R.id.deleteIcon).visibility)
        tap(row(list.rcvMembers, 1).findViewById<View>(R.id.deleteIcon))
        // The delete icon reveals btnDelete in the same row, which confirms the removal.
        tap(row(list.rcvMembers, 1).findViewById<View>(R.id.btnDelete))

        waitFor { "DELETE /api/members/$id 200" in server.log }
        // The list shrinks to the one remaining member.
        waitFor { list.rcvMembers.adapter!!.itemCount == 1 }
        assertFalse(api("GET", "members").contains("bob@shop.example"))
    }

    @Test
    fun aMemberRemovedFromTheirProfileLeavesTheTeamList() {
        val main = mainScreen()
        invite("Bob", "bob@shop.example")
        val team = manageTeam(main)
        val profile = bindingOf<FragmentMyProfileBinding>(openMember(team, 1))
        waitFor { profile.deleteEmployee.visibility == View.VISIBLE }

        tap(profile.deleteEmployee)
        confirmDialog()

        // Removing the member closes the profile and returns to the list, which then holds one
        // row.
        waitFor { team.childFragmentManager.fragments.none { it is UserSettingsFragment } }
        waitFor { bindingOf<ManageTeamBinding>(team).rcvMembers.adapter!!.itemCount == 1 }
    }

    @Test
    fun theInviteLinkIsCreatedSharedAndDeactivated() {
        val main = mainScreen()
        val binding = bindingOf<InviteNewMembersBinding>(openInvite(manageTeam(main)))
        assertEquals("Create an invite link", binding.emptyText.text.toString())

        // The first tap on the container creates the link. The label then changes to "Share link",
        // and the deactivate option appears.
        tap(binding.container)
        waitFor { binding.emptyText.text.toString() == "Share link" }
        // The URL is read from init so that the shared text can be checked against the server's
        // value.
        val url = Regex("\"share_invite_url\":\"([^\"]+)\"").find(api("GET", "init"))!!.groupValues[1]
        assertEquals(View.VISIBLE, binding.txtDeactivateLink.visibility)

        tap(binding.container)
        waitFor { org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
        val chooser = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT, and its text must end with the
        // link.
        val share = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.endsWith(url))

        tap(binding.txtDeactivateLink)
        confirmDialog()
        waitFor { binding.emptyText.text.toString() == "Create an invite link" }
        assertEquals(View.GONE, binding.txtDeactivateLink.visibility)
        // After deactivation the label returns to its first text and init reports sharing as
        // disabled.
        assertTrue(api("GET", "init").contains("\"share_invite_enabled\":false"))
    }

    @Test
    fun changingAMembersRoleToManagerSavesItOnTheServer() {
        val main = mainScreen()
        invite("Bob", "bob@shop.example")
        val id = memberId("bob@shop.example")
        val profile = openMember(manageTeam(main), 1)
        val profileBinding = bindingOf<FragmentMyProfileBinding>(profile)
        waitFor { profileBinding.resendInvite.visibility == View.VISIBLE }

        tap(profileBinding.systemRoleRow.rootLayout)
        val role = bindingOf<SystemRoleBinding>(opened<SystemRoleFragment>(profile))
        // Picks the header row's role. The server then stores role_id 2, which the profile shows
        // as "Manager".
        tap(role.includedHeader.row)
        tap(role.appBar.txtEdit)

        waitFor { "PUT /api/users/role 200" in server.log }
        assertTrue(api("GET", "users/$id").contains("\"role_id\":2"))
        profile.childFragmentManager.popBackStackImmediate()
        waitFor { profileBinding.systemRoleRow.txtRole.text.toString() == "Manager" }
        tap(profileBinding.systemRoleRow.rootLayout)
        val again = bindingOf<SystemRoleBinding>(opened<SystemRoleFragment>(profile))
        // Reopening the role screen checks that the saved role is preselected.
        waitFor { again.includedHeader.radio.isChecked }
    }

    @Test
    fun aPositionIsCreatedWithAColourAndMembersRenamedAndDeleted() {
        val main = mainScreen()
        invite("Bob", "bob@shop.example")
        val positions = positions(main)
        val list = bindingOf<JobPositionsBinding>(positions)

        tap(list.addNewItem.root)
        val add = bindingOf<AddPositionBinding>(opened<AddPositionFragment>(positions))
        idle()
        // Opens the colour picker and selects its third colour; the stored colour is checked
        // below.
        tap(add.colorCode)
        val colours = ShadowDialog.getLatestDialog()
        tap(row(colours.findViewById(R.id.rcvColorCodes), 2))
        tap(colours.findViewById<View>(R.id.txtSelect))
        tap(add.toolbar.rootLayout)
        // toolbar.rootLayout opens AddMembersSheet asynchronously, so the test waits for it to
        // show.
        waitFor { ShadowDialog.getLatestDialog().let { it is AddMembersSheet && it.isShowing } }
        val sheet = ShadowDialog.getLatestDialog()
        // Row 1 is the invited member, as the stored members asserted below show.
        tap(row(sheet.findViewById(R.id.recyclerView), 1))
        tap(sheet.findViewById<View>(R.id.btnSelect))
        savePosition(opened(positions), "Cook")
        waitFor { api("GET", "init/lists").contains("\"Cook\"") }
        // The id is taken from the JSON object whose name is Cook, since other objects precede it
        // in the lists.
        val id = Regex("\\{\"id\":(\\d+)[^}]*\"name\":\"Cook\"").find(api("GET", "init/lists"))!!.groupValues[1]
        val cook = api("GET", "positions/$id")
        assertTrue(cook, cook.contains("\"color\":\"#9C27B0\"") && cook.contains("\"name\":\"Bob\""))

        // A second member is invited so that the edit can add them while the position keeps its
        // first one.
        invite("Cleo", "cleo@shop.example")
        tap(row(list.rcvPositions, 0).findViewById<View>(R.id.customPTO))
        val edit = bindingOf<AddPositionBinding>(opened<AddPositionFragment>(positions))
        waitFor { edit.recyclerView.adapter!!.itemCount == 1 }
        tap(edit.toolbar.rootLayout)
        // Waits for a new AddMembersSheet, not the one from creation, which may still be the
        // latest dialog until the new one appears.
        waitFor { ShadowDialog.getLatestDialog().let { it is AddMembersSheet && it.isShowing && it != sheet } }
        val more = ShadowDialog.getLatestDialog()
        tap(row(more.findViewById(R.id.recyclerView), 2))
        tap(more.findViewById<View>(R.id.btnSelect))
        waitFor { edit.recyclerView.adapter!!.itemCount == 2 }
        savePosition(opened(positions), "Chef")
        // The edit screen closes after saving, so the fetch that follows sees the renamed
        // position.
        waitFor { positions.childFragmentManager.fragments.none { it is AddPositionFragment } }
        val chef = api("GET", "positions/$id")
        assertTrue(chef, chef.contains("\"Chef\"") && chef.contains("\"name\":\"Cleo\""))
        waitFor { "Chef" in texts(row(list.rcvPositions, 0)) }

        tap(list.appBar.txtEdit)
        tap(row(list.rcvPositions, 0).findViewById<View>(R.id.deleteIcon))
        // The delete icon reveals the row's btnDelete, and the server must then receive the DELETE
        // for this position.
        tap(row(list.rcvPositions, 0).findViewById<View>(R.id.btnDelete))
        waitFor { "DELETE /api/positions/$id 200" in server.log }
        assertFalse(api("GET", "init/lists").contains("\"Chef\""))
    }

    @Test
    fun editingAPositionListsItsMembersAndRemovesOne() {
        mainScreen()
        invite("Bob", "bob@shop.example")
        invite("Cleo", "cleo@shop.example")
        val bob = memberId("bob@shop.example")
        // The position is created with both members already attached. Its id is the first "id" in
        // the response.
        val id = Regex("\"id\":(\\d+)").find(api("POST", "positions",
            """{"name":"Cook","members":[$bob,${memberId("cleo@shop.example")}]}"""))!!.groupValues[1]
        // the app starts again and stores the new position
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        val positions = positions(main)
        tap(row(bindingOf<JobPositionsBinding>(positions).rcvPositions, 0).findViewById<View>(R.id.customPTO))
        val members = bindingOf<AddPositionBinding>(opened<AddPositionFragment>(positions)).recyclerView

        waitFor { members.adapter!!.itemCount == 2 }
        // The edit screen lists the members in the order they were added.
        assertEquals(listOf("Bob", "Cleo"), (0..1).map { row(members, it).findViewById<TextView>(R.id.txtTitle).text.toString() })
        tap(row(members, 0).findViewById<View>(R.id.imgDelete))
        tap(row(members, 0).findViewById<View>(R.id.btnDelete))

        // Removing a member from the edit screen deletes the position from that user, under the
        // member's own path.
        waitFor { server.log.any { it.startsWith("DELETE /api/users/$bob/positions/") && it.endsWith(" 200") } }
        shows(main, "Position removed.")
        // Reads the list again after the removal to check that only the second member remains,
        // both on screen and on the server.
        assertEquals(listOf("Cleo"), (0 until members.adapter!!.itemCount).map { row(members, it).findViewById<TextView>(R.id.txtTitle).text.toString() })
        val cook = api("GET", "positions/$id")
        assertTrue(cook, cook.contains("\"name\":\"Cleo\"") && !cook.contains("\"name\":\"Bob\""))
    }

    @Test
    fun eachUserPermissionOpensItsScreenAndTheTeamScheduleOneSavesARole() {
        val main = mainScreen()
        // The settings list's ninth item opens user permissions.
        val permissions = opened<UserPermissionsFragment>(settings(main).also {
            tap(bindingOf<FragmentSettingsBinding>(it).ninthItem.rootLayout)
        })
        val rows = bindingOf<FragmentUserPermissionsBinding>(permissions)
        // Each permission row is paired with the fragment it must open. The loop opens each one,
        // waits until the newest child has a view, then pops back.
        for ((row, type) in listOf(rows.listItemBinding to AddManualEntriesFragment::class.java,
                rows.emptyStateBinding to UnscheduledShiftFragment::class.java,
                rows.footerBinding to PreventEarlyClockInFragment::class.java)) {
            tap(row.root)
            waitFor { permissions.childFragmentManager.fragments.lastOrNull()?.let { type.isInstance(it) && it.view != null } == true }
            permissions.childFragmentManager.popBackStackImmediate()
        }

        tap(rows.sectionBinding.root)
        val screen = opened<ViewTeamScheduleFragment>(permissions).requireView().findViewById<View>(R.id.viewTeamSchedule)
        val employees = screen.findViewById<View>(R.id.employeeRow)
        waitFor { employees.visibility == View.VISIBLE }
        tap(employees.findViewById<View>(R.id.rowContainer))
        // The fragment is looked up again before saving, and its app bar's txtEdit sends the
        // permissions PUT.
        tap(opened<ViewTeamScheduleFragment>(permissions).requireView().findViewById<View>(R.id.appBar).findViewById<View>(R.id.txtEdit))

        waitFor { server.log.any { it.startsWith("PUT /api/permissions/") && it.endsWith(" 200") } }
        // Picking the employee row turns on view_team_schedule_employee in permission set 1.
        assertTrue(api("GET", "permissions/1").contains("\"view_team_schedule_employee\":true"))
    }

    @Test
    fun savingManualEntryPermissionsShowsTheServersMessage() {
        val main = mainScreen()
        val permissions = opened<UserPermissionsFragment>(settings(main).also {
            tap(bindingOf<FragmentSettingsBinding>(it).ninthItem.rootLayout)
        })
        tap(bindingOf<FragmentUserPermissionsBinding>(permissions).listItemBinding.root)
        val screen = opened<AddManualEntriesFragment>(permissions).requireView()
        val entries = screen.findViewById<View>(R.id.addManualEntries)
        // The admin row's click listener is set only once the permissions are bound, so waiting
        // for it keeps the toggle from being overwritten.
        waitFor { entries.findViewById<View>(R.id.adminRow).findViewById<View>(R.id.rowContainer).hasOnClickListeners() }

        tap(entries.findViewById<View>(R.id.switchToggle))
        tap(screen.findViewById<View>(R.id.appBar).findViewById<View>(R.id.txtEdit))

        shows(main, "Permissions updated.")
        // The progress bar is hidden again once the server's message has shown.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun aMemberIsGivenAPositionFromTheirProfile() {
        mainScreen()
        api("POST", "positions", """{"name":"Cook","color":"#F44336"}""")
        // The property applies only while this activity is built, and finally clears it even if
        // the build throws.
        System.setProperty("robolectric.createActivityContexts", "true")
        // The activity is built again so that it loads the position just created through api.
        val main = try { org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() } }
            finally { System.clearProperty("robolectric.createActivityContexts") }
        val profile = myProfile(main)

        tap(bindingOf<FragmentMyProfileBinding>(profile).positionsRow.rootLayout)
        val mine = opened<MyPositionsFragment>(profile)
        idle()
        tap(mine.requireView().findViewById<View>(R.id.addPositionRow))
        val sheet = ShadowDialog.getLatestDialog()
        val choices = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        tap(row(choices, 1))
        tap(sheet.findViewById<View>(R.id.btnSelect))

        // Both the start of the path and its suffix are matched, because the member id sits
        // between them.
        waitFor { server.log.any { it.startsWith("POST /api/users/") && it.contains("/positions 200") } }
        assertTrue(api("GET", "users/${memberId("ann@shop.example")}/positions").contains("Cook"))
    }

    @Test
    fun theProfilesPositionsOpenWhileTheServerIsOutOfReach() {
        val profile = myProfile(mainScreen())
        server.close()
        tap(bindingOf<FragmentMyProfileBinding>(profile).positionsRow.rootLayout)
        // With the server closed, the positions screen still opens and resumes instead of failing
        // the navigation.
        assertTrue(opened<MyPositionsFragment>(profile).isResumed)
    }

    @Test
    fun aMemberIsGivenAWageForTheirPosition() {
        val main = mainScreen()
        invite("Bob", "bob@shop.example")
        val id = memberId("bob@shop.example")
        val position = Regex("\"id\":(\\d+)").find(api("POST", "positions", """{"name":"Cook"}"""))!!.groupValues[1]
        api("POST", "users/$id/positions", """{"positions":[$position]}""")
        // Wage rates and multiple rates are turned on first, so that the add-wage row is shown for
        // the member.
        api("PUT", "users/$id/settings/$id", """{"set_wage_rate":true,"set_multiple_wage_rates":true}""")
        val profile = openMember(manageTeam(main), 1)
        val payRate = bindingOf<FragmentMyProfileBinding>(profile).payRateRow.rootLayout

        tap(payRate)
        val rates = opened<WageRateFragment>(profile)
        val add = bindingOf<WagesBinding>(rates).addWageRateRow.rootLayout
        // The add row appears only once the settings allowing wages have loaded.
        waitFor { add.visibility == View.VISIBLE }
        // a wage at [rate] for the first position, saved from the add row
        fun addWage(rate: String) {
            tap(add)
            val wage = bindingOf<FragmentAddEditWageBinding>(opened<WageFragment>(rates))
            idle()
            // timeOffRow's button opens a picker whose first day becomes the wage's start date.
            tap(wage.timeOffRow.rowButton)
            tap(row(ShadowDialog.getLatestDialog().findViewById(R.id.daysRecycler), 0))
            wage.wageRateRow.editTextRate.setText(rate)
            tap(wage.appBar.txtEdit)
        }
        addWage("18")

        waitFor { "POST /api/users/$id/wages 200" in server.log }
        val wages = api("GET", "users/$id/wages")
        // The stored wage carries the position's name and the rate entered.
        assertTrue(wages, wages.contains("\"position_name\":\"Cook\"") && wages.contains("\"wage_rate\":18"))
        val list = bindingOf<WagesBinding>(rates).rcvWages
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals("Cook", row(list, 0).findViewById<TextView>(R.id.txtName).text.toString())

        // a second wage for the same position and date is refused before any call
        addWage("20")
        shows(main, "A pay rate already starts on this date.")
        // Exactly one POST means the duplicate start date was rejected before any request went
        // out.
        assertEquals(1, server.log.count { it == "POST /api/users/$id/wages 200" })
    }

    @Test
    fun aMembersOwnWeeklyOvertimeRuleIsSaved() {
        val main = mainScreen()
        val profile = myProfile(main)

        tap(bindingOf<FragmentMyProfileBinding>(profile).overtimeRow.rootLayout)
        val overtime = bindingOf<OvertimeBinding>(opened<OvertimeSettingsFragment>(profile))
        // The hours field fills only after the rule has loaded, which marks the screen as ready to
        // edit.
        waitFor { overtime.weeklyOvertime.editTextHours.text.isNotEmpty() }
        // Runs delayed tasks before the edits, as in the wage test.
        idleFor(600)
        overtime.weeklyOvertime.checkboxRow.checkbox.isChecked = true
        overtime.weeklyOvertime.editTextRate.setText("1.5")
        tap(overtime.appBar.txtEdit)

        val id = memberId("ann@shop.example")
        waitFor { server.log.any { it.startsWith("PUT /api/users/$id/settings/") && it.endsWith(" 200") } }
        assertTrue(api("GET", "users/$id/settings").contains("\"weekly_overtime\":true"))
    }

    @Test
    fun weeklyOvertimeWithoutARateCannotBeSaved() {
        val main = mainScreen()
        val profile = myProfile(main)

        tap(bindingOf<FragmentMyProfileBinding>(profile).overtimeRow.rootLayout)
        val overtime = bindingOf<OvertimeBinding>(opened<OvertimeSettingsFragment>(profile))
        waitFor { overtime.weeklyOvertime.editTextHours.text.isNotEmpty() }
        idleFor(600)
        overtime.weeklyOvertime.checkboxRow.checkbox.isChecked = true
        overtime.weeklyOvertime.editTextRate.setText("")
        idle()

        // With weekly overtime ticked and no rate, save is disabled; typing a rate enables it
        // again.
        assertFalse(overtime.appBar.txtEdit.isEnabled)
        overtime.weeklyOvertime.editTextRate.setText("2")
        idle()
        assertTrue(overtime.appBar.txtEdit.isEnabled)
    }

    // ---- helpers ----

    private fun idleFor(millis: Long) {
        // Advances the main looper's clock by millis, running each task due within that time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
    }

    /** The row view at [position] of [list], laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        waitFor {
            // measure(0, 0) passes UNSPECIFIED specs, and the fixed 1000×2000 layout makes
            // RecyclerView bind the holders in that area.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun myProfile(main: MainActivity): UserSettingsFragment {
        val more = more(main)
        // The first menu row is tapped only after its value text has loaded.
        waitFor { bindingOf<MoreBinding>(more).menuRow1.valueView.text.isNotEmpty() }
        tap(bindingOf<MoreBinding>(more).menuRow1.root)
        return opened(more)
    }

    private fun settings(main: MainActivity): SettingsFragment {
        val more = more(main)
        // The settings row appears only once the menu has loaded, so it is awaited before tapping.
        waitFor { bindingOf<MoreBinding>(more).menuRow7.root.visibility == View.VISIBLE }
        tap(bindingOf<MoreBinding>(more).menuRow7.root)
        return opened(more)
    }

    private fun accountSettings(main: MainActivity): AccountSettingsFragment = settings(main).let {
        tap(bindingOf<FragmentSettingsBinding>(it).firstItem.rootLayout)
        // The settings list's first item opens account settings.
        opened(it)
    }

    private fun positions(main: MainActivity): PositionsFragment {
        val settings = settings(main)
        // The third settings item opens the positions list.
        tap(bindingOf<FragmentSettingsBinding>(settings).thirdItem.rootLayout)
        return opened(settings)
    }

    private fun savePosition(screen: AddPositionFragment, name: String) {
        val binding = bindingOf<AddPositionBinding>(screen)
        // The first idle lets the form load before the name is set; the second lets the save run.
        idle()
        binding.nameInput.setText(name)
        tap(binding.appBarView.txtEdit)
        idle()
    }

    private inline fun <reified B : ViewDataBinding> bindingOf(fragment: Fragment): B =
        DataBindingUtil.getBinding(fragment.requireView())!!

    private inline fun <reified F : Fragment> opened(host: Fragment): F {
        // F is reified, so the wait can match the newest child fragment of that type whose view
        // has been created.
        waitFor { host.childFragmentManager.fragments.lastOrNull { it is F }?.view != null }
        return host.childFragmentManager.fragments.last { it is F } as F
    }

    private fun more(main: MainActivity): MoreFragment {
        // Page 3 of the pager is the More tab.
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(3, false)
        waitFor { main.supportFragmentManager.fragments.any { it is MoreFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is MoreFragment } as MoreFragment
    }

    private fun manageTeam(main: MainActivity): ManageTeamFragment {
        val more = more(main)
        // The Manage team row is tapped only after it becomes visible.
        waitFor { bindingOf<MoreBinding>(more).menuRow6.root.visibility == View.VISIBLE }
        tap(bindingOf<MoreBinding>(more).menuRow6.root)
        return opened(more)
    }

    /** Waits for the team list to hold [position] and taps that member's row. */
    private fun openMember(team: ManageTeamFragment, position: Int): UserSettingsFragment {
        val list = bindingOf<ManageTeamBinding>(team).rcvMembers
        // Lays the list out on each retry so that the holder at position is bound before it is
        // tapped.
        waitFor {
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(position) != null
        }
        // Opens the member through the row's customPTO view.
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.customPTO))
        return opened(team)
    }

    private fun openInvite(team: ManageTeamFragment): InviteEmployeesFragment {
        // layoutInvite opens InviteEmployeesFragment in the team fragment's child manager.
        tap(bindingOf<ManageTeamBinding>(team).layoutInvite.rootLayout)
        return opened(team)
    }

    private fun fillRow(binding: InviteNewMembersBinding, row: Int, email: String, name: String) {
        // getChildAt counts the list's child views, so row must be one that is currently attached.
        val view = binding.list.getChildAt(row)
        view.findViewById<EditText>(R.id.editTxtEmail).setText(email)
        view.findViewById<EditText>(R.id.editTxtUsername).setText(name)
        idle()
    }

    /** Taps the confirming button of the dialog shown last. */
    private fun confirmDialog() {
        val dialog = ShadowDialog.getLatestDialog()
        waitFor { dialog.isShowing }
        // Waits for the dialog to show, then taps btnSubmit, then lets the result run.
        tap(dialog.findViewById<View>(R.id.btnSubmit))
        idle()
    }

    /** Invites a member as the logged-in user, through the stand-in's API. */
    private fun invite(name: String, email: String) {
        // Sends a one-row invite through api as the logged-in user.
        api("POST", "invites", """{"invites":[{"index":0,"email":"$email","name":"$name"}]}""")
    }

    private fun memberId(email: String): Int =
        Regex("\\{\"id\":(\\d+)[^}]*\"email\":\"$email\"").find(api("GET", "members"))!!.groupValues[1].toInt()

}
