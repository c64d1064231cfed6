/*
 * Reads and writes the Currency table of a Room database for Kotlin suspend callers. Each method
 * wraps its SQL in a Callable, passes it to CoroutinesRoom.execute with the caller's Continuation,
 * and returns whatever that call returns. The insert template and the shared delete-all statement
 * are built once in the constructor and bound again on each call. Every write opens its own
 * transaction and marks it successful only after the SQL has run, so an exception leaves nothing
 * committed. replaceAll runs the interface's default body inside withTransaction, so its steps
 * commit or roll back as one unit.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvinia.jallalin.database.entities.Currency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
public final class CurrencyDaoImpl implements CurrencyDao {
  /**
   * Every adapter, shared statement and query in this class is bound to this database, and it also
   * owns the transactions the writes open.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Currency> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public CurrencyDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Currency>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row with the same key and writes the new one. The id is
        // bound as it is, with no nullif, so two currencies that both carry id 0 end up as one row
        // and the later one wins.
        return "INSERT OR REPLACE INTO `Currency` (`name`,`symbol`,`code`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Currency entity) {
        // Nullable strings have to go through bindNull. Placeholders 1 to 4 follow the column
        // order in createQuery, so the two must change together.
        if (entity.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getName());
        }
        if (entity.getSymbol() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getSymbol());
        }
        if (entity.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getCode());
        }
        stmt.bindLong(4, entity.getId());
      }
    };
    // Each deleteAll call acquires this statement and releases it afterwards, which lets later
    // calls reuse the compiled DELETE.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Currency";
        return _query;
      }
    };
  }

  /**
   * The list is empty because every column maps straight to a string or an int, so no type
   * converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    // The true flag runs the callable as a write transaction. The Continuation resumes with Unit
    // once the callable returns.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // endTransaction rolls the delete back unless this line was reached first.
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
  public Object insertAll(List<Currency> currencies, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Each element of the list is bound and executed in turn inside the one transaction. A
          // failure on any element skips setTransactionSuccessful, so none of the list is kept. An
          // empty list writes nothing.
          insertionAdapter.insert(currencies);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<Currency>> continuation) {
    final String _sql = "SELECT `Currency`.`name` AS `name`, `Currency`.`symbol` AS `symbol`, `Currency`.`code` AS `code`, `Currency`.`id` AS `id` FROM Currency";
    // The query has no bind arguments, hence the count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a plain read. The signal goes to execute so the read can be cancelled
    // together with the coroutine.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Currency>>() {
      @Override
      public List<Currency> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The positions are fixed and match the column order of the SELECT above. Reordering the
          // SELECT without changing these mixes up the fields.
          final int _cursorIndexOfName = 0;
          final int _cursorIndexOfSymbol = 1;
          final int _cursorIndexOfCode = 2;
          final int _cursorIndexOfId = 3;
          final List<Currency> _result = new ArrayList<Currency>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Currency _item;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSymbol;
            if (_cursor.isNull(_cursorIndexOfSymbol)) {
              _tmpSymbol = null;
            } else {
              _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            // The id is not a constructor argument, so it is read after construction and set on
            // the object.
            _item = new Currency(_tmpName,_tmpSymbol,_tmpCode);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each call acquires its own query, so it is released here together with the cursor once
          // the list is built.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object replaceAll(List<Currency> currencies, Continuation<? super Unit> continuation) {
    // The interface's default replaceAll runs inside one Room transaction, so every DAO call it
    // makes commits together or not at all.
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> __continuation) {
              return CurrencyDao.DefaultImpls.replaceAll(CurrencyDaoImpl.this, currencies, __continuation);
            }
          }, continuation);
  }
}
