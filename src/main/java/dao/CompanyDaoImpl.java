/*
 * Implements CompanyDao on a RoomDatabase. Three statement adapters, built once in the
 * constructor, hold the SQL for insert, delete and update and bind a Company's fields into it.
 * Each write method runs its adapter inside a transaction through CoroutinesRoom. getCompany
 * instead borrows a pooled query, reads at most one row and maps it through the private cursor
 * converter. Callers reach this class through the suspend functions of CompanyDao, which appear
 * here as methods that take a Continuation.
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

import com.solvinia.jallalin.database.entities.Company;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CompanyDaoImpl implements CompanyDao {
  private final RoomDatabase database;

  /**
   * Binds id, userId and name in column order to the INSERT OR REPLACE statement, so inserting an
   * existing id deletes the old row and writes the new one.
   */
  private final EntityInsertionAdapter<Company> insertionAdapterOfCompany;

  private final EntityDeletionOrUpdateAdapter<Company> deletionAdapterOfCompany;

  private final EntityDeletionOrUpdateAdapter<Company> updateAdapterOfCompany;

  public CompanyDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfCompany = new EntityInsertionAdapter<Company>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Company` (`id`,`userId`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Company entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
        // Name is nullable, so a null is bound as SQL NULL, since bindString does not accept null.
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
      }
    };
    this.deletionAdapterOfCompany = new EntityDeletionOrUpdateAdapter<Company>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Company` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Company entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfCompany = new EntityDeletionOrUpdateAdapter<Company>(database) {
      @Override
      public String createQuery() {
        // The id is bound twice, at slot 1 for SET and at slot 4 for WHERE. A Company whose id has
        // no row changes nothing, and a constraint violation aborts the statement with an
        // exception.
        return "UPDATE OR ABORT `Company` SET `id` = ?,`userId` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Company entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        stmt.bindLong(4, entity.getId());
      }
    };
  }

  /**
   * This DAO needs no TypeConverters, because every column is an int or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getCompany(final Continuation<? super Company> continuation) {
    final String _sql = "SELECT * FROM Company LIMIT 1";
    // Taken from Room's statement pool with zero arguments; the finally block returns it after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means the read runs outside a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Company>() {
      @Override
      public Company call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Company _result;
          // An empty table gives null instead of throwing; when there are rows, only the first row
          // read is mapped.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterOfCompany(_cursor);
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
  public Object insert(final Company entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        database.beginTransaction();
        try {
          insertionAdapterOfCompany.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final Company entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The count of changed rows that handle returns is not used, so callers get Unit whether
          // or not a row matched.
          updateAdapterOfCompany.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Company entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Deletes by id only, so the other fields of the passed Company don't need to match the
          // stored row.
          deletionAdapterOfCompany.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Finds columns by name rather than by position, and getColumnIndexOrThrow throws if SELECT *
   * lacks one. Only name is checked for null, because id and userId are read as int.
   */
  private Company __entityCursorConverterOfCompany(Cursor _cursor) {
    final int _tmpId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    final int _tmpUserId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "userId"));
    final int _indexName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final String _tmpName = _cursor.isNull(_indexName) ? null : _cursor.getString(_indexName);
    return new Company(_tmpId,_tmpUserId,_tmpName);
  }
}
