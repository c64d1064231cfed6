/*
 * Builds the app's Room database and hands out its DAOs as plain factory functions.
 * provideDatabase opens the database by name with Room's builder. Every other function takes that
 * database instance and returns one DAO from it, so the database must be built first and passed
 * in. Nothing is cached here: each provideDatabase call builds a new database object, so callers
 * that want one shared instance must keep the result themselves.
 */
package app.di2

import android.app.Application
import androidx.room.Room
import com.solvinia.jallalin.database.JallalinDatabase
import dao.CompanyDao
import dao.CompanySettingDao
import dao.CurrencyDao
import dao.DashboardDao
import dao.JobPositionDao
import dao.LocationDao
import dao.PayrollSchedulersDao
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
 * Stateless object with no fields, so each function depends only on its arguments.
 */
object DatabaseModule {
    fun provideDatabase(mApplication: Application): JallalinDatabase {
        // allowMainThreadQueries turns off Room's check that throws when a query runs on the main
        // thread, so DAOs from this database can be called from UI code.
        return Room.databaseBuilder(
            mApplication,
            JallalinDatabase::class.java,
            "jallalin-db"
        ).allowMainThreadQueries().build()
    }

    /**
     * Each provider below only forwards to the matching accessor on the database it is given; it
     * neither creates nor caches the DAO itself.
     */
    fun provideCompanyDao(jallalinDatabase: JallalinDatabase): CompanyDao {
        return jallalinDatabase.companyDao()
    }

    fun provideCompanySettingDao(jallalinDatabase: JallalinDatabase): CompanySettingDao {
        return jallalinDatabase.companySettingDao()
    }

    fun provideCurrencyDao(jallalinDatabase: JallalinDatabase): CurrencyDao {
        return jallalinDatabase.currencyDao()
    }

    fun provideDashboardDao(jallalinDatabase: JallalinDatabase): DashboardDao {
        return jallalinDatabase.dashboardDao()
    }

    fun provideJobPositionDao(jallalinDatabase: JallalinDatabase): JobPositionDao {
        return jallalinDatabase.jobPositionDao()
    }

    fun provideLocationDao(jallalinDatabase: JallalinDatabase): LocationDao {
        return jallalinDatabase.locationDao()
    }

    fun providePayrollSchedulersDao(jallalinDatabase: JallalinDatabase): PayrollSchedulersDao {
        return jallalinDatabase.payrollSchedulersDao()
    }

    fun provideTellaTorDao(jallalinDatabase: JallalinDatabase): TellaTorDao {
        return jallalinDatabase.tellaTorDao()
    }

    fun provideTimeOffDao(jallalinDatabase: JallalinDatabase): TimeOffDao {
        return jallalinDatabase.timeOffDao()
    }

    fun provideTimeOptionDao(jallalinDatabase: JallalinDatabase): TimeOptionDao {
        return jallalinDatabase.timeOptionDao()
    }

    fun provideTimeSheetDao(jallalinDatabase: JallalinDatabase): TimeSheetDao {
        return jallalinDatabase.timeSheetDao()
    }

    fun provideUserAlertDao(jallalinDatabase: JallalinDatabase): UserAlertDao {
        return jallalinDatabase.userAlertDao()
    }

    fun provideUserDao(jallalinDatabase: JallalinDatabase): UserDao {
        return jallalinDatabase.userDao()
    }

    fun provideUserProfileDao(jallalinDatabase: JallalinDatabase): UserProfileDao {
        return jallalinDatabase.userProfileDao()
    }

    fun provideUserSettingDao(jallalinDatabase: JallalinDatabase): UserSettingDao {
        return jallalinDatabase.userSettingDao()
    }

    fun provideUserStatusDao(jallalinDatabase: JallalinDatabase): UserStatusDao {
        return jallalinDatabase.userStatusDao()
    }

    fun provideUserPermissionDao(jallalinDatabase: JallalinDatabase): UserPermissionDao {
        return jallalinDatabase.userPermissionDao()
    }

    fun provideWeekdayDao(jallalinDatabase: JallalinDatabase): WeekdayDao {
        return jallalinDatabase.weekdayDao()
    }

}
