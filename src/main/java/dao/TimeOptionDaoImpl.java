/*
 * Stores TimeOption records in a Room SQLite database and reads one back. The constructor builds
 * four reusable statements over the shared RoomDatabase: insert-or-replace, delete by id, update
 * by id, and delete all rows. Each write method runs its statement inside its own transaction
 * through a suspending coroutine call, so callers wait for it through the Continuation. The read
 * method selects every row but turns only the first into a TimeOption, and returns null when the
 * table is empty. Booleans are stored as 0/1 integers, and null strings or a null offset are
 * stored as SQL NULL.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvinia.jallalin.database.entities.TimeOption;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeOptionDaoImpl implements TimeOptionDao {
  // Shared database handle. Every adapter and query below is bound to it, and each transaction is
  // opened on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TimeOption> __insertionAdapterOfTimeOption;

  private final EntityDeletionOrUpdateAdapter<TimeOption> __deletionAdapterOfTimeOption;

  private final EntityDeletionOrUpdateAdapter<TimeOption> __updateAdapterOfTimeOption;

  // Clears the whole table. It takes no bound arguments.
  private final SharedSQLiteStatement __deleteAllAdapter;

  public TimeOptionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeOption = new EntityInsertionAdapter<TimeOption>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, and any other id is kept as given. With
        // INSERT OR REPLACE, inserting id 7 when row 7 exists overwrites that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `TimeOption` (`id`,`companyId`,`fixedTimezone`,`timezoneCity`,`roundingIncrement`,`timezoneOffset`,`timesheetRounding`,`timezoneCountry`,`decimalTimeFormat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TimeOption entity) {
        // Positions 1 to 9 follow the column order in the query string above, so changing one
        // without the other misplaces values.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCompanyId());
        // SQLite has no boolean type, so true is written as 1 and false as 0.
        final int _tmp = entity.getFixedTimezone() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // A null city is bound as SQL NULL, because bindString is only used for a non-null value.
        if (entity.getTimezoneCity() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTimezoneCity());
        }
        statement.bindLong(5, entity.getRoundingIncrement());
        if (entity.getTimezoneOffset() == null) {
          statement.bindNull(6);
        } else {
          // The nullable offset is bound as a double and read back as a float by getTimeOption.
          statement.bindDouble(6, entity.getTimezoneOffset());
        }
        final int _tmp_1 = entity.getTimesheetRounding() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getTimezoneCountry() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTimezoneCountry());
        }
        final int _tmp_2 = entity.getDecimalTimeFormat() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
      }
    };
    this.__deletionAdapterOfTimeOption = new EntityDeletionOrUpdateAdapter<TimeOption>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row, and the other fields of the entity are ignored. An id
        // with no matching row removes nothing.
        return "DELETE FROM `TimeOption` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TimeOption entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfTimeOption = new EntityDeletionOrUpdateAdapter<TimeOption>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice: once in SET and once in WHERE. A row whose id does not exist is
        // not created.
        return "UPDATE OR ABORT `TimeOption` SET `id` = ?,`companyId` = ?,`fixedTimezone` = ?,`timezoneCity` = ?,`roundingIncrement` = ?,`timezoneOffset` = ?,`timesheetRounding` = ?,`timezoneCountry` = ?,`decimalTimeFormat` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TimeOption entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCompanyId());
        final int _tmp = entity.getFixedTimezone() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getTimezoneCity() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTimezoneCity());
        }
        statement.bindLong(5, entity.getRoundingIncrement());
        if (entity.getTimezoneOffset() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getTimezoneOffset());
        }
        final int _tmp_1 = entity.getTimesheetRounding() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getTimezoneCountry() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTimezoneCountry());
        }
        final int _tmp_2 = entity.getDecimalTimeFormat() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        // The tenth placeholder is the WHERE id, so the matched row keeps the same key.
        statement.bindLong(10, entity.getId());
      }
    };
    this.__deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM TimeOption";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TimeOption timeOption, final Continuation<? super Unit> continuation) {
    // The true flag marks the work as transactional. The coroutine resumes with Unit once the
    // callable finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTimeOption.insert(timeOption);
          // Marking the transaction successful before endTransaction commits the insert. If insert
          // throws, this line is skipped and the transaction is rolled back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, so the transaction is always ended.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final TimeOption timeOption, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Goes through the deletion adapter.
          __deletionAdapterOfTimeOption.handle(timeOption);
          // As in insert, the delete commits only if handle returns without throwing.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final TimeOption timeOption, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of changed rows, which is discarded here. An entity with no
          // matching id therefore completes without error.
          __updateAdapterOfTimeOption.handle(timeOption);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTimeOption(final Continuation<? super TimeOption> $completion) {
    final String _sql = "SELECT `TimeOption`.`id` AS `id`, `TimeOption`.`companyId` AS `companyId`, `TimeOption`.`fixedTimezone` AS `fixedTimezone`, `TimeOption`.`timezoneCity` AS `timezoneCity`, `TimeOption`.`roundingIncrement` AS `roundingIncrement`, `TimeOption`.`timezoneOffset` AS `timezoneOffset`, `TimeOption`.`timesheetRounding` AS `timesheetRounding`, `TimeOption`.`timezoneCountry` AS `timezoneCountry`, `TimeOption`.`decimalTimeFormat` AS `decimalTimeFormat` FROM TimeOption";
    // The query has zero bind arguments. The statement is released back to Room in the finally
    // block of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means this read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TimeOption>() {
      @Override
      public TimeOption call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The indexes are fixed because the SELECT lists the nine aliased columns in exactly
          // this order.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfCompanyId = 1;
          final int _cursorIndexOfFixedTimezone = 2;
          final int _cursorIndexOfTimezoneCity = 3;
          final int _cursorIndexOfRoundingIncrement = 4;
          final int _cursorIndexOfTimezoneOffset = 5;
          final int _cursorIndexOfTimesheetRounding = 6;
          final int _cursorIndexOfTimezoneCountry = 7;
          final int _cursorIndexOfDecimalTimeFormat = 8;
          final TimeOption _result;
          // Only the first row is mapped, and any further rows are ignored. There is no ORDER BY,
          // so which row comes first with several rows is not set by this query.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final boolean _tmpFixedTimezone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFixedTimezone);
            // Any non-zero value reads as true, so a stored 1 gives true and 0 gives false.
            _tmpFixedTimezone = _tmp != 0;
            final String _tmpTimezoneCity;
            // Checking isNull keeps a stored NULL as a Java null instead of an empty or default
            // value.
            if (_cursor.isNull(_cursorIndexOfTimezoneCity)) {
              _tmpTimezoneCity = null;
            } else {
              _tmpTimezoneCity = _cursor.getString(_cursorIndexOfTimezoneCity);
            }
            final int _tmpRoundingIncrement;
            _tmpRoundingIncrement = _cursor.getInt(_cursorIndexOfRoundingIncrement);
            final Float _tmpTimezoneOffset;
            if (_cursor.isNull(_cursorIndexOfTimezoneOffset)) {
              _tmpTimezoneOffset = null;
            } else {
              // A NULL offset stays null rather than becoming 0.0f, so no offset and a zero offset
              // remain distinct.
              _tmpTimezoneOffset = _cursor.getFloat(_cursorIndexOfTimezoneOffset);
            }
            final boolean _tmpTimesheetRounding;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTimesheetRounding);
            _tmpTimesheetRounding = _tmp_1 != 0;
            final String _tmpTimezoneCountry;
            if (_cursor.isNull(_cursorIndexOfTimezoneCountry)) {
              _tmpTimezoneCountry = null;
            } else {
              _tmpTimezoneCountry = _cursor.getString(_cursorIndexOfTimezoneCountry);
            }
            final boolean _tmpDecimalTimeFormat;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDecimalTimeFormat);
            _tmpDecimalTimeFormat = _tmp_2 != 0;
            _result = new TimeOption(_tmpId,_tmpCompanyId,_tmpFixedTimezone,_tmpTimezoneCity,_tmpRoundingIncrement,_tmpTimezoneOffset,_tmpTimesheetRounding,_tmpTimezoneCountry,_tmpDecimalTimeFormat);
          } else {
            // An empty table yields null, and the suspending caller receives null.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement happen whether mapping succeeds
          // or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The entity's columns map to ints, booleans, Strings and a Float, so no type converters are
  // listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
