/*
 * Keeps user alert rows, each an id and a userId, in user_alert_table through Room. The
 * constructor builds an insert-or-replace adapter, an update adapter and a delete adapter once.
 * The suspending insert, update and delete calls each run one adapter in its own transaction
 * through CoroutinesRoom.execute. The only read returns the first row of the table, or null when
 * the table is empty, mapped through the private converter at the end.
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

import com.solvinia.jallalin.database.entities.UserAlert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UserAlertDaoImpl implements UserAlertDao {
  /**
   * The three adapters and the single read all run against this one database.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<UserAlert> insertionAdapterOfUserAlert;

  private final EntityDeletionOrUpdateAdapter<UserAlert> deletionAdapterOfUserAlert;

  private final EntityDeletionOrUpdateAdapter<UserAlert> updateAdapterOfUserAlert;

  public UserAlertDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfUserAlert = new EntityInsertionAdapter<UserAlert>(database) {
      @Override
      public String createQuery() {
        // Because the SQL is INSERT OR REPLACE, inserting an id that already exists replaces that
        // row.
        return "INSERT OR REPLACE INTO `user_alert_table` (`id`,`userId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAlert entity) {
        // Both values are bound with bindLong and no null check, in the same order as the column
        // list.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
      }
    };
    this.deletionAdapterOfUserAlert = new EntityDeletionOrUpdateAdapter<UserAlert>(database) {
      @Override
      public String createQuery() {
        // Deletion matches on id only, so the userId of the entity passed in has no effect on
        // which row goes.
        return "DELETE FROM `user_alert_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAlert entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfUserAlert = new EntityDeletionOrUpdateAdapter<UserAlert>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_alert_table` SET `id` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAlert entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
        // The third placeholder feeds the WHERE clause, so the update targets the row that has
        // this entity's id.
        stmt.bindLong(3, entity.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getUserAlert(final Continuation<? super UserAlert> continuation) {
    // The query uses LIMIT 1 with no ORDER BY, so when several rows exist, SQLite picks which one
    // is returned.
    final String _sql = "SELECT * from user_alert_table LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets a running query stop when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means the read runs outside a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UserAlert>() {
      @Override
      public UserAlert call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final UserAlert _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterOfUserAlert(_cursor);
          } else {
            // An empty table gives null, so callers must treat the result as nullable.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs once, so the statement is released right after that run and never
          // reused.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final UserAlert entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Each insert gets its own transaction, which commits only after setTransactionSuccessful.
        database.beginTransaction();
        try {
          insertionAdapterOfUserAlert.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final UserAlert entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Updates the row with the entity's id. When no row has that id, nothing changes.
          updateAdapterOfUserAlert.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final UserAlert entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          deletionAdapterOfUserAlert.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Looks up both columns by name. If either is missing, getColumnIndexOrThrow throws. Neither
   * column is checked for null before it is read.
   */
  private UserAlert __entityCursorConverterOfUserAlert(Cursor _cursor) {
    final int _tmpId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    final int _tmpUserId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "userId"));
    return new UserAlert(_tmpId,_tmpUserId);
  }
}
