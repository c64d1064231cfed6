/*
 * Manages the Location table of a Room database for Kotlin suspend callers. Single and bulk
 * inserts, updates, deletes and a delete-all each run as their own transaction through
 * CoroutinesRoom.execute, using adapters and a shared statement built once in the constructor.
 * getLocations reads every row into a list by fixed column positions and releases its query
 * afterwards. updateLocations runs the interface's default body inside withTransaction, so the DAO
 * calls it makes commit or roll back together.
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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvinia.jallalin.database.entities.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
public final class LocationDaoImpl implements LocationDao {
  private final RoomDatabase database;

  /**
   * insert and insertLocations share this adapter, so a single location and a list of locations
   * are written by the same SQL.
   */
  private final EntityInsertionAdapter<Location> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Location> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<Location> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public LocationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Location>(database) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite assigns the key for a new location. An
        // id such as 4 replaces any existing row 4, because of OR REPLACE.
        return "INSERT OR REPLACE INTO `Location` (`id`,`companyId`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Location entity) {
        // Placeholder 1 feeds the nullif, so the entity's id must be bound first.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCompanyId());
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Location>(database) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone. If no row matches, nothing is removed and no error is
        // raised.
        return "DELETE FROM `Location` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Location entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Location>(database) {
      @Override
      public String createQuery() {
        // The same id is bound to the SET and to the WHERE, so an update can change companyId and
        // name but never the key. ABORT makes a constraint violation throw.
        return "UPDATE OR ABORT `Location` SET `id` = ?,`companyId` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Location entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCompanyId());
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        // This is the WHERE placeholder. If no row has this id, the update changes nothing.
        stmt.bindLong(4, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Clears every location, with no filter by companyId.
        final String _query = "DELETE FROM Location";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object updateLocations(List<Location> locations, Continuation<? super Unit> $completion) {
    // The interface's default updateLocations runs inside one Room transaction, so a failure part
    // way through rolls back every step it already took.
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> __continuation) {
              return LocationDao.DefaultImpls.updateLocations(LocationDaoImpl.this,	locations, __continuation);
            }
          }, $completion);
  }

  @Override
  public Object delete(Location location, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The count of deleted rows returned by handle is dropped here.
          deletionAdapter.handle(location);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(Location location, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // A location built with id 0 gets a new key. Any other id overwrites the stored row with
          // that id.
          insertionAdapter.insert(location);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(Location location, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle runs the UPDATE once for this location. A missing row is not reported.
          updateAdapter.handle(location);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllLocations(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is released in finally after the transaction ends, even if the delete
        // throws.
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
  public Object insertLocations(List<Location> locations, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Every element is written in the same transaction, so a failure on any one leaves the
          // table as it was.
          insertionAdapter.insert(locations);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLocations(Continuation<? super List<Location>> continuation) {
    final String _sql = "SELECT `Location`.`id` AS `id`, `Location`.`companyId` AS `companyId`, `Location`.`name` AS `name` FROM Location";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a plain read. The signal lets the query be cancelled together with the
    // coroutine.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Location>>() {
      @Override
      public List<Location> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The fixed positions match the SELECT's column order: id, companyId, name.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfCompanyId = 1;
          final int _cursorIndexOfName = 2;
          final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Location _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCompanyId;
            _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // Location receives its id through the constructor, so no setter call follows.
            _item = new Location(_tmpId,_tmpCompanyId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query was acquired for this call alone, so it is freed here with the cursor.
          _statement.release();
        }
      }
    }, continuation);
  }
}
