/*
 * Stores user records in user_table and position rows in user_position_table through Room. A
 * User's optional ChangeEmailRequest has no table of its own. Its four fields are flattened into
 * change_email_ prefixed columns on the same row and rebuilt into an object on read. The
 * constructor builds insert-or-replace, update and delete adapters for both entity types, plus a
 * shared statement that clears the position table. Every suspending write runs its adapter or
 * statement in its own transaction through CoroutinesRoom.execute. A user can be read three ways:
 * a suspending load, a LiveData that queries again when user_table changes, and a blocking
 * getUser. All three take only the first row and yield null when the table is empty.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;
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

import com.solvinia.jallalin.database.entities.User;
import com.solvinia.jallalin.database.entities.UserPosition;
import com.solvinia.jallalin.network.changeEmail.ChangeEmailRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UserDaoImpl implements UserDao {
  /**
   * Every adapter, shared statement, query and transaction for both tables runs against this one
   * database.
   */
  private final RoomDatabase database;

  /**
   * This adapter writes twelve columns, and the last four of them hold the flattened
   * ChangeEmailRequest.
   */
  private final EntityInsertionAdapter<User> insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> updateAdapterOfUser;

  /**
   * The position adapters are separate from the user adapters and act only on user_position_table.
   */
  private final EntityInsertionAdapter<UserPosition> insertionAdapterOfUserPosition;

  private final EntityDeletionOrUpdateAdapter<UserPosition> deletionAdapterOfUserPosition;

  private final EntityDeletionOrUpdateAdapter<UserPosition> updateAdapterOfUserPosition;

  /**
   * Shared by clearUserPositions. Its SQL has no WHERE clause, so it deletes the position rows of
   * every user, not just one.
   */
  private final SharedSQLiteStatement deleteUserPositionsStatement;

  public UserDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapterOfUser = new EntityInsertionAdapter<User>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_table` (`id`,`uid`,`name`,`email`,`avatar`,`roleId`,`companyId`,`active`,`change_email_companyId`,`change_email_userId`,`change_email_id`,`change_email_email`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User entity) {
        // Placeholder indexes 1 to 12 must stay in the order of the column list above. Indexes 9
        // to 12 correspond to the change_email_ columns.
        stmt.bindLong(1, entity.getId());
        // A null string field is bound with bindNull, so the stored column is SQL NULL.
        if (entity.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getUid());
        }
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        if (entity.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getEmail());
        }
        if (entity.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getAvatar());
        }
        stmt.bindLong(6, entity.getRoleId());
        if (entity.getCompanyId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.getCompanyId());
        }
        // The boolean is stored as an integer, 1 for true and 0 for false. The converter reads any
        // nonzero value back as true.
        final int _tmpActive = entity.getActive() ? 1 : 0;
        stmt.bindLong(8, _tmpActive);
        // The request is read into a local once, so the null check and the four field reads all
        // use the same object.
        final ChangeEmailRequest _tmpChangeEmailRequest = entity.getChangeEmailRequest();
        // When a request is present, each of its four fields is null-checked separately, so a
        // request with only some fields set writes NULL for the others.
        if (_tmpChangeEmailRequest != null) {
          if (_tmpChangeEmailRequest.getCompanyId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindLong(9, _tmpChangeEmailRequest.getCompanyId());
          }
          if (_tmpChangeEmailRequest.getUserId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpChangeEmailRequest.getUserId());
          }
          if (_tmpChangeEmailRequest.getId() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmpChangeEmailRequest.getId());
          }
          if (_tmpChangeEmailRequest.getEmail() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpChangeEmailRequest.getEmail());
          }
        } else {
          // With no request, all four columns are bound as NULL. A request whose four fields are
          // all null is stored the same way, so both cases read back as a null request.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
      }
    };
    this.deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(database) {
      @Override
      public String createQuery() {
        // Deletion keys on id alone, so the other fields of the User passed in are ignored.
        return "DELETE FROM `user_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(database) {
      @Override
      public String createQuery() {
        // This statement has thirteen placeholders: twelve for the SET list and a thirteenth for
        // the WHERE id.
        return "UPDATE OR ABORT `user_table` SET `id` = ?,`uid` = ?,`name` = ?,`email` = ?,`avatar` = ?,`roleId` = ?,`companyId` = ?,`active` = ?,`change_email_companyId` = ?,`change_email_userId` = ?,`change_email_id` = ?,`change_email_email` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getUid());
        }
        if (entity.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getName());
        }
        if (entity.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getEmail());
        }
        if (entity.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getAvatar());
        }
        stmt.bindLong(6, entity.getRoleId());
        if (entity.getCompanyId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.getCompanyId());
        }
        // Uses the same 1/0 encoding as the insert path, so both write paths store active the same
        // way.
        final int _tmpActive = entity.getActive() ? 1 : 0;
        stmt.bindLong(8, _tmpActive);
        final ChangeEmailRequest _tmpChangeEmailRequest = entity.getChangeEmailRequest();
        if (_tmpChangeEmailRequest != null) {
          if (_tmpChangeEmailRequest.getCompanyId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindLong(9, _tmpChangeEmailRequest.getCompanyId());
          }
          if (_tmpChangeEmailRequest.getUserId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpChangeEmailRequest.getUserId());
          }
          if (_tmpChangeEmailRequest.getId() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmpChangeEmailRequest.getId());
          }
          if (_tmpChangeEmailRequest.getEmail() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpChangeEmailRequest.getEmail());
          }
        } else {
          // As in the insert path, an absent request clears all four flattened columns to NULL.
          // This overwrites any request stored in that row before.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        // The WHERE clause uses the entity's own id, so the update never moves a row to a
        // different key. A missing id updates nothing.
        stmt.bindLong(13, entity.getId());
      }
    };
    this.insertionAdapterOfUserPosition = new EntityInsertionAdapter<UserPosition>(database) {
      @Override
      public String createQuery() {
        // Because the SQL is INSERT OR REPLACE, a position whose id already exists is replaced.
        return "INSERT OR REPLACE INTO `user_position_table` (`id`,`companyId`,`userId`,`positionId`,`positionName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPosition entity) {
        // Indexes 1 to 4 are bound with bindLong and no null check. positionName is the only
        // column that can be bound as NULL here.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCompanyId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getPositionId());
        if (entity.getPositionName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getPositionName());
        }
      }
    };
    this.deletionAdapterOfUserPosition = new EntityDeletionOrUpdateAdapter<UserPosition>(database) {
      @Override
      public String createQuery() {
        // A position is deleted by its id alone.
        return "DELETE FROM `user_position_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPosition entity) {
        stmt.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfUserPosition = new EntityDeletionOrUpdateAdapter<UserPosition>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_position_table` SET `id` = ?,`companyId` = ?,`userId` = ?,`positionId` = ?,`positionName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPosition entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCompanyId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getPositionId());
        if (entity.getPositionName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getPositionName());
        }
        // The sixth placeholder is the WHERE id, the same value written at index 1.
        stmt.bindLong(6, entity.getId());
      }
    };
    this.deleteUserPositionsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // This SQL has no WHERE clause, so executing it empties user_position_table.
        final String _query = "DELETE from user_position_table";
        return _query;
      }
    };
  }

  /**
   * Every column maps to an int, Integer, boolean or String, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object loadUser(final Continuation<? super User> continuation) {
    // The query uses LIMIT 1 with no ORDER BY, so if user_table ever holds several rows, SQLite
    // picks the one returned.
    final String _sql = "SELECT * from user_table LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets the query stop when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final User _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterOfUser(_cursor);
          } else {
            // An empty user_table gives null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement is used for one run only, so it is released in finally after that run.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<User> observeUser() {
    final String _sql = "SELECT * from user_table LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches user_table, so an insert, update or delete of any user runs the query
    // again and publishes the new first row, or null.
    return database.getInvalidationTracker().createLiveData(new String[]{"user_table"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final User _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverterOfUser(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement is kept for later
          // invalidations.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released once, when this Callable is finalized, not after each run.
        _statement.release();
      }
    });
  }

  @Override
  public User getUser() {
    final String _sql = "SELECT * from user_table LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rejects this blocking read when it is called while a suspending transaction is open.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final User _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverterOfUser(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getUserPositions(final Continuation<? super List<UserPosition>> continuation) {
    // This query returns every position row, with no filter by user.
    final String _sql = "SELECT * from user_position_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<UserPosition>>() {
      @Override
      public List<UserPosition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The list is presized from the cursor count. An empty table yields an empty list.
          final List<UserPosition> _result = new ArrayList<UserPosition>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverterOfUserPosition(_cursor));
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
  public Object insertUserPositions(final List<UserPosition> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The whole list is inserted in one transaction, so a failure on any row rolls back the
          // entire batch.
          insertionAdapterOfUserPosition.insert(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearUserPositions(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so it returns even when the delete fails.
        final SupportSQLiteStatement _stmt = deleteUserPositionsStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // If setTransactionSuccessful is not reached, endTransaction rolls the delete back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteUserPositionsStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final User entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Because the adapter uses INSERT OR REPLACE, this insert also serves as an upsert keyed
          // on id.
          insertionAdapterOfUser.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final User entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle binds thirteen values and matches the row by id. When no row matches, nothing
          // changes.
          updateAdapterOfUser.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final User entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Removes only the row with this entity's id. The position rows are a separate table,
          // and this call leaves them as they are.
          deletionAdapterOfUser.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Columns are found by name, so column order in SELECT * does not matter. If a named column is
   * missing, getColumnIndexOrThrow throws.
   */
  private User __entityCursorConverterOfUser(Cursor _cursor) {
    final int _tmpId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    final int _indexUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
    final String _tmpUid = _cursor.isNull(_indexUid) ? null : _cursor.getString(_indexUid);
    final int _indexName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final String _tmpName = _cursor.isNull(_indexName) ? null : _cursor.getString(_indexName);
    final int _indexEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
    final String _tmpEmail = _cursor.isNull(_indexEmail) ? null : _cursor.getString(_indexEmail);
    final int _indexAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
    final String _tmpAvatar = _cursor.isNull(_indexAvatar) ? null : _cursor.getString(_indexAvatar);
    final int _tmpRoleId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "roleId"));
    final int _indexCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
    // isNull is checked first so a NULL companyId becomes null instead of a number.
    final Integer _tmpCompanyId = _cursor.isNull(_indexCompanyId) ? null : _cursor.getInt(_indexCompanyId);
    // Any nonzero integer reads as true. For example, a stored 1 gives true and a stored 0 gives
    // false.
    final boolean _tmpActive = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "active")) != 0;
    final int _indexCe_companyId = CursorUtil.getColumnIndexOrThrow(_cursor, "change_email_companyId");
    final Integer _tmpCe_companyId = _cursor.isNull(_indexCe_companyId) ? null : _cursor.getInt(_indexCe_companyId);
    final int _indexCe_userId = CursorUtil.getColumnIndexOrThrow(_cursor, "change_email_userId");
    final Integer _tmpCe_userId = _cursor.isNull(_indexCe_userId) ? null : _cursor.getInt(_indexCe_userId);
    final int _indexCe_id = CursorUtil.getColumnIndexOrThrow(_cursor, "change_email_id");
    final Integer _tmpCe_id = _cursor.isNull(_indexCe_id) ? null : _cursor.getInt(_indexCe_id);
    final int _indexCe_email = CursorUtil.getColumnIndexOrThrow(_cursor, "change_email_email");
    final String _tmpCe_email = _cursor.isNull(_indexCe_email) ? null : _cursor.getString(_indexCe_email);
    final ChangeEmailRequest _tmpChangeEmailRequest;
    // The request is rebuilt only if at least one of its four columns holds a value. If all four
    // are NULL, the User gets a null request.
    if (_tmpCe_companyId == null && _tmpCe_userId == null && _tmpCe_id == null && _tmpCe_email == null) {
      _tmpChangeEmailRequest = null;
    } else {
      // With only change_email_email set, for example, this builds a request whose companyId,
      // userId and id are null and whose email is the stored string.
      _tmpChangeEmailRequest = new ChangeEmailRequest(_tmpCe_companyId,_tmpCe_userId,_tmpCe_id,_tmpCe_email);
    }
    return new User(_tmpId,_tmpUid,_tmpName,_tmpEmail,_tmpAvatar,_tmpRoleId,_tmpCompanyId,_tmpActive,_tmpChangeEmailRequest);
  }

  private UserPosition __entityCursorConverterOfUserPosition(Cursor _cursor) {
    final int _tmpId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    final int _tmpCompanyId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "companyId"));
    final int _tmpUserId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "userId"));
    final int _tmpPositionId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "positionId"));
    final int _indexPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "positionName");
    final String _tmpPositionName = _cursor.isNull(_indexPositionName) ? null : _cursor.getString(_indexPositionName);
    // The sixth constructor argument is always a new empty list. Only five columns are stored for
    // a position, so whatever list the object held before insert is not restored on read.
    return new UserPosition(_tmpId,_tmpCompanyId,_tmpUserId,_tmpPositionId,_tmpPositionName,new ArrayList<Integer>());
  }
}
