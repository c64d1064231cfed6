/*
 * Stores and loads TimeSheet rows in a Room SQLite table, with every operation run as a suspending
 * call through CoroutinesRoom.execute and finished through the supplied Continuation. The
 * constructor builds three statement adapters (insert-or-replace, delete by id, update by id) over
 * the shared RoomDatabase. Each adapter binds the entity's fields to positional parameters in one
 * fixed column order. Insert, delete and update each wrap their adapter in a database transaction.
 * The three read methods each fetch at most one row and rebuild a TimeSheet from its columns,
 * setting the id separately because the constructor does not take it; SQL column order, bind
 * indices and cursor indices must stay in step.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvinia.jallalin.database.entities.TimeSheet;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements TimeSheetDao on top of Room. Writes go through prepared adapters built once in the
 * constructor; reads build a fresh pooled query on each call.
 */
public final class TimeSheetDao_Impl implements TimeSheetDao {
  /**
   * Shared by all three adapters and every query method, so all operations run against the same
   * database and transaction state.
   */
  private final RoomDatabase database;

  /**
   * Binds one TimeSheet into an INSERT OR REPLACE. If the new row conflicts with an existing row
   * on a unique or primary key, SQLite deletes the old row and writes the new one instead of
   * failing.
   */
  private final EntityInsertionAdapter<TimeSheet> insertionAdapterOfTimeSheet;

  /**
   * Used by delete; its statement matches rows on the id column only, so the other field values of
   * the passed TimeSheet play no part.
   */
  private final EntityDeletionOrUpdateAdapter<TimeSheet> deletionAdapterOfTimeSheet;

  /**
   * Used by update; its statement rewrites every column of the row whose id equals the entity's
   * id.
   */
  private final EntityDeletionOrUpdateAdapter<TimeSheet> updateAdapterOfTimeSheet;

  /**
   * Builds the adapters eagerly. Each adapter's createQuery text and bind indices must list
   * columns in the same order, or values land in the wrong columns.
   */
  public TimeSheetDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapterOfTimeSheet = new EntityInsertionAdapter<TimeSheet>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 17 follow the column list, and the 18th goes to id through nullif(?, 0).
        // An id of 0 is therefore stored as NULL, while any other id, for example 7, is stored as
        // 7. If id is an INTEGER PRIMARY KEY, a NULL id makes SQLite choose the next rowid, so 0
        // acts as "not yet saved".
        return "INSERT OR REPLACE INTO `TimeSheet` (`userId`,`shiftId`,`localId`,`timezoneOffset`,`timezoneDst`,`start`,`end`,`localStart`,`localEnd`,`note`,`positionId`,`locationId`,`timeOffId`,`manual`,`modified`,`status`,`isSynchronized`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeSheet value) {
        // Nullable boxed fields are tested for null and bound as SQL NULL. Passing them straight
        // to bindLong would unbox null and throw a NullPointerException.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserId());
        }
        if (value.getShiftId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getShiftId());
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalId());
        }
        if (value.getTimezoneOffset() == null) {
          stmt.bindNull(4);
        } else {
          // The float offset is widened to double for bindDouble. The readers convert it back with
          // getFloat, so the value survives the round trip at float precision.
          stmt.bindDouble(4, value.getTimezoneOffset());
        }
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0. The readers treat any
        // non-zero value as true: a stored 1, or even 2, reads back as true.
        _tmp = value.getTimezoneDst() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getStart() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStart());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnd());
        }
        if (value.getLocalStart() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalStart());
        }
        if (value.getLocalEnd() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalEnd());
        }
        if (value.getNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNote());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPositionId());
        }
        if (value.getLocationId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLocationId());
        }
        if (value.getTimeOffId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getTimeOffId());
        }
        // manual and modified use the same 1/0 encoding as timezoneDst, at parameters 14 and 15.
        final int _tmp_1;
        _tmp_1 = value.getManual() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getModified() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getStatus());
        }
        // isSynchronized is bound as 1/0 at parameter 17. getLastTimeSheet filters on
        // isSynchronized = 0, so a row written with false is what it finds.
        final int _tmp_3;
        _tmp_3 = value.isSynchronized() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        // id is a primitive and is always bound. The nullif in the SQL, not this code, decides
        // whether it becomes NULL.
        stmt.bindLong(18, value.getId());
      }
    };
    this.deletionAdapterOfTimeSheet = new EntityDeletionOrUpdateAdapter<TimeSheet>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the row with the given id. An id with no matching row deletes nothing
        // and raises no error.
        return "DELETE FROM `TimeSheet` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeSheet value) {
        // Only the key is needed for this statement, so the single parameter is the entity's id.
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapterOfTimeSheet = new EntityDeletionOrUpdateAdapter<TimeSheet>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort this statement, undo its changes and
        // raise an exception. The id is set to itself, so the row keeps its key. The WHERE clause
        // uses parameter 19.
        return "UPDATE OR ABORT `TimeSheet` SET `userId` = ?,`shiftId` = ?,`localId` = ?,`timezoneOffset` = ?,`timezoneDst` = ?,`start` = ?,`end` = ?,`localStart` = ?,`localEnd` = ?,`note` = ?,`positionId` = ?,`locationId` = ?,`timeOffId` = ?,`manual` = ?,`modified` = ?,`status` = ?,`isSynchronized` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeSheet value) {
        // Parameters 1 to 17 repeat the insert adapter's binding exactly, so both statements
        // encode null fields and booleans the same way.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserId());
        }
        if (value.getShiftId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getShiftId());
        }
        if (value.getLocalId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalId());
        }
        if (value.getTimezoneOffset() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getTimezoneOffset());
        }
        final int _tmp;
        _tmp = value.getTimezoneDst() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getStart() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStart());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnd());
        }
        if (value.getLocalStart() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalStart());
        }
        if (value.getLocalEnd() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalEnd());
        }
        if (value.getNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNote());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getPositionId());
        }
        if (value.getLocationId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLocationId());
        }
        if (value.getTimeOffId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getTimeOffId());
        }
        final int _tmp_1;
        _tmp_1 = value.getManual() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getModified() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getStatus());
        }
        final int _tmp_3;
        _tmp_3 = value.isSynchronized() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        // Parameters 18 and 19 both take the entity's id. The SET leaves the key unchanged, and
        // the WHERE selects the row to change. If no row has that id, the update changes nothing.
        stmt.bindLong(18, value.getId());
        stmt.bindLong(19, value.getId());
      }
    };
  }

  /**
   * Returns an empty list because every column maps to a primitive, boxed number or String, so no
   * custom type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public Object getTimeSheetForShift(final int i,
      Continuation<? super TimeSheet> $completion) {
    // Returns the newest TimeSheet for shift i that has no end yet. With open rows of id 4 and 9
    // for the shift, ORDER BY id DESC LIMIT 1 yields id 9.
    final String _sql = "SELECT * FROM TimeSheet WHERE `end` IS NULL AND shiftId=? order by id desc LIMIT 1";
    // The query is acquired from Room's pool sized for one argument and must be released after
    // use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the shift id to the single placeholder. The int is widened to long for SQLite.
    _statement.bindLong(_argIndex, i);
    // Lets the coroutine machinery cancel the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction. The Callable executes on Room's
    // executor, and its return value resumes $completion.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TimeSheet>() {
      @Override
      public TimeSheet call() throws Exception {
        // SELECT * gives no fixed column positions, so each index is looked up by name.
        // getColumnIndexOrThrow throws if the table lacks a column, which surfaces a schema
        // mismatch at once.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
          final int _cursorIndexOfTimezoneOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneOffset");
          final int _cursorIndexOfTimezoneDst = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneDst");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfLocalStart = CursorUtil.getColumnIndexOrThrow(_cursor, "localStart");
          final int _cursorIndexOfLocalEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "localEnd");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "positionId");
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfTimeOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOffId");
          final int _cursorIndexOfManual = CursorUtil.getColumnIndexOrThrow(_cursor, "manual");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfIsSynchronized = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronized");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final TimeSheet _result;
          // moveToFirst is false when no row matched, and the method then returns null instead of
          // a TimeSheet.
          if(_cursor.moveToFirst()) {
            final Integer _tmpUserId;
            // The nullable columns are tested with isNull first, because getInt on a NULL cell
            // returns 0 and would hide the difference between null and zero.
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            }
            final Integer _tmpShiftId;
            if (_cursor.isNull(_cursorIndexOfShiftId)) {
              _tmpShiftId = null;
            } else {
              _tmpShiftId = _cursor.getInt(_cursorIndexOfShiftId);
            }
            final String _tmpLocalId;
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
            }
            final Float _tmpTimezoneOffset;
            if (_cursor.isNull(_cursorIndexOfTimezoneOffset)) {
              _tmpTimezoneOffset = null;
            } else {
              _tmpTimezoneOffset = _cursor.getFloat(_cursorIndexOfTimezoneOffset);
            }
            final boolean _tmpTimezoneDst;
            final int _tmp;
            // Non-null boolean columns skip the isNull check. A NULL here would read as 0 and
            // become false.
            _tmp = _cursor.getInt(_cursorIndexOfTimezoneDst);
            _tmpTimezoneDst = _tmp != 0;
            final String _tmpStart;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getString(_cursorIndexOfStart);
            }
            final String _tmpEnd;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(_cursorIndexOfEnd);
            }
            final String _tmpLocalStart;
            if (_cursor.isNull(_cursorIndexOfLocalStart)) {
              _tmpLocalStart = null;
            } else {
              _tmpLocalStart = _cursor.getString(_cursorIndexOfLocalStart);
            }
            final String _tmpLocalEnd;
            if (_cursor.isNull(_cursorIndexOfLocalEnd)) {
              _tmpLocalEnd = null;
            } else {
              _tmpLocalEnd = _cursor.getString(_cursorIndexOfLocalEnd);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final Integer _tmpPositionId;
            if (_cursor.isNull(_cursorIndexOfPositionId)) {
              _tmpPositionId = null;
            } else {
              _tmpPositionId = _cursor.getInt(_cursorIndexOfPositionId);
            }
            final Integer _tmpLocationId;
            if (_cursor.isNull(_cursorIndexOfLocationId)) {
              _tmpLocationId = null;
            } else {
              _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
            }
            final Integer _tmpTimeOffId;
            if (_cursor.isNull(_cursorIndexOfTimeOffId)) {
              _tmpTimeOffId = null;
            } else {
              _tmpTimeOffId = _cursor.getInt(_cursorIndexOfTimeOffId);
            }
            final boolean _tmpManual;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfManual);
            _tmpManual = _tmp_1 != 0;
            final boolean _tmpModified;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfModified);
            _tmpModified = _tmp_2 != 0;
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final boolean _tmpIsSynchronized;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _tmpIsSynchronized = _tmp_3 != 0;
            // The constructor takes 17 values in column order without the id, so setId applies the
            // key read from the id column afterwards.
            _result = new TimeSheet(_tmpUserId,_tmpShiftId,_tmpLocalId,_tmpTimezoneOffset,_tmpTimezoneDst,_tmpStart,_tmpEnd,_tmpLocalStart,_tmpLocalEnd,_tmpNote,_tmpPositionId,_tmpLocationId,_tmpTimeOffId,_tmpManual,_tmpModified,_tmpStatus,_tmpIsSynchronized);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final TimeSheet timeSheet,
      Continuation<? super Unit> $completion) {
    // The true flag runs the work in a transaction context. beginTransaction pairs with
    // endTransaction in finally, and the delete is committed only if setTransactionSuccessful is
    // reached, so an exception from handle rolls it back.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle binds this entity's id to the DELETE statement and executes it.
          deletionAdapterOfTimeSheet.handle(timeSheet);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final TimeSheet timeSheet,
      Continuation<? super Unit> $completion) {
    // The insert follows the same begin, mark successful, end transaction pattern as delete, so a
    // failing insert leaves no partial change behind.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Runs the INSERT OR REPLACE built in the constructor. Its row id is not returned to the
          // caller.
          insertionAdapterOfTimeSheet.insert(timeSheet);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final TimeSheet timeSheet,
      Continuation<? super Unit> $completion) {
    // The update uses the same transaction wrapping as insert and delete.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Executes UPDATE OR ABORT for this entity's id. A constraint failure throws here,
          // before setTransactionSuccessful, so the transaction rolls back.
          updateAdapterOfTimeSheet.handle(timeSheet);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getActiveTimeSheet(Continuation<? super TimeSheet> $completion) {
    // Picks the newest open TimeSheet that is not tied to a shift: end and shiftId both NULL,
    // highest id first. If rows 3 and 5 qualify and row 6 has shiftId 2, row 5 is returned. The
    // explicit column list fixes each column's position, so the mapping below reads by index.
    final String _sql = "SELECT `TimeSheet`.`userId` AS `userId`, `TimeSheet`.`shiftId` AS `shiftId`, `TimeSheet`.`localId` AS `localId`, `TimeSheet`.`timezoneOffset` AS `timezoneOffset`, `TimeSheet`.`timezoneDst` AS `timezoneDst`, `TimeSheet`.`start` AS `start`, `TimeSheet`.`end` AS `end`, `TimeSheet`.`localStart` AS `localStart`, `TimeSheet`.`localEnd` AS `localEnd`, `TimeSheet`.`note` AS `note`, `TimeSheet`.`positionId` AS `positionId`, `TimeSheet`.`locationId` AS `locationId`, `TimeSheet`.`timeOffId` AS `timeOffId`, `TimeSheet`.`manual` AS `manual`, `TimeSheet`.`modified` AS `modified`, `TimeSheet`.`status` AS `status`, `TimeSheet`.`isSynchronized` AS `isSynchronized`, `TimeSheet`.`id` AS `id` FROM TimeSheet WHERE `end` IS NULL AND shiftId IS NULL order by id desc LIMIT 1";
    // The pooled statement is acquired with zero arguments because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TimeSheet>() {
      @Override
      public TimeSheet call() throws Exception {
        // Runs the query outside a transaction. The cursor columns arrive in the SELECT list
        // order, 0 for userId through 17 for id.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final TimeSheet _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmpUserId;
            // Index 0 is userId. Each position below must match the SELECT list, so reordering
            // that list means renumbering every read.
            if (_cursor.isNull(0)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getInt(0);
            }
            final Integer _tmpShiftId;
            if (_cursor.isNull(1)) {
              _tmpShiftId = null;
            } else {
              _tmpShiftId = _cursor.getInt(1);
            }
            final String _tmpLocalId;
            if (_cursor.isNull(2)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getString(2);
            }
            final Float _tmpTimezoneOffset;
            if (_cursor.isNull(3)) {
              _tmpTimezoneOffset = null;
            } else {
              // Index 3 is timezoneOffset, read as a float to mirror the Float field. It is null
              // when the column is NULL.
              _tmpTimezoneOffset = _cursor.getFloat(3);
            }
            final boolean _tmpTimezoneDst;
            final int _tmp;
            // Index 4 holds timezoneDst as an integer, and any non-zero value becomes true.
            _tmp = _cursor.getInt(4);
            _tmpTimezoneDst = _tmp != 0;
            final String _tmpStart;
            if (_cursor.isNull(5)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getString(5);
            }
            final String _tmpEnd;
            if (_cursor.isNull(6)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(6);
            }
            final String _tmpLocalStart;
            if (_cursor.isNull(7)) {
              _tmpLocalStart = null;
            } else {
              _tmpLocalStart = _cursor.getString(7);
            }
            final String _tmpLocalEnd;
            if (_cursor.isNull(8)) {
              _tmpLocalEnd = null;
            } else {
              _tmpLocalEnd = _cursor.getString(8);
            }
            final String _tmpNote;
            if (_cursor.isNull(9)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(9);
            }
            final Integer _tmpPositionId;
            if (_cursor.isNull(10)) {
              _tmpPositionId = null;
            } else {
              _tmpPositionId = _cursor.getInt(10);
            }
            final Integer _tmpLocationId;
            if (_cursor.isNull(11)) {
              _tmpLocationId = null;
            } else {
              _tmpLocationId = _cursor.getInt(11);
            }
            final Integer _tmpTimeOffId;
            if (_cursor.isNull(12)) {
              _tmpTimeOffId = null;
            } else {
              _tmpTimeOffId = _cursor.getInt(12);
            }
            final boolean _tmpManual;
            final int _tmp_1;
            // Indices 13, 14 and 16 hold manual, modified and isSynchronized, decoded the same way
            // as timezoneDst.
            _tmp_1 = _cursor.getInt(13);
            _tmpManual = _tmp_1 != 0;
            final boolean _tmpModified;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(14);
            _tmpModified = _tmp_2 != 0;
            final Integer _tmpStatus;
            if (_cursor.isNull(15)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(15);
            }
            final boolean _tmpIsSynchronized;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(16);
            _tmpIsSynchronized = _tmp_3 != 0;
            // The TimeSheet is built from the 17 non-key values. The id at index 17 is applied
            // next through setId.
            _result = new TimeSheet(_tmpUserId,_tmpShiftId,_tmpLocalId,_tmpTimezoneOffset,_tmpTimezoneDst,_tmpStart,_tmpEnd,_tmpLocalStart,_tmpLocalEnd,_tmpNote,_tmpPositionId,_tmpLocationId,_tmpTimeOffId,_tmpManual,_tmpModified,_tmpStatus,_tmpIsSynchronized);
            _result.setId(_cursor.getInt(17));
          } else {
            _result = null;
          }
          // Returns null when no open, shift-less row exists.
          return _result;
        } finally {
          // The cursor and pooled statement are released on every path, including exceptions
          // during mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLastTimeSheet(Continuation<? super TimeSheet> $completion) {
    // Returns one row whose isSynchronized flag is 0. There is no ORDER BY, so when several rows
    // are unsynchronized, the one returned is whichever SQLite yields first.
    final String _sql = "SELECT `TimeSheet`.`userId` AS `userId`, `TimeSheet`.`shiftId` AS `shiftId`, `TimeSheet`.`localId` AS `localId`, `TimeSheet`.`timezoneOffset` AS `timezoneOffset`, `TimeSheet`.`timezoneDst` AS `timezoneDst`, `TimeSheet`.`start` AS `start`, `TimeSheet`.`end` AS `end`, `TimeSheet`.`localStart` AS `localStart`, `TimeSheet`.`localEnd` AS `localEnd`, `TimeSheet`.`note` AS `note`, `TimeSheet`.`positionId` AS `positionId`, `TimeSheet`.`locationId` AS `locationId`, `TimeSheet`.`timeOffId` AS `timeOffId`, `TimeSheet`.`manual` AS `manual`, `TimeSheet`.`modified` AS `modified`, `TimeSheet`.`status` AS `status`, `TimeSheet`.`isSynchronized` AS `isSynchronized`, `TimeSheet`.`id` AS `id` FROM TimeSheet WHERE isSynchronized = 0 LIMIT 1";
    // No placeholders, so the statement is acquired with zero arguments and released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<TimeSheet>() {
      @Override
      public TimeSheet call() throws Exception {
        // The columns arrive in the same fixed order as in getActiveTimeSheet, so the same
        // index-based mapping applies.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final TimeSheet _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmpUserId;
            // Index 0 is userId. The isNull check keeps a NULL user distinct from a user id of 0.
            if (_cursor.isNull(0)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getInt(0);
            }
            final Integer _tmpShiftId;
            if (_cursor.isNull(1)) {
              _tmpShiftId = null;
            } else {
              _tmpShiftId = _cursor.getInt(1);
            }
            final String _tmpLocalId;
            if (_cursor.isNull(2)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getString(2);
            }
            final Float _tmpTimezoneOffset;
            if (_cursor.isNull(3)) {
              _tmpTimezoneOffset = null;
            } else {
              // Index 3 is the timezone offset, restored as a Float.
              _tmpTimezoneOffset = _cursor.getFloat(3);
            }
            final boolean _tmpTimezoneDst;
            final int _tmp;
            // Index 4 is timezoneDst. Because isSynchronized is 0 by this query's filter, the
            // isSynchronized value read at index 16 below is always false.
            _tmp = _cursor.getInt(4);
            _tmpTimezoneDst = _tmp != 0;
            final String _tmpStart;
            if (_cursor.isNull(5)) {
              _tmpStart = null;
            } else {
              _tmpStart = _cursor.getString(5);
            }
            final String _tmpEnd;
            if (_cursor.isNull(6)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getString(6);
            }
            final String _tmpLocalStart;
            if (_cursor.isNull(7)) {
              _tmpLocalStart = null;
            } else {
              _tmpLocalStart = _cursor.getString(7);
            }
            final String _tmpLocalEnd;
            if (_cursor.isNull(8)) {
              _tmpLocalEnd = null;
            } else {
              _tmpLocalEnd = _cursor.getString(8);
            }
            final String _tmpNote;
            if (_cursor.isNull(9)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(9);
            }
            final Integer _tmpPositionId;
            if (_cursor.isNull(10)) {
              _tmpPositionId = null;
            } else {
              _tmpPositionId = _cursor.getInt(10);
            }
            final Integer _tmpLocationId;
            if (_cursor.isNull(11)) {
              _tmpLocationId = null;
            } else {
              _tmpLocationId = _cursor.getInt(11);
            }
            final Integer _tmpTimeOffId;
            if (_cursor.isNull(12)) {
              _tmpTimeOffId = null;
            } else {
              _tmpTimeOffId = _cursor.getInt(12);
            }
            final boolean _tmpManual;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(13);
            _tmpManual = _tmp_1 != 0;
            final boolean _tmpModified;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(14);
            _tmpModified = _tmp_2 != 0;
            final Integer _tmpStatus;
            if (_cursor.isNull(15)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(15);
            }
            final boolean _tmpIsSynchronized;
            final int _tmp_3;
            // isSynchronized is read from index 16. The WHERE clause guarantees it is 0, so the
            // field is false.
            _tmp_3 = _cursor.getInt(16);
            _tmpIsSynchronized = _tmp_3 != 0;
            // The TimeSheet is built from the 17 non-key columns in the order the constructor
            // expects.
            _result = new TimeSheet(_tmpUserId,_tmpShiftId,_tmpLocalId,_tmpTimezoneOffset,_tmpTimezoneDst,_tmpStart,_tmpEnd,_tmpLocalStart,_tmpLocalEnd,_tmpNote,_tmpPositionId,_tmpLocationId,_tmpTimeOffId,_tmpManual,_tmpModified,_tmpStatus,_tmpIsSynchronized);
            // Index 17 holds the primary key, which the constructor does not take.
            _result.setId(_cursor.getInt(17));
          } else {
            _result = null;
          }
          // Returns null when every stored row is already marked synchronized or the table is
          // empty.
          return _result;
        } finally {
          // The cursor is closed and the statement returned to Room's pool whether or not mapping
          // succeeded.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
