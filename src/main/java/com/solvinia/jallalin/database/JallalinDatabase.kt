/*
 * Declares the app's Room database. The @Database annotation lists every entity class Room turns
 * into a table, and Room's generated subclass implements each abstract DAO getter, so callers get
 * DAOs only from an instance Room builds. The class keeps no state of its own. All reads and
 * writes go through the returned DAOs, which run against this one database instance.
 */
package com.solvinia.jallalin.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.solvinia.jallalin.database.entities.Color
import com.solvinia.jallalin.database.entities.Company
import com.solvinia.jallalin.database.entities.CompanySetting
import com.solvinia.jallalin.database.entities.Currency
import com.solvinia.jallalin.database.entities.DashboardResponse
import com.solvinia.jallalin.database.entities.JobPosition
import com.solvinia.jallalin.database.entities.Location
import com.solvinia.jallalin.database.entities.OpenShiftsItem
import com.solvinia.jallalin.database.entities.PayrollScheduler
import com.solvinia.jallalin.database.entities.TeamActivity
import com.solvinia.jallalin.database.entities.TellaTorResponse
import com.solvinia.jallalin.database.entities.TimeOff
import com.solvinia.jallalin.database.entities.TimeOption
import com.solvinia.jallalin.database.entities.TimeSheet
import com.solvinia.jallalin.database.entities.TodayShiftsItem
import com.solvinia.jallalin.database.entities.User
import com.solvinia.jallalin.database.entities.UserAlert
import com.solvinia.jallalin.database.entities.UserPermission
import com.solvinia.jallalin.database.entities.UserPosition
import com.solvinia.jallalin.database.entities.UserSetting
import com.solvinia.jallalin.database.entities.Weekday
import dao.ColorDao
import dao.CompanyDao
import dao.CompanySettingDao
import dao.CurrencyDao
import dao.DashboardDao
import dao.JobPositionDao
import dao.LocationDao
import dao.PayrollSchedulersDao
import dao.RequestDao
import dao.TellaTorDao
import dao.TimeOffDao
import dao.TimeOptionDao
import dao.TimeSheetDao
import dao.UserAlertDao
import dao.UserDao
import dao.UserPermissionDao
import dao.UserProfileDao
import dao.UserSettingDao
import dao.UserStatusDao
import dao.WeekdayDao

/**
 * The schema is version 1 with schema export off, so no schema JSON file is written. If any listed
 * entity's columns change without raising version, Room refuses to open an existing database. A
 * raised version then needs a migration or a destructive fallback set up where the database is
 * built.
 */
@Database(
    entities = [User::class, UserPosition::class, UserSetting::class, UserAlert::class, Company::class,
        CompanySetting::class, Currency::class, Color::class, JobPosition::class, Location::class,
        TellaTorResponse::class, TimeOff::class, TimeOption::class, PayrollScheduler::class, TimeSheet::class,
        DashboardResponse::class, TodayShiftsItem::class, OpenShiftsItem::class, TeamActivity::class, Weekday::class,
        UserPermission::class],
    version = 1,
    exportSchema = false
)
abstract class JallalinDatabase: RoomDatabase() {

    /**
     * Room implements each getter and checks at build time that every query in these DAOs refers
     * to tables among the entities listed above.
     */
    abstract fun currencyDao(): CurrencyDao
    abstract fun userSettingDao(): UserSettingDao
    abstract fun companySettingDao(): CompanySettingDao
    abstract fun userDao(): UserDao
    abstract fun locationDao(): LocationDao
    abstract fun tellaTorDao(): TellaTorDao
    abstract fun jobPositionDao(): JobPositionDao
    abstract fun companyDao(): CompanyDao
    abstract fun dashboardDao(): DashboardDao
    abstract fun timeOptionDao(): TimeOptionDao
    abstract fun timeOffDao(): TimeOffDao
    abstract fun payrollSchedulersDao(): PayrollSchedulersDao
    abstract fun timeSheetDao(): TimeSheetDao
    abstract fun colorDao(): ColorDao
    abstract fun userAlertDao(): UserAlertDao
    abstract fun requestDao(): RequestDao
    abstract fun weekdayDao(): WeekdayDao
    abstract fun userProfileDao(): UserProfileDao
    abstract fun userStatusDao(): UserStatusDao
    abstract fun userPermissionDao(): UserPermissionDao

    /**
     * The empty companion gives the class a JallalinDatabase.Companion receiver that extension
     * functions declared elsewhere can attach to.
     */
    companion object
}
