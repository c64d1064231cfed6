/*
 * Stores JobPosition rows and the Color table in one Room DAO, offering suspend writes, a one-shot
 * read and two LiveData streams. Writes go through adapters or shared statements created once in
 * the constructor; each runs in its own transaction through CoroutinesRoom.execute and resumes the
 * Continuation with Unit. getJobPositions builds its list once and then frees its query.
 * observeJobPositions and observeColors instead re-run their queries whenever the invalidation
 * tracker reports a change to their table, so they keep their query until the callable is
 * finalized. updateColors and updateJobPositions run the interface's default bodies inside
 * withTransaction, so each batch commits as one unit.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solvinia.jallalin.database.entities.Color;
import com.solvinia.jallalin.database.entities.JobPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
public final class JobPositionDaoImpl implements JobPositionDao {
  private final RoomDatabase database;

  /**
   * insert and insertJobPositions share this adapter, so a single position and a list of positions
   * are written by the same SQL.
   */
  private final EntityInsertionAdapter<JobPosition> jobPositionInsertionAdapter;

  /**
   * Writes Color rows and is used only by insertColors, even though it sits in the job position
   * DAO.
   */
  private final EntityInsertionAdapter<Color> colorInsertionAdapter;

  /**
   * Deletes by primary key only, so a position passed with the right id but stale fields is still
   * deleted.
   */
  private final EntityDeletionOrUpdateAdapter<JobPosition> jobPositionDeletionAdapter;

  private final EntityDeletionOrUpdateAdapter<JobPosition> jobPositionUpdateAdapter;

  /**
   * deleteJobPosition reuses this statement. Its single placeholder is rebound on every call.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement deleteAllPositionsStatement;

  private final SharedSQLiteStatement deleteAllColorsStatement;

  public JobPositionDaoImpl(RoomDatabase database) {
    this.database = database;
    this.jobPositionInsertionAdapter = new EntityInsertionAdapter<JobPosition>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the key for a new position.
        // An id such as 7 is kept and, under OR REPLACE, overwrites any existing row 7.
        return "INSERT OR REPLACE INTO `JobPosition` (`id`,`companyId`,`name`,`color`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobPosition entity) {
        // The id goes to placeholder 1 because that is the argument wrapped in nullif. companyId
        // is a primitive and can't be null.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCompanyId());
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        if (entity.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getColor());
        }
      }
    };
    this.colorInsertionAdapter = new EntityInsertionAdapter<Color>(database) {
      @Override
      public String createQuery() {
        // Here the id is the second column, so the nullif wraps placeholder 2. A Color with id 0
        // gets a key assigned by SQLite.
        return "INSERT OR REPLACE INTO `Color` (`color`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Color entity) {
        if (entity.getColor() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getColor());
        }
        stmt.bindLong(2, entity.getId());
      }
    };
    this.jobPositionDeletionAdapter = new EntityDeletionOrUpdateAdapter<JobPosition>(database) {
      @Override
      public String createQuery() {
        // Only the id is bound. If no row has that id, the adapter removes nothing and no error is
        // raised.
        return "DELETE FROM `JobPosition` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobPosition entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.jobPositionUpdateAdapter = new EntityDeletionOrUpdateAdapter<JobPosition>(database) {
      @Override
      public String createQuery() {
        // Placeholder 1 and placeholder 5 both receive the entity's id, so the SET never changes a
        // row's key. ABORT makes a constraint violation throw and undo this statement.
        return "UPDATE OR ABORT `JobPosition` SET `id` = ?,`companyId` = ?,`name` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobPosition entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCompanyId());
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        if (entity.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getColor());
        }
        // This is the WHERE placeholder. It uses the same id as the SET, which is why the update
        // can only change companyId, name and color.
        stmt.bindLong(5, entity.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM JobPosition WHERE id=?";
        return _query;
      }
    };
    this.deleteAllPositionsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM JobPosition";
        return _query;
      }
    };
    this.deleteAllColorsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Color";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteJobPosition(final int id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateColors(List<Color> colorList, Continuation<? super Unit> continuation) {
    // The interface's default updateColors runs inside one Room transaction, so the steps it takes
    // on this DAO commit or roll back together.
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> __continuation) {
              return JobPositionDao.DefaultImpls.updateColors(JobPositionDaoImpl.this, colorList, __continuation);
            }
          }, continuation);
  }

  @Override
  public Object insert(JobPosition position, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // With the nullif above, a position built with id 0 gets a new key. A position with an
          // existing id replaces that row.
          jobPositionInsertionAdapter.insert(position);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(JobPosition position, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle reports how many rows changed, but the count is dropped here. Updating a
          // position whose id has no row does nothing and raises no error.
          jobPositionUpdateAdapter.handle(position);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final JobPosition position, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The delete runs in its own transaction. If position holds an id with no matching row,
          // the transaction commits with nothing removed.
          jobPositionDeletionAdapter.handle(position);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllJobPositions(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Clears the whole JobPosition table and leaves Color untouched; deleteAllColors clears
        // that one.
        final SupportSQLiteStatement _stmt = deleteAllPositionsStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllPositionsStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertJobPositions(List<JobPosition> jobPositions,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Every element is inserted in the same transaction, so one failure keeps none of the
          // list.
          jobPositionInsertionAdapter.insert(jobPositions);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getJobPositions(Continuation<? super List<JobPosition>> continuation) {
    final String _sql = "SELECT `JobPosition`.`id` AS `id`, `JobPosition`.`companyId` AS `companyId`, `JobPosition`.`name` AS `name`, `JobPosition`.`color` AS `color` FROM JobPosition";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a plain read. The signal lets the query be cancelled when the coroutine
    // is cancelled.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<JobPosition>>() {
      @Override
      public List<JobPosition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The positions 0 to 3 follow the column order of the SELECT, id first and color last.
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfCompanyId = 1;
          final int _cursorIndexOfName = 2;
          final int _cursorIndexOfColor = 3;
          final List<JobPosition> _result = new ArrayList<JobPosition>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JobPosition _item;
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
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            // JobPosition takes its id through the constructor, unlike Color below, which gets it
            // through setId.
            _item = new JobPosition(_tmpId,_tmpCompanyId,_tmpName,_tmpColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The one-shot read frees its query as soon as the list is built.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<JobPosition>> observeJobPositions() {
    final String _sql = "SELECT `JobPosition`.`id` AS `id`, `JobPosition`.`companyId` AS `companyId`, `JobPosition`.`name` AS `name`, `JobPosition`.`color` AS `color` FROM JobPosition";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs this callable whenever the invalidation tracker reports a write to the
    // JobPosition table while the LiveData has observers. The false flag runs each read outside a
    // transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"JobPosition"}, false, new Callable<List<JobPosition>>() {
      @Override
      public List<JobPosition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfCompanyId = 1;
          final int _cursorIndexOfName = 2;
          final int _cursorIndexOfColor = 3;
          final List<JobPosition> _result = new ArrayList<JobPosition>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JobPosition _item;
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
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            _item = new JobPosition(_tmpId,_tmpCompanyId,_tmpName,_tmpColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query stays alive because the callable runs again
          // on every table change.
          _cursor.close();
        }
      }

      // The shared query is released only when the callable itself is garbage collected, after the
      // LiveData can no longer run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object updateJobPositions(List<JobPosition> jobPositions,
      Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> __continuation) {
              // Runs the interface's default updateJobPositions inside one Room transaction, with
              // this DAO as the receiver.
              return JobPositionDao.DefaultImpls.updateJobPositions(JobPositionDaoImpl.this,
                  jobPositions, __continuation);
            }
          }, continuation);
  }

  @Override
  public LiveData<List<Color>> observeColors() {
    final String _sql = "SELECT `Color`.`color` AS `color`, `Color`.`id` AS `id` FROM Color";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the Color table, so writes to JobPosition do not refresh this stream.
    return database.getInvalidationTracker().createLiveData(new String[]{"Color"}, false, new Callable<List<Color>>() {
      @Override
      public List<Color> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The column order here is color, then id, the reverse of the insert's placeholder
          // order. The indexes follow the SELECT.
          final int _cursorIndexOfColor = 0;
          final int _cursorIndexOfId = 1;
          final List<Color> _result = new ArrayList<Color>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Color _item;
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            // The Color constructor takes only the color string, so the id is read next and set
            // afterwards.
            _item = new Color(_tmpColor);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released here for the same reason as in observeJobPositions.
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteAllColors(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This statement is acquired and released around the transaction just as in
        // deleteAllJobPositions, but it clears the Color table.
        final SupportSQLiteStatement _stmt = deleteAllColorsStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllColorsStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertColors(List<Color> colorList, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Each color is inserted in the one transaction. Ids of 0 become keys assigned by
          // SQLite, and existing ids are replaced.
          colorInsertionAdapter.insert(colorList);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
