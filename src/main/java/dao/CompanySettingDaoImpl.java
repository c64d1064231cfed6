/*
 * Stores and loads CompanySetting records in a SQLite table through Room. It supports insert,
 * update, delete and a read that returns one row. The constructor builds three statement adapters
 * on the shared RoomDatabase. insert, update and delete each run one adapter inside a write
 * transaction through CoroutinesRoom, so the Kotlin caller suspends until the write finishes.
 * getSetting selects every column, maps the first row field by field into a new CompanySetting,
 * and returns null when the table is empty. Columns appear in the same order in the INSERT list,
 * the UPDATE SET list and the SELECT list, and every bind and read index depends on that order.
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

import com.solvinia.jallalin.database.entities.CompanySetting;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the CompanySettingDao suspend operations on one RoomDatabase. Its only state is that
 * database plus the adapters built from it once in the constructor, so one instance serves
 * repeated calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CompanySettingDaoImpl implements CompanySettingDao {
  // Database that every adapter and transaction in this class runs against; the adapters compile
  // their SQL on it.
  private final RoomDatabase __db;

  // Writes a whole entity as one row; under OR REPLACE a conflicting row, such as one with the
  // same id, is removed first.
  private final EntityInsertionAdapter<CompanySetting> __insertionAdapterOfCompanySetting;

  // Deletes by primary key alone; no other field of the passed entity affects which row goes.
  private final EntityDeletionOrUpdateAdapter<CompanySetting> __deletionAdapterOfCompanySetting;

  // Rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<CompanySetting> __updateAdapterOfCompanySetting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Each adapter supplies its SQL through createQuery and fills the parameters per entity in bind.
  // The parameter order in each bind must match the column order of its own query text.
  public CompanySettingDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanySetting = new EntityInsertionAdapter<CompanySetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign the key for an integer
        // primary key. A nonzero id such as 7 is written as 7, and OR REPLACE first drops any
        // existing row that conflicts with it.
        return "INSERT OR REPLACE INTO `CompanySetting` (`id`,`companyId`,`weeklyOvertime`,`payrollFirstClose`,`payrollSecondClose`,`startDay`,`dailyCalculateAfter`,`weeklyPayRate`,`dailyDoubleOvertime`,`dailyDoublePayRate`,`requestTypes`,`lanneRex`,`weeklyCalculateAfter`,`dailyOvertime`,`payrollEmail`,`payrollSchedule`,`dailyPayRate`,`dailyDoubleCalculateAfter`,`currencyId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CompanySetting entity) {
        // Parameter indexes are 1-based and follow the column list: 1 is id, 2 is companyId, and
        // so on up to 19 for currencyId.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCompanyId());
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false;
        // getSetting reads any nonzero value back as true.
        final int _tmp;
        _tmp = entity.getWeeklyOvertime() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // Nullable Integer fields bind SQL NULL when absent. The null check has to come first
        // because bindLong unboxes the value.
        if (entity.getPayrollFirstClose() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getPayrollFirstClose());
        }
        if (entity.getPayrollSecondClose() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getPayrollSecondClose());
        }
        // startDay is a primitive int, so it is always bound as a number and never as NULL.
        stmt.bindLong(6, entity.getStartDay());
        if (entity.getDailyCalculateAfter() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getDailyCalculateAfter());
        }
        // Rates are floats widened to double for binding; for example, 12.5f binds as 12.5, and
        // getSetting narrows it back with getFloat.
        stmt.bindDouble(8, entity.getWeeklyPayRate());
        final int _tmp_1;
        _tmp_1 = entity.getDailyDoubleOvertime() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindDouble(10, entity.getDailyDoublePayRate());
        // Strings with no value bind NULL instead of an empty string, so absent and empty stay
        // distinct in the table.
        if (entity.getRequestTypes() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getRequestTypes());
        }
        final int _tmp_2;
        _tmp_2 = entity.getLanneRex() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        if (entity.getWeeklyCalculateAfter() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getWeeklyCalculateAfter());
        }
        final int _tmp_3;
        _tmp_3 = entity.getDailyOvertime() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getPayrollEmail() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        stmt.bindLong(16, entity.getPayrollSchedule());
        stmt.bindDouble(17, entity.getDailyPayRate());
        if (entity.getDailyDoubleCalculateAfter() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getDailyDoubleCalculateAfter());
        }
        // currencyId is the last parameter, 19. A new column has to be added to both the column
        // list and this binding sequence at the same position.
        if (entity.getCurrencyId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.getCurrencyId());
        }
      }
    };
    this.__deletionAdapterOfCompanySetting = new EntityDeletionOrUpdateAdapter<CompanySetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on id only; when no row has that id, the statement removes nothing and raises no
        // error.
        return "DELETE FROM `CompanySetting` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CompanySetting entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfCompanySetting = new EntityDeletionOrUpdateAdapter<CompanySetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its changes, and the
        // exception then reaches the transaction in update. The id appears twice, set by parameter
        // 1 and matched by parameter 20, with the same value in both, so the statement never
        // changes a row's key.
        return "UPDATE OR ABORT `CompanySetting` SET `id` = ?,`companyId` = ?,`weeklyOvertime` = ?,`payrollFirstClose` = ?,`payrollSecondClose` = ?,`startDay` = ?,`dailyCalculateAfter` = ?,`weeklyPayRate` = ?,`dailyDoubleOvertime` = ?,`dailyDoublePayRate` = ?,`requestTypes` = ?,`lanneRex` = ?,`weeklyCalculateAfter` = ?,`dailyOvertime` = ?,`payrollEmail` = ?,`payrollSchedule` = ?,`dailyPayRate` = ?,`dailyDoubleCalculateAfter` = ?,`currencyId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CompanySetting entity) {
        // Parameters 1 to 19 repeat the insert binding exactly, so the two bind methods must
        // change together.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCompanyId());
        final int _tmp;
        _tmp = entity.getWeeklyOvertime() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (entity.getPayrollFirstClose() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getPayrollFirstClose());
        }
        if (entity.getPayrollSecondClose() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getPayrollSecondClose());
        }
        stmt.bindLong(6, entity.getStartDay());
        if (entity.getDailyCalculateAfter() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getDailyCalculateAfter());
        }
        stmt.bindDouble(8, entity.getWeeklyPayRate());
        final int _tmp_1;
        _tmp_1 = entity.getDailyDoubleOvertime() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindDouble(10, entity.getDailyDoublePayRate());
        if (entity.getRequestTypes() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getRequestTypes());
        }
        final int _tmp_2;
        _tmp_2 = entity.getLanneRex() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        if (entity.getWeeklyCalculateAfter() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getWeeklyCalculateAfter());
        }
        final int _tmp_3;
        _tmp_3 = entity.getDailyOvertime() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getPayrollEmail() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        stmt.bindLong(16, entity.getPayrollSchedule());
        stmt.bindDouble(17, entity.getDailyPayRate());
        if (entity.getDailyDoubleCalculateAfter() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getDailyDoubleCalculateAfter());
        }
        if (entity.getCurrencyId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.getCurrencyId());
        }
        // Parameter 20 feeds WHERE `id` = ?; an entity whose id matches no row updates nothing.
        stmt.bindLong(20, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CompanySetting";
        return _query;
      }
    };
  }

  // No type converters are needed: every field is an int, Integer, boolean, float or String, and
  // each maps directly to an SQLite integer, real or text value.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The true flag runs the Callable inside a write transaction off the caller's thread. The
  // returned Object is either the result or the marker that tells the Kotlin caller to suspend
  // until the write completes.
  @Override
  public Object insert(final CompanySetting setting, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction commits only if setTransactionSuccessful runs. If insert throws, that
        // call is skipped and endTransaction in finally rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCompanySetting.insert(setting);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value a Kotlin suspend function returning Unit hands back to its
          // caller.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Uses the same transaction pattern as insert. handle reports how many rows changed, but that
  // count is not returned, so the caller cannot tell whether a row matched.
  @Override
  public Object update(final CompanySetting setting, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A constraint failure under OR ABORT throws here, before the transaction is marked
          // successful, so nothing is committed.
          __updateAdapterOfCompanySetting.handle(setting);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Deletes the row with the entity's id in its own transaction. A failure rolls back, and the
  // exception is passed to the suspended caller.
  @Override
  public Object delete(final CompanySetting setting, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // When no row matches, handle simply affects zero rows and the transaction still
          // commits.
          __deletionAdapterOfCompanySetting.handle(setting);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Reads the table without a filter and returns only the first row the cursor yields, or null for
  // an empty table. The false flag marks this as a read that runs outside a transaction.
  @Override
  public Object getSetting(final Continuation<? super CompanySetting> arg0) {
    // Each column is aliased to its own name and listed in the order of the entity constructor's
    // parameters, and the fixed indexes below rely on that order.
    final String _sql = "SELECT `CompanySetting`.`id` AS `id`, `CompanySetting`.`companyId` AS `companyId`, `CompanySetting`.`weeklyOvertime` AS `weeklyOvertime`, `CompanySetting`.`payrollFirstClose` AS `payrollFirstClose`, `CompanySetting`.`payrollSecondClose` AS `payrollSecondClose`, `CompanySetting`.`startDay` AS `startDay`, `CompanySetting`.`dailyCalculateAfter` AS `dailyCalculateAfter`, `CompanySetting`.`weeklyPayRate` AS `weeklyPayRate`, `CompanySetting`.`dailyDoubleOvertime` AS `dailyDoubleOvertime`, `CompanySetting`.`dailyDoublePayRate` AS `dailyDoublePayRate`, `CompanySetting`.`requestTypes` AS `requestTypes`, `CompanySetting`.`lanneRex` AS `lanneRex`, `CompanySetting`.`weeklyCalculateAfter` AS `weeklyCalculateAfter`, `CompanySetting`.`dailyOvertime` AS `dailyOvertime`, `CompanySetting`.`payrollEmail` AS `payrollEmail`, `CompanySetting`.`payrollSchedule` AS `payrollSchedule`, `CompanySetting`.`dailyPayRate` AS `dailyPayRate`, `CompanySetting`.`dailyDoubleCalculateAfter` AS `dailyDoubleCalculateAfter`, `CompanySetting`.`currencyId` AS `currencyId` FROM CompanySetting";
    // The query takes zero bind arguments. The statement comes from a pool and goes back to it
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine stop the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CompanySetting>() {
      @Override
      @Nullable
      public CompanySetting call() throws Exception {
        // The false argument keeps the cursor from being copied into memory, so it stays open on
        // the database until the finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions follow the order of the SELECT list.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfCompanyId = 1;
          final int _cursorIndexOfWeeklyOvertime = 2;
          final int _cursorIndexOfPayrollFirstClose = 3;
          final int _cursorIndexOfPayrollSecondClose = 4;
          final int _cursorIndexOfStartDay = 5;
          final int _cursorIndexOfDailyCalculateAfter = 6;
          final int _cursorIndexOfWeeklyPayRate = 7;
          final int _cursorIndexOfDailyDoubleOvertime = 8;
          final int _cursorIndexOfDailyDoublePayRate = 9;
          final int _cursorIndexOfRequestTypes = 10;
          final int _cursorIndexOfLanneRex = 11;
          final int _cursorIndexOfWeeklyCalculateAfter = 12;
          final int _cursorIndexOfDailyOvertime = 13;
          final int _cursorIndexOfPayrollEmail = 14;
          final int _cursorIndexOfPayrollSchedule = 15;
          final int _cursorIndexOfDailyPayRate = 16;
          final int _cursorIndexOfDailyDoubleCalculateAfter = 17;
          final int _cursorIndexOfCurrencyId = 18;
          final CompanySetting _result;
          // moveToFirst is false only for an empty result, which is the one case where this method
          // returns null. Rows after the first are never visited.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // id, companyId and startDay are primitive ints in the entity and are read without a
            // NULL check.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final boolean _tmpWeeklyOvertime;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWeeklyOvertime);
            _tmpWeeklyOvertime = _tmp != 0;
            final Integer _tmpPayrollFirstClose;
            // isNull comes before getInt because getInt returns a primitive int, which cannot
            // carry NULL; a stored NULL must become null, not a number.
            if (_cursor.isNull(_cursorIndexOfPayrollFirstClose)) {
              _tmpPayrollFirstClose = null;
            } else {
              _tmpPayrollFirstClose = _cursor.getInt(_cursorIndexOfPayrollFirstClose);
            }
            final Integer _tmpPayrollSecondClose;
            if (_cursor.isNull(_cursorIndexOfPayrollSecondClose)) {
              _tmpPayrollSecondClose = null;
            } else {
              _tmpPayrollSecondClose = _cursor.getInt(_cursorIndexOfPayrollSecondClose);
            }
            final int _tmpStartDay;
            _tmpStartDay = _cursor.getInt(_cursorIndexOfStartDay);
            final String _tmpDailyCalculateAfter;
            if (_cursor.isNull(_cursorIndexOfDailyCalculateAfter)) {
              _tmpDailyCalculateAfter = null;
            } else {
              _tmpDailyCalculateAfter = _cursor.getString(_cursorIndexOfDailyCalculateAfter);
            }
            final float _tmpWeeklyPayRate;
            // getFloat matches the float field, so a value bound as 12.5 reads back as 12.5f.
            _tmpWeeklyPayRate = _cursor.getFloat(_cursorIndexOfWeeklyPayRate);
            final boolean _tmpDailyDoubleOvertime;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDailyDoubleOvertime);
            _tmpDailyDoubleOvertime = _tmp_1 != 0;
            final float _tmpDailyDoublePayRate;
            _tmpDailyDoublePayRate = _cursor.getFloat(_cursorIndexOfDailyDoublePayRate);
            final String _tmpRequestTypes;
            if (_cursor.isNull(_cursorIndexOfRequestTypes)) {
              _tmpRequestTypes = null;
            } else {
              _tmpRequestTypes = _cursor.getString(_cursorIndexOfRequestTypes);
            }
            final boolean _tmpLanneRex;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLanneRex);
            _tmpLanneRex = _tmp_2 != 0;
            final String _tmpWeeklyCalculateAfter;
            if (_cursor.isNull(_cursorIndexOfWeeklyCalculateAfter)) {
              _tmpWeeklyCalculateAfter = null;
            } else {
              _tmpWeeklyCalculateAfter = _cursor.getString(_cursorIndexOfWeeklyCalculateAfter);
            }
            final boolean _tmpDailyOvertime;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDailyOvertime);
            _tmpDailyOvertime = _tmp_3 != 0;
            final boolean _tmpPayrollEmail;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPayrollEmail);
            _tmpPayrollEmail = _tmp_4 != 0;
            final int _tmpPayrollSchedule;
            _tmpPayrollSchedule = _cursor.getInt(_cursorIndexOfPayrollSchedule);
            final float _tmpDailyPayRate;
            _tmpDailyPayRate = _cursor.getFloat(_cursorIndexOfDailyPayRate);
            final String _tmpDailyDoubleCalculateAfter;
            if (_cursor.isNull(_cursorIndexOfDailyDoubleCalculateAfter)) {
              _tmpDailyDoubleCalculateAfter = null;
            } else {
              _tmpDailyDoubleCalculateAfter = _cursor.getString(_cursorIndexOfDailyDoubleCalculateAfter);
            }
            final Integer _tmpCurrencyId;
            if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
              _tmpCurrencyId = null;
            } else {
              _tmpCurrencyId = _cursor.getInt(_cursorIndexOfCurrencyId);
            }
            // The constructor arguments follow the SELECT order: cursor positions 0 to 18 supply
            // the nineteen arguments in turn.
            _result = new CompanySetting(_tmpId,_tmpCompanyId,_tmpWeeklyOvertime,_tmpPayrollFirstClose,_tmpPayrollSecondClose,_tmpStartDay,_tmpDailyCalculateAfter,_tmpWeeklyPayRate,_tmpDailyDoubleOvertime,_tmpDailyDoublePayRate,_tmpRequestTypes,_tmpLanneRex,_tmpWeeklyCalculateAfter,_tmpDailyOvertime,_tmpPayrollEmail,_tmpPayrollSchedule,_tmpDailyPayRate,_tmpDailyDoubleCalculateAfter,_tmpCurrencyId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released on every path, including when
          // mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }
}
