/*
 * Implements TellaTorDao over the shift_templates table, whose rows hold an id, name, alias, start
 * and end time and an optional location id. The constructor builds the insert, delete and update
 * adapters and a shared DELETE-all statement once, and every method reuses them. Reads come in two
 * forms, a LiveData that re-queries whenever the table changes and a blocking range query, and
 * both map rows through the private cursor converter. Writes either suspend through
 * CoroutinesRoom, block on the calling thread, or wrap the interface's default updateTelneVo in
 * withTransaction.
 */
package dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import com.solvinia.jallalin.database.entities.TellaTorResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class TellaTorDaoImpl implements TellaTorDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<TellaTorResponse> insertionAdapterOfTellaTorResponse;

  private final EntityDeletionOrUpdateAdapter<TellaTorResponse> deletionAdapterOfTellaTorResponse;

  private final EntityDeletionOrUpdateAdapter<TellaTorResponse> updateAdapterOfTellaTorResponse;

  /**
   * Prepared once and reused; acquire and release must be paired around each use.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public TellaTorDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfTellaTorResponse = new EntityInsertionAdapter<TellaTorResponse>(database) {
      @Override
      public String createQuery() {
        // The six columns are bound in this order by bind below. A row with an existing id is
        // deleted and replaced, not rejected.
        return "INSERT OR REPLACE INTO `shift_templates` (`id`,`name`,`alias`,`startTime`,`endTime`,`locationId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TellaTorResponse entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
        if (entity.getAlias() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getAlias());
        }
        // Start and end times are stored as text exactly as given; a null is bound as SQL NULL.
        if (entity.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getEndTime());
        }
        // locationId is a boxed Integer: null is bound as NULL, and any other value is unboxed
        // into bindLong.
        if (entity.getLocationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getLocationId());
        }
      }
    };
    this.deletionAdapterOfTellaTorResponse = new EntityDeletionOrUpdateAdapter<TellaTorResponse>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `shift_templates` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TellaTorResponse entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfTellaTorResponse = new EntityDeletionOrUpdateAdapter<TellaTorResponse>(database) {
      @Override
      public String createQuery() {
        // The id fills slot 1 in SET and slot 7 in WHERE, with the other fields in the insert's
        // order. An id with no row changes nothing.
        return "UPDATE OR ABORT `shift_templates` SET `id` = ?,`name` = ?,`alias` = ?,`startTime` = ?,`endTime` = ?,`locationId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TellaTorResponse entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
        if (entity.getAlias() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getAlias());
        }
        if (entity.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getEndTime());
        }
        if (entity.getLocationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getLocationId());
        }
        // The WHERE id is the entity's own, so this adapter cannot move a row to a new id.
        stmt.bindLong(7, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shift_templates";
        return _query;
      }
    };
  }

  /**
   * Every column is an int, an Integer or a String, so no TypeConverters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<TellaTorResponse>> observeTelneVo() {
    // Rows sort by startTime as text. For example, '08:00' comes before '10:00', but '8:00' would
    // sort after '10:00' because '8' is greater than '1'.
    final String _sql = "SELECT * FROM shift_templates ORDER BY startTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker reruns the callable whenever shift_templates changes while the
    // LiveData is active; false keeps each run outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"shift_templates"}, false, new Callable<List<TellaTorResponse>>() {
      @Override
      public List<TellaTorResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<TellaTorResponse> _result = new ArrayList<TellaTorResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverterOfTellaTorResponse(_cursor));
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the same statement runs again on every change.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage collected, since it
      // must live as long as the LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteAllTelneVo(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction opens and is given back in finally
        // after it ends, even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void insertTelneVo(final List<TellaTorResponse> entities) {
    // This method blocks instead of suspending and runs on the caller's thread. The whole list is
    // inserted or none of it is, because a throw skips setTransactionSuccessful.
    database.beginTransaction();
    try {
      insertionAdapterOfTellaTorResponse.insert(entities);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<TellaTorResponse> getTelneVoBetween(final String startTime, final String endTime) {
    // BETWEEN includes both ends, so a row that starts exactly at endTime is returned. Values
    // compare as text, the same as in observeTelneVo.
    final String _sql = "SELECT * FROM shift_templates where startTime BETWEEN ? and ? ORDER BY startTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null bound makes every BETWEEN test NULL, so no row matches and an empty list comes back.
    if (startTime == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, startTime);
    }
    if (endTime == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, endTime);
    }
    // Fails fast when called from inside a suspending transaction on this database, where a
    // blocking read could deadlock.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Sized to the cursor count beforehand. Unlike in observeTelneVo, the statement is released
      // in finally, because it runs only once.
      final List<TellaTorResponse> _result = new ArrayList<TellaTorResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverterOfTellaTorResponse(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object updateTelneVo(final List<TellaTorResponse> entities, final Continuation<? super Unit> continuation) {
    // Wraps the interface's default updateTelneVo in withTransaction, so every DAO call that body
    // makes commits together or not at all.
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __continuation) {
        return TellaTorDao.DefaultImpls.updateTelneVo(TellaTorDaoImpl.this, entities, __continuation);
      }
    }, continuation);
  }

  @Override
  public Object replaceTelneVo(final List<TellaTorResponse> entities, final Continuation<? super Unit> continuation) {
    // The same REPLACE insert as insertTelneVo, but suspending. Existing ids are overwritten and
    // new ones added, all in one transaction, and rows missing from entities stay in the table.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapterOfTellaTorResponse.insert(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final TellaTorResponse entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Inserts a single entity through the same REPLACE adapter that the list inserts use.
          insertionAdapterOfTellaTorResponse.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final TellaTorResponse entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The count of changed rows from handle is dropped, so the caller sees Unit whether or
          // not a row matched.
          updateAdapterOfTellaTorResponse.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final TellaTorResponse entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Only the id is bound, so an outdated copy of a row still deletes that row.
          deletionAdapterOfTellaTorResponse.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Maps the cursor's current row. Each nullable column is checked with isNull first, because
   * getString and getInt can't report NULL, and locationId is boxed into an Integer.
   */
  private TellaTorResponse __entityCursorConverterOfTellaTorResponse(Cursor _cursor) {
    final int _tmpId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    final int _indexName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final String _tmpName = _cursor.isNull(_indexName) ? null : _cursor.getString(_indexName);
    final int _indexAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
    final String _tmpAlias = _cursor.isNull(_indexAlias) ? null : _cursor.getString(_indexAlias);
    final int _indexStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
    final String _tmpStartTime = _cursor.isNull(_indexStartTime) ? null : _cursor.getString(_indexStartTime);
    final int _indexEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
    final String _tmpEndTime = _cursor.isNull(_indexEndTime) ? null : _cursor.getString(_indexEndTime);
    final int _indexLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
    final Integer _tmpLocationId = _cursor.isNull(_indexLocationId) ? null : _cursor.getInt(_indexLocationId);
    return new TellaTorResponse(_tmpId,_tmpName,_tmpAlias,_tmpStartTime,_tmpEndTime,_tmpLocationId);
  }
}
