/*
 * Implements PayrollSchedulersDao over the payroll_schedulers table, which has id and name
 * columns. The constructor builds the insert, delete and update adapters and a shared DELETE-all
 * statement once. Each suspending write wraps its adapter or statement in a transaction run
 * through CoroutinesRoom, while getPayrollSchedulers reads every row through the private cursor
 * converter. updateAllPayrollScheduler runs the interface's own default body inside one
 * withTransaction block, so the DAO calls that body makes commit or roll back together.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;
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

import com.solvinia.jallalin.database.entities.PayrollScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class PayrollSchedulersDaoImpl implements PayrollSchedulersDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PayrollScheduler> insertionAdapterOfPayrollScheduler;

  private final EntityDeletionOrUpdateAdapter<PayrollScheduler> deletionAdapterOfPayrollScheduler;

  private final EntityDeletionOrUpdateAdapter<PayrollScheduler> updateAdapterOfPayrollScheduler;

  /**
   * One prepared DELETE statement reused across calls; each acquire must be paired with a release
   * that hands it back.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public PayrollSchedulersDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfPayrollScheduler = new EntityInsertionAdapter<PayrollScheduler>(database) {
      @Override
      public String createQuery() {
        // A row, single or in a list, whose id already exists replaces that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `payroll_schedulers` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayrollScheduler entity) {
        stmt.bindLong(1, entity.getId());
        // A null name is bound as SQL NULL, because bindString does not accept null.
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
      }
    };
    this.deletionAdapterOfPayrollScheduler = new EntityDeletionOrUpdateAdapter<PayrollScheduler>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `payroll_schedulers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayrollScheduler entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfPayrollScheduler = new EntityDeletionOrUpdateAdapter<PayrollScheduler>(database) {
      @Override
      public String createQuery() {
        // The id fills slot 1 for SET and slot 3 for WHERE, so the row is found by the same id it
        // keeps; if no row matches, nothing changes.
        return "UPDATE OR ABORT `payroll_schedulers` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayrollScheduler entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
        stmt.bindLong(3, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM payroll_schedulers";
        return _query;
      }
    };
  }

  /**
   * No TypeConverters are needed for one int column and one string column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAllPayrollSchedulers(final Continuation<? super Unit> continuation) {
    // CoroutinesRoom suspends the caller until the callable has run off the calling coroutine.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is freed even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // Removes every row in one statement; an empty table is fine, and nothing is deleted.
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
  public Object insertPayrollSchedulers(final List<PayrollScheduler> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // All entities go in one transaction. If row 3 of 5 fails, endTransaction runs without
          // setTransactionSuccessful and rolls back rows 1 and 2 as well.
          insertionAdapterOfPayrollScheduler.insert(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPayrollSchedulers(final Continuation<? super List<PayrollScheduler>> continuation) {
    final String _sql = "SELECT * FROM payroll_schedulers";
    // Zero bind arguments; the pooled query is released in the finally block once the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<PayrollScheduler>>() {
      @Override
      public List<PayrollScheduler> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Sized to the row count beforehand; an empty table returns an empty list, never null.
          final List<PayrollScheduler> _result = new ArrayList<PayrollScheduler>(_cursor.getCount());
          // Rows come in whatever order SQLite returns them, because the query has no ORDER BY.
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverterOfPayrollScheduler(_cursor));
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
  public Object updatePayrollSchedulers(final List<PayrollScheduler> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Updates each entity by its id in turn within the one transaction, so a failure on any
          // entity undoes the others. Entities with no stored row change nothing.
          updateAdapterOfPayrollScheduler.handleMultiple(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateAllPayrollScheduler(final List<PayrollScheduler> entities, final Continuation<? super Unit> continuation) {
    // The DAO writes made by the default body join this transaction and commit only when the
    // outermost transaction ends.
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __continuation) {
        return PayrollSchedulersDao.DefaultImpls.updateAllPayrollScheduler(PayrollSchedulersDaoImpl.this, entities, __continuation);
      }
    }, continuation);
  }

  @Override
  public Object insert(final PayrollScheduler entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Single-row insert through the same REPLACE adapter that insertPayrollSchedulers uses.
          insertionAdapterOfPayrollScheduler.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final PayrollScheduler entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The changed-row count from handle is not passed back; callers get Unit.
          updateAdapterOfPayrollScheduler.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final PayrollScheduler entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Matches on id only; the name of the passed entity plays no part.
          deletionAdapterOfPayrollScheduler.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Builds one PayrollScheduler from the cursor's current row, finding columns by name. A missing
   * column makes getColumnIndexOrThrow throw, and a NULL name stays null.
   */
  private PayrollScheduler __entityCursorConverterOfPayrollScheduler(Cursor _cursor) {
    final int _tmpId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    final int _indexName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final String _tmpName = _cursor.isNull(_indexName) ? null : _cursor.getString(_indexName);
    return new PayrollScheduler(_tmpId,_tmpName);
  }
}
