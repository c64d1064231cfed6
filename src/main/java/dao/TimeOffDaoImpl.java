/*
 * Stores time-off entries in time_off_table through Room and reads them back as TimeOff objects.
 * The constructor builds four write helpers once: an insert-or-replace adapter, an update adapter,
 * a delete adapter keyed on id, and a shared statement that empties the table. Each suspending
 * write runs inside CoroutinesRoom.execute and opens its own transaction, which commits only if
 * the write finishes. Reads take two routes: a blocking list query, and a LiveData that runs the
 * query again whenever the table changes. Both routes turn cursor rows into objects through the
 * one private converter at the end of the class.
 */
package dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import com.solvinia.jallalin.database.entities.TimeOff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TimeOffDaoImpl implements TimeOffDao {
  /**
   * All adapters, shared statements, queries and transactions in this class run against this one
   * database.
   */
  private final RoomDatabase database;

  /**
   * Because the SQL is INSERT OR REPLACE, a row whose id already exists is replaced rather than
   * raising a conflict error.
   */
  private final EntityInsertionAdapter<TimeOff> insertionAdapterOfTimeOff;

  private final EntityDeletionOrUpdateAdapter<TimeOff> deletionAdapterOfTimeOff;

  private final EntityDeletionOrUpdateAdapter<TimeOff> updateAdapterOfTimeOff;

  private final SharedSQLiteStatement deleteAllStatement;

  public TimeOffDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfTimeOff = new EntityInsertionAdapter<TimeOff>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `time_off_table` (`id`,`companyId`,`name`,`description`,`type`,`typeLabel`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeOff entity) {
        // Placeholder indexes follow the column list in createQuery: id is 1, companyId 2, name 3,
        // description 4, type 5 and typeLabel 6. Reordering one side without the other writes
        // values into the wrong columns.
        stmt.bindLong(1, entity.getId());
        // A null field is bound explicitly with bindNull, so the stored column is SQL NULL and the
        // converter reads it back as null.
        if (entity.getCompanyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getCompanyId());
        }
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getDescription());
        }
        // type is bound with no null check, so every stored row carries a value in this column.
        stmt.bindLong(5, entity.getType());
        if (entity.getTypeLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getTypeLabel());
        }
      }
    };
    // Deletion matches on id alone and ignores every other field of the entity passed in.
    this.deletionAdapterOfTimeOff = new EntityDeletionOrUpdateAdapter<TimeOff>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `time_off_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeOff entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfTimeOff = new EntityDeletionOrUpdateAdapter<TimeOff>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement with an error. The seventh
        // placeholder belongs to the WHERE clause, not the SET list.
        return "UPDATE OR ABORT `time_off_table` SET `id` = ?,`companyId` = ?,`name` = ?,`description` = ?,`type` = ?,`typeLabel` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeOff entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getCompanyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getCompanyId());
        }
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getDescription());
        }
        stmt.bindLong(5, entity.getType());
        if (entity.getTypeLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getTypeLabel());
        }
        // The WHERE clause takes the same id that index 1 writes, so the row keeps its key. If no
        // row has that id, nothing changes and nothing is inserted.
        stmt.bindLong(7, entity.getId());
      }
    };
    // deleteAllTimeOffs compiles this statement once and reuses it through acquire and release. It
    // has no WHERE clause, so it removes every row.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from time_off_table";
        return _query;
      }
    };
  }

  /**
   * Every column maps directly to an int, Integer or String, so the list of required converters is
   * empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<TimeOff> getTimeOffs() {
    final String _sql = "SELECT * from time_off_table";
    // The query has zero bind arguments. The pooled statement goes back to the pool in the finally
    // block below, even if reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rejects this blocking read when it is called while a suspending transaction is open.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The list is presized to the row count. An empty table yields an empty list, not null.
      final List<TimeOff> _result = new ArrayList<TimeOff>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverterOfTimeOff(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<TimeOff>> observeTimeOffs() {
    final String _sql = "SELECT * from time_off_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches time_off_table, so any write to that table runs this Callable again and
    // publishes a new list. The false argument means the query runs outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"time_off_table"}, false, new Callable<List<TimeOff>>() {
      @Override
      public List<TimeOff> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<TimeOff> _result = new ArrayList<TimeOff>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverterOfTimeOff(_cursor));
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays alive because every
          // later invalidation reuses it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this Callable is finalized, since the LiveData may
        // run it many times before then.
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteAllTimeOffs(final Continuation<? super Unit> continuation) {
    // The true argument marks this work as a transactional write for CoroutinesRoom.execute. The
    // continuation resumes once the delete finishes.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it returns to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // If setTransactionSuccessful is not reached, endTransaction rolls the delete back.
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
  public Object insertTimeOffs(final List<TimeOff> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The whole batch runs in one transaction, so one failing row rolls back every row of
          // the list. An empty list commits without writing anything.
          insertionAdapterOfTimeOff.insert(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final TimeOff entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapterOfTimeOff.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final TimeOff entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle uses the update SQL keyed on the entity's id. A missing row updates nothing and
          // raises no error.
          updateAdapterOfTimeOff.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final TimeOff entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Deletes only the row whose id equals this entity's id. An id that is not in the table
          // leaves the table unchanged.
          deletionAdapterOfTimeOff.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Columns are found by name, so the order of columns in SELECT * does not matter. If a named
   * column is missing, getColumnIndexOrThrow throws.
   */
  private TimeOff __entityCursorConverterOfTimeOff(Cursor _cursor) {
    final int _tmpId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    final int _indexCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
    // isNull is checked first so a NULL companyId comes back as null instead of a number. The same
    // pattern covers name, description and typeLabel.
    final Integer _tmpCompanyId = _cursor.isNull(_indexCompanyId) ? null : _cursor.getInt(_indexCompanyId);
    final int _indexName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final String _tmpName = _cursor.isNull(_indexName) ? null : _cursor.getString(_indexName);
    final int _indexDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final String _tmpDescription = _cursor.isNull(_indexDescription) ? null : _cursor.getString(_indexDescription);
    // type, like id, is read with getInt and has no null check.
    final int _tmpType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type"));
    final int _indexTypeLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "typeLabel");
    final String _tmpTypeLabel = _cursor.isNull(_indexTypeLabel) ? null : _cursor.getString(_indexTypeLabel);
    return new TimeOff(_tmpId,_tmpCompanyId,_tmpName,_tmpDescription,_tmpType,_tmpTypeLabel);
  }
}
