/*
 * Writes the Weekday table of a Room database for Kotlin suspend callers. deleteAll and insertAll
 * each run their own transaction through CoroutinesRoom.execute, using a shared statement and an
 * insertion adapter built once in the constructor. replaceAll runs the interface's default body
 * inside withTransaction, so everything it does commits or rolls back as one unit. The deletion
 * and update adapters are set up in the constructor in the same way, though no method shown here
 * calls them.
 */
package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvinia.jallalin.database.entities.Weekday;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
public final class WeekdayDaoImpl implements WeekdayDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Weekday> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Weekday> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<Weekday> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public WeekdayDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Weekday>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the key for a new weekday. A
        // nonzero id such as 3 replaces row 3, because of OR REPLACE.
        return "INSERT OR REPLACE INTO `Weekday` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weekday entity) {
        // The id is bound first because placeholder 1 is the one wrapped in nullif.
        stmt.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Weekday>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Weekday` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weekday entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Weekday>(database) {
      @Override
      public String createQuery() {
        // Both the SET id and the WHERE id receive the entity's id, so the key never changes. A
        // row with no match is left alone, and a constraint violation throws because of ABORT.
        return "UPDATE OR ABORT `Weekday` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weekday entity) {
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
        // Removes every weekday row. A following insertAll can then start from an empty table.
        final String _query = "DELETE FROM Weekday";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object replaceAll(List<Weekday> weeks, Continuation<? super Unit> continuation) {
    // The interface's default replaceAll runs inside one Room transaction, so if it clears the
    // table and then fails, the cleared rows come back on rollback.
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> __continuation) {
              return WeekdayDao.DefaultImpls.replaceAll(WeekdayDaoImpl.this, weeks, __continuation);
            }
          }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally afterwards, so
        // it is returned whether the delete succeeds or throws.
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
  public Object insertAll(List<Weekday> weeks, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // All weekdays in the list go in under one transaction. An empty list commits without
          // writing anything.
          insertionAdapter.insert(weeks);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
