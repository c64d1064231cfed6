/*
 * Stores and loads UserSetting records in a SQLite table through Room, following the same insert,
 * update, delete and single-row read pattern as the company settings DAO. The constructor builds
 * one adapter for each write. Each write runs its adapter inside a transaction through
 * CoroutinesRoom, and the Kotlin caller suspends until the write commits or fails. getSetting maps
 * the first row of the table into a UserSetting, or returns null for an empty table. Unlike the
 * company record, companyId and all four pay rates here are nullable, so each of them is written
 * as NULL and read back as null when absent.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvinia.jallalin.database.entities.UserSetting;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the UserSettingDao suspend operations on one RoomDatabase; all adapters are created
 * once in the constructor and reused on every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSettingDaoImpl implements UserSettingDao {
  // Database that owns the transactions and compiles the statements used by this class.
  private final RoomDatabase __db;

  // Inserts a full row and, under OR REPLACE, removes any row it conflicts with, such as one with
  // the same id.
  private final EntityInsertionAdapter<UserSetting> __insertionAdapterOfUserSetting;

  // Deletes by id alone; the other fields of the passed entity do not matter.
  private final EntityDeletionOrUpdateAdapter<UserSetting> __deletionAdapterOfUserSetting;

  // Overwrites all eighteen columns of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<UserSetting> __updateAdapterOfUserSetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The adapters pair their SQL text with a bind method, so a column added to one query must also
  // be added at the same parameter index in its bind method.
  public UserSettingDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSetting = new EntityInsertionAdapter<UserSetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so SQLite assigns the key for an integer primary
        // key. A nonzero id such as 3 stays 3, and any row it conflicts with is replaced.
        return "INSERT OR REPLACE INTO `UserSetting` (`id`,`userId`,`companyId`,`weeklyOvertime`,`dailyCalculateAfter`,`weeklyPayRate`,`dailyDoubleOvertime`,`dailyDoubleCalculateAfter`,`dailyDoublePayRate`,`weeklyCalculateAfter`,`dailyOvertime`,`dailyPayRate`,`setWageRate`,`wageRate`,`setMultipleWageRates`,`showRating`,`timeFormat`,`ratingDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UserSetting entity) {
        // id and userId are always bound as numbers. Parameter 1 is id and 18 is ratingDate,
        // matching the column list.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
        // companyId is nullable in this entity, so a setting without a company stores NULL instead
        // of a number.
        if (entity.getCompanyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getCompanyId());
        }
        // Flags are stored as 1 or 0 because SQLite has no boolean type; getSetting treats any
        // nonzero value as true.
        final int _tmp;
        _tmp = entity.getWeeklyOvertime() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (entity.getDailyCalculateAfter() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getDailyCalculateAfter());
        }
        // Nullable Float rates are checked before binding, because bindDouble unboxes the value. A
        // rate of 9.75f is widened and stored as 9.75.
        if (entity.getWeeklyPayRate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, entity.getWeeklyPayRate());
        }
        final int _tmp_1;
        _tmp_1 = entity.getDailyDoubleOvertime() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (entity.getDailyDoubleCalculateAfter() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getDailyDoubleCalculateAfter());
        }
        if (entity.getDailyDoublePayRate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, entity.getDailyDoublePayRate());
        }
        if (entity.getWeeklyCalculateAfter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getWeeklyCalculateAfter());
        }
        final int _tmp_2;
        _tmp_2 = entity.getDailyOvertime() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (entity.getDailyPayRate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, entity.getDailyPayRate());
        }
        // setWageRate and wageRate are separate columns: the flag is always 0 or 1, while the rate
        // itself may be NULL.
        final int _tmp_3;
        _tmp_3 = entity.getSetWageRate() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        if (entity.getWageRate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, entity.getWageRate());
        }
        final int _tmp_4;
        _tmp_4 = entity.getSetMultipleWageRates() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getShowRating() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        // timeFormat and ratingDate are plain strings; absent values bind NULL rather than an
        // empty string.
        if (entity.getTimeFormat() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getTimeFormat());
        }
        if (entity.getRatingDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getRatingDate());
        }
      }
    };
    this.__deletionAdapterOfUserSetting = new EntityDeletionOrUpdateAdapter<UserSetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Removes at most the row with the given id; with no match, zero rows change and no error
        // occurs.
        return "DELETE FROM `UserSetting` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UserSetting entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfUserSetting = new EntityDeletionOrUpdateAdapter<UserSetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT fails the statement on a constraint violation and undoes its changes. The id is
        // bound twice, as parameter 1 in SET and parameter 19 in WHERE, with the same value, so
        // the key of the updated row stays unchanged.
        return "UPDATE OR ABORT `UserSetting` SET `id` = ?,`userId` = ?,`companyId` = ?,`weeklyOvertime` = ?,`dailyCalculateAfter` = ?,`weeklyPayRate` = ?,`dailyDoubleOvertime` = ?,`dailyDoubleCalculateAfter` = ?,`dailyDoublePayRate` = ?,`weeklyCalculateAfter` = ?,`dailyOvertime` = ?,`dailyPayRate` = ?,`setWageRate` = ?,`wageRate` = ?,`setMultipleWageRates` = ?,`showRating` = ?,`timeFormat` = ?,`ratingDate` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UserSetting entity) {
        // Parameters 1 to 18 repeat the insert binding field for field.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
        if (entity.getCompanyId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getCompanyId());
        }
        final int _tmp;
        _tmp = entity.getWeeklyOvertime() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (entity.getDailyCalculateAfter() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getDailyCalculateAfter());
        }
        if (entity.getWeeklyPayRate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, entity.getWeeklyPayRate());
        }
        final int _tmp_1;
        _tmp_1 = entity.getDailyDoubleOvertime() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (entity.getDailyDoubleCalculateAfter() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getDailyDoubleCalculateAfter());
        }
        if (entity.getDailyDoublePayRate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, entity.getDailyDoublePayRate());
        }
        if (entity.getWeeklyCalculateAfter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getWeeklyCalculateAfter());
        }
        final int _tmp_2;
        _tmp_2 = entity.getDailyOvertime() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (entity.getDailyPayRate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, entity.getDailyPayRate());
        }
        final int _tmp_3;
        _tmp_3 = entity.getSetWageRate() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        if (entity.getWageRate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, entity.getWageRate());
        }
        final int _tmp_4;
        _tmp_4 = entity.getSetMultipleWageRates() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getShowRating() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        if (entity.getTimeFormat() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getTimeFormat());
        }
        if (entity.getRatingDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getRatingDate());
        }
        // Parameter 19 selects the row. An entity whose id matches no row leaves the table
        // unchanged, and no exception is thrown.
        stmt.bindLong(19, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM UserSetting";
        return _query;
      }
    };
  }

  // An empty list: no field needs a custom converter, since each is an int, Integer, boolean,
  // Float or String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The Callable runs inside a write transaction through CoroutinesRoom. The returned Object is
  // either the result or the marker telling the Kotlin caller to suspend.
  @Override
  public Object insert(final UserSetting setting, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserSetting.insert(setting);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // handle reports the number of updated rows, but that number is dropped, so callers learn of a
  // failure only through an exception.
  @Override
  public Object update(final UserSetting setting, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A constraint violation surfaces as an exception here and prevents the commit.
          __updateAdapterOfUserSetting.handle(setting);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Deletes the row with the entity's id inside a transaction; if the delete throws, nothing is
  // committed.
  @Override
  public Object delete(final UserSetting setting, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfUserSetting.handle(setting);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Runs a read outside a transaction that returns the first row of UserSetting as an entity, or
  // null when the table has no rows.
  @Override
  public Object getSetting(final Continuation<? super UserSetting> arg0) {
    // Columns are listed in the order the UserSetting constructor takes its arguments, and the
    // fixed indexes below depend on that order.
    final String _sql = "SELECT `UserSetting`.`id` AS `id`, `UserSetting`.`userId` AS `userId`, `UserSetting`.`companyId` AS `companyId`, `UserSetting`.`weeklyOvertime` AS `weeklyOvertime`, `UserSetting`.`dailyCalculateAfter` AS `dailyCalculateAfter`, `UserSetting`.`weeklyPayRate` AS `weeklyPayRate`, `UserSetting`.`dailyDoubleOvertime` AS `dailyDoubleOvertime`, `UserSetting`.`dailyDoubleCalculateAfter` AS `dailyDoubleCalculateAfter`, `UserSetting`.`dailyDoublePayRate` AS `dailyDoublePayRate`, `UserSetting`.`weeklyCalculateAfter` AS `weeklyCalculateAfter`, `UserSetting`.`dailyOvertime` AS `dailyOvertime`, `UserSetting`.`dailyPayRate` AS `dailyPayRate`, `UserSetting`.`setWageRate` AS `setWageRate`, `UserSetting`.`wageRate` AS `wageRate`, `UserSetting`.`setMultipleWageRates` AS `setMultipleWageRates`, `UserSetting`.`showRating` AS `showRating`, `UserSetting`.`timeFormat` AS `timeFormat`, `UserSetting`.`ratingDate` AS `ratingDate` FROM UserSetting";
    // No bind arguments are used; the pooled statement is handed back with release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Allows cancellation of the calling coroutine to abort the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserSetting>() {
      @Override
      @Nullable
      public UserSetting call() throws Exception {
        // The cursor is not copied into memory, so it stays open until the finally block closes
        // it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions follow the order of the SELECT list.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfUserId = 1;
          final int _cursorIndexOfCompanyId = 2;
          final int _cursorIndexOfWeeklyOvertime = 3;
          final int _cursorIndexOfDailyCalculateAfter = 4;
          final int _cursorIndexOfWeeklyPayRate = 5;
          final int _cursorIndexOfDailyDoubleOvertime = 6;
          final int _cursorIndexOfDailyDoubleCalculateAfter = 7;
          final int _cursorIndexOfDailyDoublePayRate = 8;
          final int _cursorIndexOfWeeklyCalculateAfter = 9;
          final int _cursorIndexOfDailyOvertime = 10;
          final int _cursorIndexOfDailyPayRate = 11;
          final int _cursorIndexOfSetWageRate = 12;
          final int _cursorIndexOfWageRate = 13;
          final int _cursorIndexOfSetMultipleWageRates = 14;
          final int _cursorIndexOfShowRating = 15;
          final int _cursorIndexOfTimeFormat = 16;
          final int _cursorIndexOfRatingDate = 17;
          final UserSetting _result;
          // An empty table makes moveToFirst false and the result null. With several rows, only
          // the first is mapped.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // id and userId are primitive ints and are read without a NULL check.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final Integer _tmpCompanyId;
            // Checking isNull before getInt keeps a stored NULL companyId as null, since getInt
            // can only return a number.
            if (_cursor.isNull(_cursorIndexOfCompanyId)) {
              _tmpCompanyId = null;
            } else {
              _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            }
            final boolean _tmpWeeklyOvertime;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWeeklyOvertime);
            _tmpWeeklyOvertime = _tmp != 0;
            final String _tmpDailyCalculateAfter;
            if (_cursor.isNull(_cursorIndexOfDailyCalculateAfter)) {
              _tmpDailyCalculateAfter = null;
            } else {
              _tmpDailyCalculateAfter = _cursor.getString(_cursorIndexOfDailyCalculateAfter);
            }
            // Each nullable rate is read with getFloat and boxed. A NULL column yields null, never
            // 0, so callers can tell an unset rate from a zero rate.
            final Float _tmpWeeklyPayRate;
            if (_cursor.isNull(_cursorIndexOfWeeklyPayRate)) {
              _tmpWeeklyPayRate = null;
            } else {
              _tmpWeeklyPayRate = _cursor.getFloat(_cursorIndexOfWeeklyPayRate);
            }
            final boolean _tmpDailyDoubleOvertime;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDailyDoubleOvertime);
            _tmpDailyDoubleOvertime = _tmp_1 != 0;
            final String _tmpDailyDoubleCalculateAfter;
            if (_cursor.isNull(_cursorIndexOfDailyDoubleCalculateAfter)) {
              _tmpDailyDoubleCalculateAfter = null;
            } else {
              _tmpDailyDoubleCalculateAfter = _cursor.getString(_cursorIndexOfDailyDoubleCalculateAfter);
            }
            final Float _tmpDailyDoublePayRate;
            if (_cursor.isNull(_cursorIndexOfDailyDoublePayRate)) {
              _tmpDailyDoublePayRate = null;
            } else {
              _tmpDailyDoublePayRate = _cursor.getFloat(_cursorIndexOfDailyDoublePayRate);
            }
            final String _tmpWeeklyCalculateAfter;
            if (_cursor.isNull(_cursorIndexOfWeeklyCalculateAfter)) {
              _tmpWeeklyCalculateAfter = null;
            } else {
              _tmpWeeklyCalculateAfter = _cursor.getString(_cursorIndexOfWeeklyCalculateAfter);
            }
            final boolean _tmpDailyOvertime;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDailyOvertime);
            _tmpDailyOvertime = _tmp_2 != 0;
            final Float _tmpDailyPayRate;
            if (_cursor.isNull(_cursorIndexOfDailyPayRate)) {
              _tmpDailyPayRate = null;
            } else {
              _tmpDailyPayRate = _cursor.getFloat(_cursorIndexOfDailyPayRate);
            }
            // Flags read back true for any nonzero value, so a stored 1 gives true and a stored 0
            // gives false.
            final boolean _tmpSetWageRate;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfSetWageRate);
            _tmpSetWageRate = _tmp_3 != 0;
            final Float _tmpWageRate;
            if (_cursor.isNull(_cursorIndexOfWageRate)) {
              _tmpWageRate = null;
            } else {
              _tmpWageRate = _cursor.getFloat(_cursorIndexOfWageRate);
            }
            final boolean _tmpSetMultipleWageRates;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSetMultipleWageRates);
            _tmpSetMultipleWageRates = _tmp_4 != 0;
            final boolean _tmpShowRating;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfShowRating);
            _tmpShowRating = _tmp_5 != 0;
            final String _tmpTimeFormat;
            if (_cursor.isNull(_cursorIndexOfTimeFormat)) {
              _tmpTimeFormat = null;
            } else {
              _tmpTimeFormat = _cursor.getString(_cursorIndexOfTimeFormat);
            }
            final String _tmpRatingDate;
            if (_cursor.isNull(_cursorIndexOfRatingDate)) {
              _tmpRatingDate = null;
            } else {
              _tmpRatingDate = _cursor.getString(_cursorIndexOfRatingDate);
            }
            // Arguments follow the SELECT order: cursor positions 0 to 17 supply the eighteen
            // constructor arguments in turn.
            _result = new UserSetting(_tmpId,_tmpUserId,_tmpCompanyId,_tmpWeeklyOvertime,_tmpDailyCalculateAfter,_tmpWeeklyPayRate,_tmpDailyDoubleOvertime,_tmpDailyDoubleCalculateAfter,_tmpDailyDoublePayRate,_tmpWeeklyCalculateAfter,_tmpDailyOvertime,_tmpDailyPayRate,_tmpSetWageRate,_tmpWageRate,_tmpSetMultipleWageRates,_tmpShowRating,_tmpTimeFormat,_tmpRatingDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup runs on every path, so the cursor is closed and the statement returns to the
          // pool even if mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }
}
