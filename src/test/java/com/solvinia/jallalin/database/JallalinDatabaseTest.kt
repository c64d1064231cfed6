/*
 * Exercises the Room database from DatabaseModule through the app's repositories and DAOs. Rows
 * are seeded either by hand or from JSON read with a Jackson mapper set up like the network
 * layer's. JUnit makes a new test instance per method, so each test opens its own database through
 * the field initialisers and close() releases it afterwards. The tests check three things: a save
 * replaces earlier rows rather than adding to them, UserRepository.clearUser empties tables well
 * beyond the user's own, and local time sheets move from active to ended to archived.
 */
package com.solvinia.jallalin.database

import app.company.CompanyRepository
import app.dashboard.LocalDashboardRepository
import app.di2.DatabaseModule
import app.timeoption.TimeOptionRepository
import app.timesheet3.LocalTimeSheetRepository
import app.user.repository.UserRepository
import com.solvinia.jallalin.database.entities.Color
import com.solvinia.jallalin.database.entities.Currency
import com.solvinia.jallalin.database.entities.DashboardResponse
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.OpenShiftsItem
import com.solvinia.jallalin.database.entities.PayrollScheduler
import com.solvinia.jallalin.database.entities.TeamActivity
import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.database.entities.TimeSheet
import com.solvinia.jallalin.database.entities.TodayShiftsItem
import com.solvinia.jallalin.database.entities.UserPermission
import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.network.init.InitResponse
import com.solvinia.jallalin.network.schedule.Label
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JallalinDatabaseTest {

    /**
     * Opened once per test instance and so once per test method; every repository below shares
     * this one database object.
     */
    private val db = DatabaseModule.provideDatabase(RuntimeEnvironment.getApplication())
    private val users = UserRepository(db.userDao(), db.userSettingDao(), db.userAlertDao(), db)
    private val companies = CompanyRepository(db.companyDao(), db.companySettingDao())
    private val dashboard = LocalDashboardRepository(db.dashboardDao())
    // Configured as NetworkModule configures the mapper the server's answers are read with.
    private val mapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * Runs after every test, so each test's database is closed even when an assertion has failed.
     */
    @After
    fun close() = db.close()

    // What AuthLoginCoroutine stores from the init response.
    private suspend fun login(name: String) {
        // The JSON is in snake_case, and its ids tie the parts together: user 7 owns company 3,
        // and the settings, alert and time option point back to those ids. Because unknown
        // properties don't fail, any key the models lack is skipped.
        val init: InitResponse = mapper.readValue(
            """{"user":{"id":7,"name":"$name","role_id":1,"company_id":3},"company":{"id":3,"user_id":7,"name":"Acme"},
               "company_setting":{"id":5,"company_id":3,"start_day":2},"user_setting":{"id":2,"user_id":7,"time_format":"h:i A"},
               "user_alert":{"id":9,"user_id":7},"time_option":{"id":4,"company_id":3,"rounding_increment":5},
               "share_invite_enabled":false,"label_version":"1.0.0"}"""
        )
        // The same six stores are written in this order each time, so calling login twice writes
        // every table twice with the same ids.
        users.saveUser(init.user)
        companies.saveCompany(init.company)
        companies.saveCompanySetting(init.companySetting)
        users.saveUserSetting(init.userSetting)
        users.saveUserAlert(init.userAlert)
        TimeOptionRepository(db.timeOptionDao()).saveTimeOption(init.timeOption)
    }

    @Test
    fun loginDataReadsBackAndALaterLoginReplacesIt() = runBlocking {
        login("Ana")
        // Second call with the same user id 7 but a new name; the assertions below show it
        // replaced the first row.
        login("Ana Lee")
        assertEquals("Ana Lee", users.getUser().name)
        // Reads the table directly: it makes a list of c.count entries and moves the cursor once
        // per entry. A result of [7] proves one row, not two copies of user 7.
        assertEquals(listOf(7), db.query("SELECT id FROM user_table", null).use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } })
        assertEquals(7, companies.getCompany().userId)
        assertEquals(2, companies.getCompanySetting().startDay)
        assertEquals("h:i A", users.getUserSetting().timeFormat)
        assertEquals(7, users.getUserAlert().userId)
        assertEquals(5, db.timeOptionDao().getTimeOption()?.roundingIncrement)
        // Round trip through getCurrentUser and updateUser; the change must be visible through
        // getUser.
        users.updateUser(users.getCurrentUser().apply { avatar = "a.png" })
        assertEquals("a.png", users.getUser().avatar)
    }

    @Test
    fun dashboardSaveReplacesThePreviousOneAndReadsBack() = runBlocking {
        // The first save fills every part: two today shifts, one open shift, a team activity and a
        // time sheet. The second JSON has no team activity or time sheet, so null goes in for
        // those. The assertions then prove the older values were removed rather than kept.
        val first = DashboardResponse(title = "old", notifications = 4)
        dashboard.saveDashboard(first, listOf(TodayShiftsItem(shiftId = 1), TodayShiftsItem(shiftId = 2)),
            listOf(OpenShiftsItem(0, "09:00", 8, "17:00", null, null, null)), TeamActivity(0, 1, 2, 3, 4), TimeSheet(start = "s"))
        // The nested position_label object is read into a Label, which is checked against
        // Label("#fff", "Cook") below.
        val fresh: DashboardResponse = mapper.readValue(
            """{"title":"new","notifications":2,"open_shifts":[],
               "today_shifts":[{"shift_id":3,"start":"2026-01-01 09:00:00","position_label":{"color":"#fff","text":"Cook"}}]}"""
        )
        dashboard.saveDashboard(fresh, fresh.todayShifts, fresh.openShifts, fresh.teamActivity, fresh.activeTimeSheet)

        assertEquals("new", dashboard.getDashboard()?.title)
        assertEquals(listOf(3), dashboard.getTodayShifts().map { it.shiftId })
        assertEquals(Label("#fff", "Cook"), dashboard.getTodayShifts()[0].positionLabel)
        assertTrue(dashboard.getOpenShifts().isEmpty())
        assertNull(dashboard.getTeamActivity())
        assertNull(dashboard.getActiveTimeSheet())

        // notifications goes from 2 to 0, and removeShift(3) deletes the only today shift that is
        // left, so the list ends empty.
        dashboard.markNotificationsAsRead()
        dashboard.removeShift(3)
        assertEquals(0, dashboard.getDashboard()?.notifications)
        assertTrue(dashboard.getTodayShifts().isEmpty())
    }

    @Test
    fun clearAllTablesEmptiesTheSession() = runBlocking {
        login("Ana")
        // Seeds the dashboard, currency and permission tables next to the login data, so that a
        // single clearUser call can be shown to empty all of them.
        dashboard.saveDashboard(DashboardResponse(), listOf(TodayShiftsItem(shiftId = 1)), emptyList(), TeamActivity(), null)
        db.currencyDao().insertAll(listOf(Currency("Euro", "€", "EUR").apply { id = 1 }))
        db.userPermissionDao().insert(UserPermission(id = 1, viewTeamSchedule = true))
        // Proves the permission row was stored, so the null after clearUser comes from clearing
        // and not from a failed insert.
        assertTrue(db.userPermissionDao().getUserPermission()!!.viewTeamSchedule)
        users.clearUser()
        assertNull(db.userPermissionDao().getUserPermission())
        assertNull(db.userDao().loadUser())
        assertNull(dashboard.getDashboard())
        assertNull(dashboard.getTeamActivity())
        assertTrue(dashboard.getTodayShifts().isEmpty())
        assertTrue(db.currencyDao().getAll().isEmpty())
        assertNull(db.timeOptionDao().getTimeOption())
    }

    @Test
    fun baseDataReplaceAllLeavesExactlyTheNewRows() = runBlocking {
        // Each replace method is called twice, and only the second list may remain. For
        // currencies, ids 1 and 2 are replaced by id 3, leaving just GBP.
        db.currencyDao().replaceAll(listOf(Currency("Euro", "€", "EUR").apply { id = 1 }, Currency("Dollar", "$", "USD").apply { id = 2 }))
        db.currencyDao().replaceAll(listOf(Currency("Pound", "£", "GBP").apply { id = 3 }))
        assertEquals(listOf("GBP"), db.currencyDao().getAll().map { it.code })

        db.locationDao().updateLocations(listOf(Location(1, 3, "North"), Location(2, 3, "South")))
        // Id 2 is in both lists: the result is one row named "South 2", and id 1 is gone even
        // though the second list doesn't mention it.
        db.locationDao().updateLocations(listOf(Location(2, 3, "South 2")))
        assertEquals(listOf("South 2"), db.locationDao().getLocations()?.map { it.name })

        db.jobPositionDao().updateJobPositions(listOf(JobPosition(1, 3, "Cook", null), JobPosition(2, 3, "Waiter", "#000")))
        db.jobPositionDao().updateJobPositions(listOf(JobPosition(5, 3, "Host", "#111")))
        // Colors are replaced the same way: two rows and then one leaves exactly one row in the
        // Color table.
        db.jobPositionDao().updateColors(listOf(Color("#111"), Color("#222")))
        db.jobPositionDao().updateColors(listOf(Color("#333")))
        assertEquals(listOf("Host"), db.jobPositionDao().getJobPositions()?.map { it.name })
        assertEquals(1, db.query("SELECT * FROM Color", null).use { it.count })

        db.tellaTorDao().updateTelneVo(listOf(TellaTorResponse(1, "Early", startTime = "06:00:00"), TellaTorResponse(2, "Late", startTime = "14:00:00")))
        db.tellaTorDao().updateTelneVo(listOf(TellaTorResponse(3, "Night", startTime = "22:00:00", endTime = "06:00:00")))
        // Only Night (22:00 to 06:00) is left after the replace. The results fit a match on
        // startTime within the bounds: 22:00:00 lies between 21:00 and 23:00 but not between 05:00
        // and 07:00, even though the 06:00:00 end time does.
        assertEquals(listOf(3), db.tellaTorDao().getTelneVoBetween("21:00:00", "23:00:00").map { it.id })
        assertTrue(db.tellaTorDao().getTelneVoBetween("05:00:00", "07:00:00").isEmpty())

        db.payrollSchedulersDao().updateAllPayrollScheduler(listOf(PayrollScheduler(1, "weekly"), PayrollScheduler(2, "monthly")))
        db.payrollSchedulersDao().updateAllPayrollScheduler(listOf(PayrollScheduler(3, "custom")))
        assertEquals(listOf(3), db.payrollSchedulersDao().getPayrollSchedulers()?.map { it.id })

        db.timeOffDao().updateTimeOffs(listOf(TimeOff(1, 3, "Sick"), TimeOff(2, 3, "Vacation")))
        db.timeOffDao().updateTimeOffs(listOf(TimeOff(2, 3, "Holiday", typeLabel = "Paid")))
        assertEquals(listOf("Holiday"), db.timeOffDao().getTimeOffs().map { it.name })

        // The second list has one position whose positionId is 5; positionIds 1 and 2 from the
        // first list must be gone.
        users.updateUserPositions(listOf(UserPosition(1, 3, 7, 1), UserPosition(2, 3, 7, 2)))
        users.updateUserPositions(listOf(UserPosition(4, 3, 7, 5, "Host")))
        assertEquals(listOf(5), users.getUserPositions().map { it.positionId })
    }

    @Test
    fun localTimeSheetsFollowClockInClockOutAndSync() = runBlocking {
        val timeSheets = LocalTimeSheetRepository(db.timeSheetDao())
        // One sheet has no shift and one is for shift 8. getActiveTimeSheet is expected to return
        // the shiftless one started at 09:00.
        timeSheets.insertTimeSheet(TimeSheet(start = "2026-01-01 09:00:00"))
        timeSheets.insertTimeSheet(TimeSheet(shiftId = 8, start = "2026-01-01 10:00:00"))
        assertEquals("2026-01-01 09:00:00", timeSheets.getActiveTimeSheet()?.start)
        val shift = timeSheets.getTimeSheetForShift(8)!!
        // The copy gets the stored id through apply, so updateTimeSheet hits the existing row.
        // Once the sheet has an end, getTimeSheetForShift(8) returns null, so that lookup only
        // finds sheets without an end.
        timeSheets.updateTimeSheet(shift.copy(end = "2026-01-01 18:00:00").apply { id = shift.id })
        assertNull(timeSheets.getTimeSheetForShift(8))

        // Two sheets were inserted, and each archive removes the current one: after two calls,
        // getCurrentTimeSheet has none left.
        val unsynced = timeSheets.getCurrentTimeSheet()!!
        timeSheets.archiveTimeSheet(unsynced)
        timeSheets.archiveTimeSheet(timeSheets.getCurrentTimeSheet()!!)
        assertNull(timeSheets.getCurrentTimeSheet())
    }
}
