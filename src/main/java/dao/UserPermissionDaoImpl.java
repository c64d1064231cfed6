/*
 * Stores and reads UserPermission rows in user_permission_table through Room. The constructor
 * builds three statement adapters: insert-or-replace, delete by id and update by id. Each adapter
 * turns an entity into bound SQLite arguments and writes booleans as 1 or 0. Each of the four DAO
 * methods hands its work to CoroutinesRoom.execute, so a suspending caller resumes with the
 * result. The writes wrap their adapter in an explicit transaction, and the read maps the first
 * cursor row back through the private converter. All of them share the one RoomDatabase passed to
 * the constructor.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import com.solvinia.jallalin.database.entities.UserPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UserPermissionDaoImpl implements UserPermissionDao {
  /**
   * The database that every adapter and query runs against; the constructor passes it to each
   * adapter.
   */
  private final RoomDatabase database;

  /**
   * Writes use INSERT OR REPLACE, so inserting an entity whose id already exists replaces that row
   * instead of failing.
   */
  private final EntityInsertionAdapter<UserPermission> insertionAdapterOfUserPermission;

  /**
   * Deletes match on id alone, so the entity's other fields play no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<UserPermission> deletionAdapterOfUserPermission;

  /**
   * Updates rewrite every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<UserPermission> updateAdapterOfUserPermission;

  public UserPermissionDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfUserPermission = new EntityInsertionAdapter<UserPermission>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 15 below. Adding or moving a column
        // means changing this query, both bind methods and the cursor converter together.
        return "INSERT OR REPLACE INTO `user_permission_table` (`id`,`addManualEntries`,`addManualEntriesAdmin`,`addManualEntriesManager`,`addManualEntriesEmployee`,`startUnscheduledShift`,`startUnscheduledShiftAdmin`,`startUnscheduledShiftManager`,`startUnscheduledShiftEmployee`,`viewTeamSchedule`,`viewTeamScheduleAdmin`,`viewTeamScheduleManager`,`viewTeamScheduleEmployee`,`preventEarlyClockIn`,`minutesBeforeShiftStart`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPermission entity) {
        // SQLite has no boolean type, so each flag is bound as 1 for true and 0 for false. The
        // converter reads any non-zero value back as true.
        stmt.bindLong(1, entity.getId());
        final int _tmpAddManualEntries = entity.getAddManualEntries() ? 1 : 0;
        stmt.bindLong(2, _tmpAddManualEntries);
        final int _tmpAddManualEntriesAdmin = entity.getAddManualEntriesAdmin() ? 1 : 0;
        stmt.bindLong(3, _tmpAddManualEntriesAdmin);
        final int _tmpAddManualEntriesManager = entity.getAddManualEntriesManager() ? 1 : 0;
        stmt.bindLong(4, _tmpAddManualEntriesManager);
        final int _tmpAddManualEntriesEmployee = entity.getAddManualEntriesEmployee() ? 1 : 0;
        stmt.bindLong(5, _tmpAddManualEntriesEmployee);
        final int _tmpStartUnscheduledShift = entity.getStartUnscheduledShift() ? 1 : 0;
        stmt.bindLong(6, _tmpStartUnscheduledShift);
        final int _tmpStartUnscheduledShiftAdmin = entity.getStartUnscheduledShiftAdmin() ? 1 : 0;
        stmt.bindLong(7, _tmpStartUnscheduledShiftAdmin);
        final int _tmpStartUnscheduledShiftManager = entity.getStartUnscheduledShiftManager() ? 1 : 0;
        stmt.bindLong(8, _tmpStartUnscheduledShiftManager);
        final int _tmpStartUnscheduledShiftEmployee = entity.getStartUnscheduledShiftEmployee() ? 1 : 0;
        stmt.bindLong(9, _tmpStartUnscheduledShiftEmployee);
        final int _tmpViewTeamSchedule = entity.getViewTeamSchedule() ? 1 : 0;
        stmt.bindLong(10, _tmpViewTeamSchedule);
        final int _tmpViewTeamScheduleAdmin = entity.getViewTeamScheduleAdmin() ? 1 : 0;
        stmt.bindLong(11, _tmpViewTeamScheduleAdmin);
        final int _tmpViewTeamScheduleManager = entity.getViewTeamScheduleManager() ? 1 : 0;
        stmt.bindLong(12, _tmpViewTeamScheduleManager);
        final int _tmpViewTeamScheduleEmployee = entity.getViewTeamScheduleEmployee() ? 1 : 0;
        stmt.bindLong(13, _tmpViewTeamScheduleEmployee);
        final int _tmpPreventEarlyClockIn = entity.getPreventEarlyClockIn() ? 1 : 0;
        stmt.bindLong(14, _tmpPreventEarlyClockIn);
        // The minutes count is the only non-flag field besides id and is bound as a plain integer.
        stmt.bindLong(15, entity.getMinutesBeforeShiftStart());
      }
    };
    this.deletionAdapterOfUserPermission = new EntityDeletionOrUpdateAdapter<UserPermission>(database) {
      @Override
      public String createQuery() {
        // If no row has this id, the DELETE affects zero rows and raises no error.
        return "DELETE FROM `user_permission_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPermission entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfUserPermission = new EntityDeletionOrUpdateAdapter<UserPermission>(database) {
      @Override
      public String createQuery() {
        // The id appears twice: SET id takes binding 1 and WHERE id takes binding 16. With OR
        // ABORT, a constraint violation throws and undoes this statement.
        return "UPDATE OR ABORT `user_permission_table` SET `id` = ?,`addManualEntries` = ?,`addManualEntriesAdmin` = ?,`addManualEntriesManager` = ?,`addManualEntriesEmployee` = ?,`startUnscheduledShift` = ?,`startUnscheduledShiftAdmin` = ?,`startUnscheduledShiftManager` = ?,`startUnscheduledShiftEmployee` = ?,`viewTeamSchedule` = ?,`viewTeamScheduleAdmin` = ?,`viewTeamScheduleManager` = ?,`viewTeamScheduleEmployee` = ?,`preventEarlyClockIn` = ?,`minutesBeforeShiftStart` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPermission entity) {
        stmt.bindLong(1, entity.getId());
        final int _tmpAddManualEntries = entity.getAddManualEntries() ? 1 : 0;
        stmt.bindLong(2, _tmpAddManualEntries);
        final int _tmpAddManualEntriesAdmin = entity.getAddManualEntriesAdmin() ? 1 : 0;
        stmt.bindLong(3, _tmpAddManualEntriesAdmin);
        final int _tmpAddManualEntriesManager = entity.getAddManualEntriesManager() ? 1 : 0;
        stmt.bindLong(4, _tmpAddManualEntriesManager);
        final int _tmpAddManualEntriesEmployee = entity.getAddManualEntriesEmployee() ? 1 : 0;
        stmt.bindLong(5, _tmpAddManualEntriesEmployee);
        final int _tmpStartUnscheduledShift = entity.getStartUnscheduledShift() ? 1 : 0;
        stmt.bindLong(6, _tmpStartUnscheduledShift);
        final int _tmpStartUnscheduledShiftAdmin = entity.getStartUnscheduledShiftAdmin() ? 1 : 0;
        stmt.bindLong(7, _tmpStartUnscheduledShiftAdmin);
        final int _tmpStartUnscheduledShiftManager = entity.getStartUnscheduledShiftManager() ? 1 : 0;
        stmt.bindLong(8, _tmpStartUnscheduledShiftManager);
        final int _tmpStartUnscheduledShiftEmployee = entity.getStartUnscheduledShiftEmployee() ? 1 : 0;
        stmt.bindLong(9, _tmpStartUnscheduledShiftEmployee);
        final int _tmpViewTeamSchedule = entity.getViewTeamSchedule() ? 1 : 0;
        stmt.bindLong(10, _tmpViewTeamSchedule);
        final int _tmpViewTeamScheduleAdmin = entity.getViewTeamScheduleAdmin() ? 1 : 0;
        stmt.bindLong(11, _tmpViewTeamScheduleAdmin);
        final int _tmpViewTeamScheduleManager = entity.getViewTeamScheduleManager() ? 1 : 0;
        stmt.bindLong(12, _tmpViewTeamScheduleManager);
        final int _tmpViewTeamScheduleEmployee = entity.getViewTeamScheduleEmployee() ? 1 : 0;
        stmt.bindLong(13, _tmpViewTeamScheduleEmployee);
        final int _tmpPreventEarlyClockIn = entity.getPreventEarlyClockIn() ? 1 : 0;
        stmt.bindLong(14, _tmpPreventEarlyClockIn);
        stmt.bindLong(15, entity.getMinutesBeforeShiftStart());
        // Both id bindings come from the same getId(), so for an entity with id 3 the statement
        // updates row 3 and keeps its key at 3. If no row 3 exists, nothing changes and nothing is
        // inserted.
        stmt.bindLong(16, entity.getId());
      }
    };
  }

  /**
   * Returns an empty list because every column is an int or a boolean, which need no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getUserPermission(final Continuation<? super UserPermission> continuation) {
    // The query has no ORDER BY, so with more than one row the query does not fix which one LIMIT
    // 1 returns.
    final String _sql = "SELECT * from user_permission_table LIMIT 1";
    // The query has no placeholders, so the statement is acquired with zero arguments. It comes
    // from Room's shared pool and must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to CoroutinesRoom so the running query can be cancelled when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs outside a transaction, which is enough for this single SELECT.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UserPermission>() {
      @Override
      public UserPermission call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final UserPermission _result;
          // moveToFirst returns false on an empty result, which makes the method return null
          // instead of an entity.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterOfUserPermission(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final UserPermission entity, final Continuation<? super Unit> continuation) {
    // true runs the write on Room's transaction path. The callable also opens its own transaction
    // around the adapter call.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapterOfUserPermission.insert(entity);
          // This line marks the transaction successful only after the insert returns. If the
          // insert throws, it is skipped and endTransaction rolls the insert back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final UserPermission entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle binds the entity and runs the UPDATE. The count of changed rows it reports is
          // not used.
          updateAdapterOfUserPermission.handle(entity);
          // This is reached only when the update succeeds; otherwise endTransaction in the finally
          // block rolls back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final UserPermission entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The count of deleted rows is discarded, so deleting an entity that isn't stored
          // completes the same way as a real delete.
          deletionAdapterOfUserPermission.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Looks up each column by name with getColumnIndexOrThrow, so a result missing any column throws
   * IllegalArgumentException instead of reading a wrong index.
   */
  private UserPermission __entityCursorConverterOfUserPermission(Cursor _cursor) {
    final int _tmpId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    // Any non-zero stored value maps to true, so a stored 2 reads back as true and is written back
    // as 1.
    final boolean _tmpAddManualEntries = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "addManualEntries")) != 0;
    final boolean _tmpAddManualEntriesAdmin = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "addManualEntriesAdmin")) != 0;
    final boolean _tmpAddManualEntriesManager = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "addManualEntriesManager")) != 0;
    final boolean _tmpAddManualEntriesEmployee = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "addManualEntriesEmployee")) != 0;
    final boolean _tmpStartUnscheduledShift = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "startUnscheduledShift")) != 0;
    final boolean _tmpStartUnscheduledShiftAdmin = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "startUnscheduledShiftAdmin")) != 0;
    final boolean _tmpStartUnscheduledShiftManager = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "startUnscheduledShiftManager")) != 0;
    final boolean _tmpStartUnscheduledShiftEmployee = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "startUnscheduledShiftEmployee")) != 0;
    final boolean _tmpViewTeamSchedule = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "viewTeamSchedule")) != 0;
    final boolean _tmpViewTeamScheduleAdmin = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "viewTeamScheduleAdmin")) != 0;
    final boolean _tmpViewTeamScheduleManager = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "viewTeamScheduleManager")) != 0;
    final boolean _tmpViewTeamScheduleEmployee = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "viewTeamScheduleEmployee")) != 0;
    final boolean _tmpPreventEarlyClockIn = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "preventEarlyClockIn")) != 0;
    final int _tmpMinutesBeforeShiftStart = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "minutesBeforeShiftStart"));
    // The arguments follow the same field order as the bind methods. This order must match the
    // UserPermission constructor, or flags would land in the wrong fields.
    return new UserPermission(_tmpId,_tmpAddManualEntries,_tmpAddManualEntriesAdmin,_tmpAddManualEntriesManager,_tmpAddManualEntriesEmployee,_tmpStartUnscheduledShift,_tmpStartUnscheduledShiftAdmin,_tmpStartUnscheduledShiftManager,_tmpStartUnscheduledShiftEmployee,_tmpViewTeamSchedule,_tmpViewTeamScheduleAdmin,_tmpViewTeamScheduleManager,_tmpViewTeamScheduleEmployee,_tmpPreventEarlyClockIn,_tmpMinutesBeforeShiftStart);
  }
}
