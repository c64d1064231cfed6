package com.solvinia.jallalin.database

import androidx.room.RoomDatabase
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
import dao.UserSettingDao

abstract class JallalinDatabase: RoomDatabase() {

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

    companion object
}
