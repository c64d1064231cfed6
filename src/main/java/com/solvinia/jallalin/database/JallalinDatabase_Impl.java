/*
 * Builds and opens the app's SQLite schema through Room and hands out the DAOs. TABLES and
 * CREATE_TABLES list the same 21 tables in the same order. The create statements run when the
 * database file is made, while the names drive dropping, row clearing and the invalidation tracker
 * that tells observers a table changed. createOpenHelper wires a version-1 RoomOpenHelper into the
 * configured SQLite factory. Most DAO getters build their implementation once and keep it in a
 * volatile field; four return a new empty anonymous implementation on each call.
 */
package com.solvinia.jallalin.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ColorDao;
import dao.CompanyDao;
import dao.CompanyDaoImpl;
import dao.CompanySettingDao;
import dao.CompanySettingDaoImpl;
import dao.CurrencyDao;
import dao.CurrencyDaoImpl;
import dao.DashboardDao;
import dao.JobPositionDao;
import dao.JobPositionDaoImpl;
import dao.LocationDao;
import dao.LocationDaoImpl;
import dao.PayrollSchedulersDao;
import dao.PayrollSchedulersDaoImpl;
import dao.RequestDao;
import dao.RosterDaoImpl;
import dao.TellaTorDao;
import dao.TellaTorDaoImpl;
import dao.TimeOffDao;
import dao.TimeOffDaoImpl;
import dao.TimeOptionDao;
import dao.TimeOptionDaoImpl;
import dao.TimeSheetDao;
import dao.TimeSheetDao_Impl;
import dao.UserAlertDao;
import dao.UserAlertDaoImpl;
import dao.UserDao;
import dao.UserDaoImpl;
import dao.UserPermissionDao;
import dao.UserPermissionDaoImpl;
import dao.UserProfileDao;
import dao.UserSettingDao;
import dao.UserSettingDaoImpl;
import dao.UserStatusDao;
import dao.WeekdayDao;
import dao.WeekdayDaoImpl;

/** The implementation Room's annotation processor would generate for {@link JallalinDatabase}. */
public final class JallalinDatabase_Impl extends JallalinDatabase {
  /**
   * Every table name the schema owns. A new table needs its name here as well as its statement in
   * CREATE_TABLES. Without the name, the table is never dropped by dropAllTables, never emptied by
   * clearAllTables and never reported to the invalidation tracker's observers.
   */
  private static final String[] TABLES = {"user_table", "user_position_table", "UserSetting", "user_alert_table",
      "Company", "CompanySetting", "Currency", "Color", "JobPosition", "Location", "shift_templates",
      "time_off_table", "TimeOption", "payroll_schedulers", "TimeSheet", "DashboardResponse", "TodayShiftsItem",
      "OpenShiftsItem", "TeamActivity", "Weekday", "user_permission_table"};

  /**
   * One statement per table. IF NOT EXISTS lets a rerun over an existing file leave tables and
   * rows alone. Columns declared INTEGER PRIMARY KEY AUTOINCREMENT get their id from SQLite on
   * insert, while tables with a plain PRIMARY KEY(id) need the caller to supply the id. Columns
   * without NOT NULL map to nullable fields, so a user_table row can exist with all four
   * change_email_ columns empty.
   */
  private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `user_table` (`id` INTEGER NOT NULL, `uid` TEXT, `name` TEXT, `email` TEXT, `avatar` TEXT, `roleId` INTEGER NOT NULL, `companyId` INTEGER, `active` INTEGER NOT NULL, `change_email_companyId` INTEGER, `change_email_userId` INTEGER, `change_email_id` INTEGER, `change_email_email` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `user_position_table` (`id` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `positionId` INTEGER NOT NULL, `positionName` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `UserSetting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `companyId` INTEGER, `weeklyOvertime` INTEGER NOT NULL, `dailyCalculateAfter` TEXT, `weeklyPayRate` REAL, `dailyDoubleOvertime` INTEGER NOT NULL, `dailyDoubleCalculateAfter` TEXT, `dailyDoublePayRate` REAL, `weeklyCalculateAfter` TEXT, `dailyOvertime` INTEGER NOT NULL, `dailyPayRate` REAL, `setWageRate` INTEGER NOT NULL, `wageRate` REAL, `setMultipleWageRates` INTEGER NOT NULL, `showRating` INTEGER NOT NULL, `timeFormat` TEXT NOT NULL, `ratingDate` TEXT)",
      "CREATE TABLE IF NOT EXISTS `user_alert_table` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `Company` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `CompanySetting` (`id` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `weeklyOvertime` INTEGER NOT NULL, `payrollFirstClose` INTEGER, `payrollSecondClose` INTEGER, `startDay` INTEGER NOT NULL, `dailyCalculateAfter` TEXT NOT NULL, `weeklyPayRate` REAL NOT NULL, `dailyDoubleOvertime` INTEGER NOT NULL, `dailyDoublePayRate` REAL NOT NULL, `requestTypes` TEXT NOT NULL, `lanneRex` INTEGER NOT NULL, `weeklyCalculateAfter` TEXT NOT NULL, `dailyOvertime` INTEGER NOT NULL, `payrollEmail` INTEGER NOT NULL, `payrollSchedule` INTEGER NOT NULL, `dailyPayRate` REAL NOT NULL, `dailyDoubleCalculateAfter` TEXT NOT NULL, `currencyId` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `Currency` (`name` TEXT NOT NULL, `symbol` TEXT NOT NULL, `code` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `Color` (`color` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `JobPosition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `companyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` TEXT)",
      "CREATE TABLE IF NOT EXISTS `Location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `companyId` INTEGER NOT NULL, `name` TEXT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `shift_templates` (`id` INTEGER NOT NULL, `name` TEXT, `alias` TEXT, `startTime` TEXT, `endTime` TEXT, `locationId` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `time_off_table` (`id` INTEGER NOT NULL, `companyId` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `type` INTEGER NOT NULL, `typeLabel` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `TimeOption` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `companyId` INTEGER NOT NULL, `fixedTimezone` INTEGER NOT NULL, `timezoneCity` TEXT, `roundingIncrement` INTEGER NOT NULL, `timezoneOffset` REAL, `timesheetRounding` INTEGER NOT NULL, `timezoneCountry` TEXT, `decimalTimeFormat` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `payroll_schedulers` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `TimeSheet` (`userId` INTEGER, `shiftId` INTEGER, `localId` TEXT NOT NULL, `timezoneOffset` REAL, `timezoneDst` INTEGER NOT NULL, `start` TEXT, `end` TEXT, `localStart` TEXT, `localEnd` TEXT, `note` TEXT, `positionId` INTEGER, `locationId` INTEGER, `timeOffId` INTEGER, `manual` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `status` INTEGER, `isSynchronized` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `DashboardResponse` (`description` TEXT NOT NULL, `title` TEXT NOT NULL, `notifications` INTEGER NOT NULL, `openShiftsCount` INTEGER NOT NULL, `unpublishedShiftsCount` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `TodayShiftsItem` (`shiftId` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `start` TEXT NOT NULL, `endTime` TEXT, `end` TEXT, `locationId` INTEGER, `positionId` INTEGER, `isPrevious` INTEGER NOT NULL, `positionLabel` TEXT NOT NULL, `locationLabel` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `OpenShiftsItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` TEXT NOT NULL, `shiftId` INTEGER NOT NULL, `endTime` TEXT NOT NULL, `location` TEXT, `position` TEXT, `wage` TEXT)",
      "CREATE TABLE IF NOT EXISTS `TeamActivity` (`id` INTEGER NOT NULL, `lanriLin` INTEGER NOT NULL, `scheduled` INTEGER NOT NULL, `available` INTEGER NOT NULL, `noShow` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `Weekday` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `user_permission_table` (`id` INTEGER NOT NULL, `addManualEntries` INTEGER NOT NULL, `addManualEntriesAdmin` INTEGER NOT NULL, `addManualEntriesManager` INTEGER NOT NULL, `addManualEntriesEmployee` INTEGER NOT NULL, `startUnscheduledShift` INTEGER NOT NULL, `startUnscheduledShiftAdmin` INTEGER NOT NULL, `startUnscheduledShiftManager` INTEGER NOT NULL, `startUnscheduledShiftEmployee` INTEGER NOT NULL, `viewTeamSchedule` INTEGER NOT NULL, `viewTeamScheduleAdmin` INTEGER NOT NULL, `viewTeamScheduleManager` INTEGER NOT NULL, `viewTeamScheduleEmployee` INTEGER NOT NULL, `preventEarlyClockIn` INTEGER NOT NULL, `minutesBeforeShiftStart` INTEGER NOT NULL, PRIMARY KEY(`id`))"};

  /**
   * DAO instances filled lazily by the getters below; volatile makes a DAO written by one thread
   * visible to the others.
   */
  private volatile CurrencyDao _currencyDao;
  private volatile UserSettingDao _userSettingDao;
  private volatile CompanySettingDao _companySettingDao;
  private volatile UserDao _userDao;
  private volatile LocationDao _locationDao;
  private volatile TellaTorDao _tellaTorDao;
  private volatile JobPositionDao _jobPositionDao;
  private volatile CompanyDao _companyDao;
  private volatile DashboardDao _dashboardDao;
  private volatile TimeOptionDao _timeOptionDao;
  private volatile TimeOffDao _timeOffDao;
  private volatile PayrollSchedulersDao _payrollSchedulersDao;
  private volatile TimeSheetDao _timeSheetDao;
  private volatile UserAlertDao _userAlertDao;
  private volatile WeekdayDao _weekdayDao;
  private volatile UserPermissionDao _userPermissionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 1 is the schema version Room records in the file; a file at another version goes
    // through Room's migration or destructive path. The two strings at the end of this constructor
    // are the identity and legacy hashes. RoomOpenHelper compares them with the hash stored in the
    // file when opening, and a mismatch at the same version makes Room refuse to open it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs the statements in array order, only when Room creates the database file or rebuilds
        // it after dropping.
        for (String _sql : CREATE_TABLES) {
          db.execSQL(_sql);
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops by the names in TABLES; IF EXISTS keeps this from failing when a listed table is
        // absent.
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      // Nothing is seeded after creation, so every table starts empty.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the opened connection in RoomDatabase's mDatabase and sets up the tracker's
        // bookkeeping on it, so changes to TABLES are watched from this point on.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "jallalin-schema-1", "jallalin-schema-1");
    // config.name is passed through, and per androidx.sqlite a null name opens an in-memory
    // database that vanishes when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The SQLite helper itself comes from the factory in the configuration; this class supplies
    // only the callback above.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches exactly the names in TABLES, so an observer of a table missing from that
    // list is never notified.
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed in the builder,
    // since the deletes run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: if any DELETE throws, endTransaction runs without
      // setTransactionSuccessful and every table rolls back, so the tables are not left half
      // cleared.
      super.beginTransaction();
      for (String _table : TABLES) {
        // Removes rows but keeps tables and schema. SQLite's AUTOINCREMENT counters are not reset
        // by DELETE, so a TimeSheet table whose last id was 40 hands out 41 next.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CurrencyDao currencyDao() {
    // The same pattern holds for each cached getter: the first call builds the implementation
    // bound to this database and stores it, and later calls return the stored one.
    if (_currencyDao == null) _currencyDao = new CurrencyDaoImpl(this);
    return _currencyDao;
  }

  @Override
  public UserSettingDao userSettingDao() {
    if (_userSettingDao == null) _userSettingDao = new UserSettingDaoImpl(this);
    return _userSettingDao;
  }

  @Override
  public CompanySettingDao companySettingDao() {
    if (_companySettingDao == null) _companySettingDao = new CompanySettingDaoImpl(this);
    return _companySettingDao;
  }

  @Override
  public UserDao userDao() {
    if (_userDao == null) _userDao = new UserDaoImpl(this);
    return _userDao;
  }

  @Override
  public LocationDao locationDao() {
    if (_locationDao == null) _locationDao = new LocationDaoImpl(this);
    return _locationDao;
  }

  @Override
  public TellaTorDao tellaTorDao() {
    if (_tellaTorDao == null) _tellaTorDao = new TellaTorDaoImpl(this);
    return _tellaTorDao;
  }

  @Override
  public JobPositionDao jobPositionDao() {
    if (_jobPositionDao == null) _jobPositionDao = new JobPositionDaoImpl(this);
    return _jobPositionDao;
  }

  @Override
  public CompanyDao companyDao() {
    if (_companyDao == null) _companyDao = new CompanyDaoImpl(this);
    return _companyDao;
  }

  @Override
  public DashboardDao dashboardDao() {
    // DashboardDao is served by RosterDaoImpl, so what its queries do is decided by that class.
    if (_dashboardDao == null) _dashboardDao = new RosterDaoImpl(this);
    return _dashboardDao;
  }

  @Override
  public TimeOptionDao timeOptionDao() {
    if (_timeOptionDao == null) _timeOptionDao = new TimeOptionDaoImpl(this);
    return _timeOptionDao;
  }

  @Override
  public TimeOffDao timeOffDao() {
    if (_timeOffDao == null) _timeOffDao = new TimeOffDaoImpl(this);
    return _timeOffDao;
  }

  @Override
  public PayrollSchedulersDao payrollSchedulersDao() {
    if (_payrollSchedulersDao == null) _payrollSchedulersDao = new PayrollSchedulersDaoImpl(this);
    return _payrollSchedulersDao;
  }

  @Override
  public TimeSheetDao timeSheetDao() {
    // The time-sheet DAO's implementation class is TimeSheetDao_Impl, named differently from the
    // other Impl classes here.
    if (_timeSheetDao == null) _timeSheetDao = new TimeSheetDao_Impl(this);
    return _timeSheetDao;
  }

  @Override
  public UserAlertDao userAlertDao() {
    if (_userAlertDao == null) _userAlertDao = new UserAlertDaoImpl(this);
    return _userAlertDao;
  }

  @Override
  public WeekdayDao weekdayDao() {
    if (_weekdayDao == null) _weekdayDao = new WeekdayDaoImpl(this);
    return _weekdayDao;
  }

  @Override
  public UserPermissionDao userPermissionDao() {
    if (_userPermissionDao == null) _userPermissionDao = new UserPermissionDaoImpl(this);
    return _userPermissionDao;
  }

  /**
   * Returns a new anonymous ColorDao on each call, with no bodies of its own. This compiles only
   * because ColorDao declares no abstract methods, so every call on it runs the interface's
   * default bodies. Nothing is cached, so two calls give two different objects.
   */
  @Override
  public ColorDao colorDao() {
    return new ColorDao() {};
  }

  /**
   * Same pattern as colorDao: a fresh RequestDao on each call that runs only the interface's
   * default bodies.
   */
  @Override
  public RequestDao requestDao() {
    return new RequestDao() {};
  }

  /**
   * A fresh UserProfileDao on each call, with no state kept between calls.
   */
  @Override
  public UserProfileDao userProfileDao() {
    return new UserProfileDao() {};
  }

  /**
   * A fresh UserStatusDao on each call, like the three getters above; it touches none of the
   * tables in TABLES itself.
   */
  @Override
  public UserStatusDao userStatusDao() {
    return new UserStatusDao() {};
  }
}
