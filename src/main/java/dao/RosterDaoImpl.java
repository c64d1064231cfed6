/*
 * Keeps a dashboard snapshot in a Room SQLite database: one summary row, today's shift rows, open
 * shift rows, a team activity row and a time sheet row. The constructor builds one insert adapter
 * per entity, an update adapter for TeamActivity and a set of reusable DELETE/UPDATE statements,
 * all tied to the same RoomDatabase, and the DAO methods reuse them. Each single write goes
 * through CoroutinesRoom.execute with the transaction flag set and wraps its work in
 * beginTransaction, setTransactionSuccessful and endTransaction. Reads run a fixed SELECT, map
 * cursor columns by position into entity objects, and close the cursor and release the query in a
 * finally block. TodayShiftsItem labels pass through the shared LabelConverter in both directions,
 * and updateShifts runs the interface's default body inside a single transaction.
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

import com.solvinia.jallalin.database.entities.DashboardResponse;
import com.solvinia.jallalin.database.entities.OpenShiftsItem;
import com.solvinia.jallalin.database.entities.TeamActivity;
import com.solvinia.jallalin.database.entities.TimeSheet;
import com.solvinia.jallalin.database.entities.TodayShiftsItem;
import com.solvinia.jallalin.network.schedule.Label;

import converters.LabelConverter;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Every adapter and shared statement below is bound to the __db given to the constructor, so an
 * instance works only against that database; the class adds no caching, and every result comes
 * straight from a query.
 */
public final class RosterDaoImpl implements DashboardDao {
    /**
     * The database behind all adapters, shared statements and queries; with its second argument
     * true, CoroutinesRoom.execute runs a callable on this database's transaction executor, and
     * the callable then opens its own transaction here.
     */
    private final RoomDatabase __db;

    /**
     * One converter shared by the TodayShiftsItem insert adapter and getTodayShifts: fromList
     * turns a Label into the string that is stored, and toList turns the stored string back into a
     * Label, so the two sides must stay symmetric.
     */
    private final LabelConverter converter = new LabelConverter();

    /**
     * Insert helper for the summary row; its query text and bind order are defined in the
     * constructor and used only by insertDashboard.
     */
    private final EntityInsertionAdapter<DashboardResponse> __insertionAdapterOfDashboardResponse;

    private final EntityInsertionAdapter<TodayShiftsItem> __insertionAdapterOfTodayShiftsItem;

    private final EntityInsertionAdapter<TimeSheet> __insertionAdapterOfTimeSheet;

    private final EntityInsertionAdapter<OpenShiftsItem> __insertionAdapterOfOpenShiftsItem;

    /**
     * Insert helper for TeamActivity; unlike the other insert helpers its query has no nullif, so
     * an id of 0 is written as 0.
     */
    private final EntityInsertionAdapter<TeamActivity> __insertionAdapterOfTeamActivity;

    /**
     * Update helper whose WHERE clause matches on id; used only by updateTeamActivity.
     */
    private final EntityDeletionOrUpdateAdapter<TeamActivity> __updateAdapterOfTeamActivity;

    /**
     * Each shared statement is acquired by its DAO method, run once with executeUpdateDelete and
     * released in a finally block, so the same compiled statement is reused across calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearDashboard;

    /**
     * Parameterised delete used by deleteTodayShiftById; the only shared statement in this class
     * that takes a bound argument.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteShift;

    private final SharedSQLiteStatement __preparedStmtOfClearTodayShifts;

    private final SharedSQLiteStatement __preparedStmtOfClearTimeSheet;

    private final SharedSQLiteStatement __preparedStmtOfClearOpenShifts;

    private final SharedSQLiteStatement __preparedStmtOfClearTeamActivity;

    /**
     * Update statement, not a delete: it rewrites the notifications column in place and leaves the
     * rows themselves.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetNotifications;

    /**
     * No SQL runs here; each anonymous helper only supplies its query text and, for adapters, the
     * way an entity's fields map onto that query's placeholders, for use by the DAO methods later.
     */
    public RosterDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDashboardResponse = new EntityInsertionAdapter<DashboardResponse>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement stmt, final DashboardResponse value) {
                // Parameter indexes follow the column list in createQuery: 1 description, 2 title,
                // 3 to 5 the counts, 6 id. Null strings go through bindNull because
                // SupportSQLiteStatement.bindString does not accept null.
                if (value.getDescription() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDescription());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                // The three counts come from primitive getters and are bound straight as longs, so
                // these columns never receive NULL from this adapter.
                stmt.bindLong(3, value.getNotifications());
                stmt.bindLong(4, value.getOpenShiftsCount());
                stmt.bindLong(5, value.getUnpublishedShiftsCount());
                // The id is bound last, to the placeholder that createQuery wraps in nullif.
                stmt.bindLong(6, value.getId());
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE removes any existing row that clashes on a unique key and
                // writes the new one. nullif(?, 0) turns an id of 0 into NULL: id 5 binds 5 and
                // may replace row 5, while id 0 binds NULL and leaves the key value to the table's
                // own column definition.
                return "INSERT OR REPLACE INTO `DashboardResponse` (`description`,`title`,`notifications`,`openShiftsCount`,`unpublishedShiftsCount`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }
        };
        this.__insertionAdapterOfTodayShiftsItem = new EntityInsertionAdapter<TodayShiftsItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement stmt, final TodayShiftsItem value) {
                // shiftId is a primitive, so it is always bound as a number; the id column that
                // gets nullif comes last, at 11.
                stmt.bindLong(1, value.getShiftId());
                if (value.getStartTime() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStartTime());
                }
                if (value.getStart() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getStart());
                }
                if (value.getEndTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEndTime());
                }
                if (value.getEnd() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEnd());
                }
                if (value.getLocationId() == null) {
                    stmt.bindNull(6);
                } else {
                    // Nullable Integer ids are unboxed with intValue and widened to long; a null
                    // reference becomes SQL NULL rather than 0, and getTodayShifts restores it to
                    // null through its isNull check.
                    stmt.bindLong(6, value.getLocationId().intValue());
                }
                if (value.getPositionId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getPositionId().intValue());
                }
                // Booleans are stored as 1 or 0; getTodayShifts reads them back as getInt != 0, so
                // any nonzero stored value comes back as true.
                final int _tmp = value.isPrevious() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                // The Label is turned into a string by the shared converter before binding; a null
                // string is stored as NULL, and getTodayShifts passes that column back through
                // converter.toList to rebuild the Label.
                final String _tmp_1 = converter.fromList(value.getPositionLabel());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
                final String _tmp_2 = converter.fromList(value.getLocationLabel());
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_2);
                }
                // Bound into nullif(?, 0), so a TodayShiftsItem with id 0 is stored with a NULL id
                // instead of 0.
                stmt.bindLong(11, value.getId());
            }

            @Override
            public String createQuery() {
                // Eleven placeholders in the same order as the bind calls above; adding a column
                // needs a new bind index here and a matching cursor index in getTodayShifts, or
                // values land in the wrong fields.
                return "INSERT OR REPLACE INTO `TodayShiftsItem` (`shiftId`,`startTime`,`start`,`endTime`,`end`,`locationId`,`positionId`,`isPrevious`,`positionLabel`,`locationLabel`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
        };
        this.__insertionAdapterOfTimeSheet = new EntityInsertionAdapter<TimeSheet>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement stmt, final TimeSheet value) {
                // Eighteen parameters bound in column order with the id last at 18 under nullif;
                // every nullable reference is checked before binding, because unboxing a null
                // Integer with intValue would throw.
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getUserId().intValue());
                }
                if (value.getShiftId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getShiftId().intValue());
                }
                if (value.getLocalId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocalId());
                }
                if (value.getTimezoneOffset() == null) {
                    stmt.bindNull(4);
                } else {
                    // timezoneOffset is a nullable float bound through bindDouble;
                    // getActiveTimeSheet reads it back with getFloat, so the value returned has
                    // float precision again.
                    stmt.bindDouble(4, value.getTimezoneOffset());
                }
                // timezoneDst, manual, modified and isSynchronized are plain booleans stored as 1
                // or 0 and never as NULL; the reader turns them back with getInt != 0.
                final int _tmp = value.getTimezoneDst() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                if (value.getStart() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStart());
                }
                if (value.getEnd() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getEnd());
                }
                if (value.getLocalStart() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getLocalStart());
                }
                if (value.getLocalEnd() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLocalEnd());
                }
                if (value.getNote() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getNote());
                }
                if (value.getPositionId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getPositionId().intValue());
                }
                if (value.getLocationId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getLocationId().intValue());
                }
                if (value.getTimeOffId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getTimeOffId().intValue());
                }
                final int _tmp_1 = value.getManual() ? 1 : 0;
                stmt.bindLong(14, _tmp_1);
                final int _tmp_2 = value.getModified() ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
                // status is a nullable Integer like the ids above: null is stored as NULL, any
                // other value as its long form.
                if (value.getStatus() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getStatus().intValue());
                }
                final int _tmp_3 = value.isSynchronized() ? 1 : 0;
                stmt.bindLong(17, _tmp_3);
                // The id goes into nullif(?, 0), so a TimeSheet whose id is 0 reaches the table as
                // NULL.
                stmt.bindLong(18, value.getId());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `TimeSheet` (`userId`,`shiftId`,`localId`,`timezoneOffset`,`timezoneDst`,`start`,`end`,`localStart`,`localEnd`,`note`,`positionId`,`locationId`,`timeOffId`,`manual`,`modified`,`status`,`isSynchronized`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
        };
        this.__insertionAdapterOfOpenShiftsItem = new EntityInsertionAdapter<OpenShiftsItem>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement stmt, final OpenShiftsItem value) {
                // Here the id is the first column, so it is bound at index 1 and the nullif in
                // createQuery wraps the first placeholder to match; shiftId is a primitive bound
                // at 3.
                stmt.bindLong(1, value.getId());
                if (value.getStartTime() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStartTime());
                }
                stmt.bindLong(3, value.getShiftId());
                if (value.getEndTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEndTime());
                }
                // location, position and wage are kept as plain strings here, with no converter
                // involved; a null is stored as NULL.
                if (value.getLocation() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLocation());
                }
                if (value.getPosition() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPosition());
                }
                if (value.getWage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getWage());
                }
            }

            @Override
            public String createQuery() {
                // Seven placeholders; nullif sits on the first because id is first in this column
                // list, unlike the other tables where it comes last.
                return "INSERT OR REPLACE INTO `OpenShiftsItem` (`id`,`startTime`,`shiftId`,`endTime`,`location`,`position`,`wage`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfTeamActivity = new EntityInsertionAdapter<TeamActivity>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement stmt, final TeamActivity value) {
                // All five TeamActivity values are primitives, so none of these binds can produce
                // NULL.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getLanriLin());
                stmt.bindLong(3, value.getScheduled());
                stmt.bindLong(4, value.getAvailable());
                stmt.bindLong(5, value.getNoShow());
            }

            @Override
            public String createQuery() {
                // No nullif here: an id of 0 is written as 0, and INSERT OR REPLACE then
                // overwrites any row already holding the same key value.
                return "INSERT OR REPLACE INTO `TeamActivity` (`id`,`lanriLin`,`scheduled`,`available`,`noShow`) VALUES (?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfTeamActivity = new EntityDeletionOrUpdateAdapter<TeamActivity>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement stmt, final TeamActivity value) {
                // Binds the five SET values in column order, then the id again at 6 for the WHERE
                // clause; both come from the same getter, so the row keeps its key.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getLanriLin());
                stmt.bindLong(3, value.getScheduled());
                stmt.bindLong(4, value.getAvailable());
                stmt.bindLong(5, value.getNoShow());
                stmt.bindLong(6, value.getId());
            }

            @Override
            public String createQuery() {
                // OR ABORT undoes just this statement and raises an error on a constraint failure;
                // a model whose id matches no row updates nothing and raises no error.
                return "UPDATE OR ABORT `TeamActivity` SET `id` = ?,`lanriLin` = ?,`scheduled` = ?,`available` = ?,`noShow` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfClearDashboard = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every summary row is removed, not only the one
                // getDashboardData reads.
                final String _query = "DELETE FROM DashboardResponse";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteShift = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder is bound by deleteTodayShiftById; every row with that
                // shiftId is removed, and a shiftId with no rows removes nothing.
                final String _query = "DELETE FROM TodayShiftsItem WHERE shiftId=?";
                return _query;
            }
        };
        this.__preparedStmtOfClearTodayShifts = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes all of today's shift rows regardless of shiftId or isPrevious.
                final String _query = "DELETE FROM TodayShiftsItem";
                return _query;
            }
        };
        this.__preparedStmtOfClearTimeSheet = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM TimeSheet";
                return _query;
            }
        };
        this.__preparedStmtOfClearOpenShifts = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM OpenShiftsItem";
                return _query;
            }
        };
        this.__preparedStmtOfClearTeamActivity = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM TeamActivity";
                return _query;
            }
        };
        this.__preparedStmtOfResetNotifications = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets notifications to 0 on every DashboardResponse row, leaving the other
                // columns unchanged.
                final String _query = "UPDATE DashboardResponse set notifications=0";
                return _query;
            }
        };
    }

    /**
     * Runs on the transaction executor (second argument true) and wraps the insert in an explicit
     * transaction; the finally ends it on every path, so an exception before
     * setTransactionSuccessful rolls the insert back.
     */
    @Override
    public Object insertDashboard(final DashboardResponse model, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfDashboardResponse.insert(model);
                    // Must run after the insert and before endTransaction; without it
                    // endTransaction rolls the work back even when the insert succeeded.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Opens one suspending transaction with withTransaction and runs the interface's default
     * updateShifts body inside it, passing this instance, so the DAO calls that body makes on it
     * all share that one transaction.
     */
    @Override
    public Object updateShifts(final DashboardResponse model, final List<TodayShiftsItem> relationModel,
            final List<OpenShiftsItem> openShiftsModel, final TeamActivity teamActivityModel,
            final TimeSheet activeTimeSheetModel, final Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(final Continuation<? super Unit> finalContinuation) {
                // Calls the Kotlin interface's default body through DefaultImpls instead of
                // this.updateShifts, which would re-enter this override endlessly; the
                // continuation given by withTransaction is passed on so the body resumes inside
                // the transaction block.
                return DashboardDao.DefaultImpls.updateShifts(RosterDaoImpl.this, model, relationModel,
                openShiftsModel, teamActivityModel, activeTimeSheetModel, finalContinuation);
            }
        }, continuation);
    }

    /**
     * Acquires the shared statement before the transaction and releases it only after
     * endTransaction, so it is handed back even when the delete throws.
     */
    @Override
    public Object clearDashboard(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearDashboard.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearDashboard.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Reads at most one summary row on the non-transactional path (second argument false), with a
     * cancellation signal passed to CoroutinesRoom.execute.
     */
    @Override
    public Object getDashboardData(final Continuation<? super DashboardResponse> continuation) {
        // Column aliases fix the indexes read below: 0 description, 1 title, 2 to 4 the counts, 5
        // id. LIMIT 1 with no ORDER BY means that with several rows the query does not fix which
        // one is returned.
        final String _sql = "SELECT `DashboardResponse`.`description` AS `description`, `DashboardResponse`.`title` AS `title`, `DashboardResponse`.`notifications` AS `notifications`, `DashboardResponse`.`openShiftsCount` AS `openShiftsCount`, `DashboardResponse`.`unpublishedShiftsCount` AS `unpublishedShiftsCount`, `DashboardResponse`.`id` AS `id` FROM DashboardResponse LIMIT 1";
        // Zero bind arguments; the pooled query object is given back in the finally below, after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<DashboardResponse>() {
                    @Override
                    public DashboardResponse call() {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final DashboardResponse _result;
                            // An empty table yields null instead of an object, so callers must
                            // handle a missing summary.
                            if (_cursor.moveToFirst()) {
                                _result = new DashboardResponse();
                                final String _tmp;
                                if (_cursor.isNull(0)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(0);
                                }
                                _result.setDescription(_tmp);
                                final String _tmp_1;
                                if (_cursor.isNull(1)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getString(1);
                                }
                                _result.setTitle(_tmp_1);
                                // Counts and id are read with getInt and no isNull check, matching
                                // the primitive setters used for them.
                                _result.setNotifications(_cursor.getInt(2));
                                _result.setOpenShiftsCount(_cursor.getInt(3));
                                _result.setUnpublishedShiftsCount(_cursor.getInt(4));
                                _result.setId(_cursor.getInt(5));
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // Closing the cursor and then releasing the query runs whether the
                            // mapping succeeds or throws.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Returns the first TimeSheet row, or null when the table is empty; the entity is built
     * through its constructor and only the id is set afterwards.
     */
    @Override
    public Object getActiveTimeSheet(final Continuation<? super TimeSheet> continuation) {
        // Eighteen aliased columns read back by index 0 to 17 in exactly this order; the
        // constructor call below depends on that order.
        final String _sql = "SELECT `TimeSheet`.`userId` AS `userId`, `TimeSheet`.`shiftId` AS `shiftId`, `TimeSheet`.`localId` AS `localId`, `TimeSheet`.`timezoneOffset` AS `timezoneOffset`, `TimeSheet`.`timezoneDst` AS `timezoneDst`, `TimeSheet`.`start` AS `start`, `TimeSheet`.`end` AS `end`, `TimeSheet`.`localStart` AS `localStart`, `TimeSheet`.`localEnd` AS `localEnd`, `TimeSheet`.`note` AS `note`, `TimeSheet`.`positionId` AS `positionId`, `TimeSheet`.`locationId` AS `locationId`, `TimeSheet`.`timeOffId` AS `timeOffId`, `TimeSheet`.`manual` AS `manual`, `TimeSheet`.`modified` AS `modified`, `TimeSheet`.`status` AS `status`, `TimeSheet`.`isSynchronized` AS `isSynchronized`, `TimeSheet`.`id` AS `id` FROM TimeSheet LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<TimeSheet>() {
                    @Override
                    public TimeSheet call() {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final TimeSheet _result;
                            if (_cursor.moveToFirst()) {
                                final Integer _tmpUserId;
                                if (_cursor.isNull(0)) {
                                    _tmpUserId = null;
                                } else {
                                    // Nullable integer columns are checked with isNull first, so
                                    // NULL comes back as a null Integer instead of 0.
                                    _tmpUserId = _cursor.getInt(0);
                                }
                                final Integer _tmpShiftId;
                                if (_cursor.isNull(1)) {
                                    _tmpShiftId = null;
                                } else {
                                    _tmpShiftId = _cursor.getInt(1);
                                }
                                final String _tmpLocalId;
                                if (_cursor.isNull(2)) {
                                    _tmpLocalId = null;
                                } else {
                                    _tmpLocalId = _cursor.getString(2);
                                }
                                final Float _tmpTimezoneOffset;
                                if (_cursor.isNull(3)) {
                                    _tmpTimezoneOffset = null;
                                } else {
                                    // Read as a float, mirroring the bindDouble in the insert
                                    // adapter; NULL comes back as null.
                                    _tmpTimezoneOffset = _cursor.getFloat(3);
                                }
                                final boolean _tmpTimezoneDst;
                                // Stored as 1 or 0, so any nonzero value reads as true.
                                _tmpTimezoneDst = _cursor.getInt(4) != 0;
                                final String _tmpStart;
                                if (_cursor.isNull(5)) {
                                    _tmpStart = null;
                                } else {
                                    _tmpStart = _cursor.getString(5);
                                }
                                final String _tmpEnd;
                                if (_cursor.isNull(6)) {
                                    _tmpEnd = null;
                                } else {
                                    _tmpEnd = _cursor.getString(6);
                                }
                                final String _tmpLocalStart;
                                if (_cursor.isNull(7)) {
                                    _tmpLocalStart = null;
                                } else {
                                    _tmpLocalStart = _cursor.getString(7);
                                }
                                final String _tmpLocalEnd;
                                if (_cursor.isNull(8)) {
                                    _tmpLocalEnd = null;
                                } else {
                                    _tmpLocalEnd = _cursor.getString(8);
                                }
                                final String _tmpNote;
                                if (_cursor.isNull(9)) {
                                    _tmpNote = null;
                                } else {
                                    _tmpNote = _cursor.getString(9);
                                }
                                final Integer _tmpPositionId;
                                if (_cursor.isNull(10)) {
                                    _tmpPositionId = null;
                                } else {
                                    _tmpPositionId = _cursor.getInt(10);
                                }
                                final Integer _tmpLocationId;
                                if (_cursor.isNull(11)) {
                                    _tmpLocationId = null;
                                } else {
                                    _tmpLocationId = _cursor.getInt(11);
                                }
                                final Integer _tmpTimeOffId;
                                if (_cursor.isNull(12)) {
                                    _tmpTimeOffId = null;
                                } else {
                                    _tmpTimeOffId = _cursor.getInt(12);
                                }
                                final boolean _tmpManual;
                                _tmpManual = _cursor.getInt(13) != 0;
                                final boolean _tmpModified;
                                _tmpModified = _cursor.getInt(14) != 0;
                                final Integer _tmpStatus;
                                if (_cursor.isNull(15)) {
                                    _tmpStatus = null;
                                } else {
                                    _tmpStatus = _cursor.getInt(15);
                                }
                                final boolean _tmpIsSynchronized;
                                _tmpIsSynchronized = _cursor.getInt(16) != 0;
                                // Argument order must match TimeSheet's constructor exactly; the
                                // id is not a constructor argument and is set separately from
                                // column 17.
                                _result = new TimeSheet(_tmpUserId, _tmpShiftId, _tmpLocalId, _tmpTimezoneOffset, _tmpTimezoneDst, _tmpStart, _tmpEnd, _tmpLocalStart, _tmpLocalEnd, _tmpNote, _tmpPositionId, _tmpLocationId, _tmpTimeOffId, _tmpManual, _tmpModified, _tmpStatus, _tmpIsSynchronized);
                                _result.setId(_cursor.getInt(17));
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

    /**
     * Loads every TodayShiftsItem row in the order SQLite returns them, as there is no ORDER BY;
     * an empty table gives an empty list, never null.
     */
    @Override
    public Object getTodayShifts(final Continuation<? super List<TodayShiftsItem>> continuation) {
        final String _sql = "SELECT `TodayShiftsItem`.`shiftId` AS `shiftId`, `TodayShiftsItem`.`startTime` AS `startTime`, `TodayShiftsItem`.`start` AS `start`, `TodayShiftsItem`.`endTime` AS `endTime`, `TodayShiftsItem`.`end` AS `end`, `TodayShiftsItem`.`locationId` AS `locationId`, `TodayShiftsItem`.`positionId` AS `positionId`, `TodayShiftsItem`.`isPrevious` AS `isPrevious`, `TodayShiftsItem`.`positionLabel` AS `positionLabel`, `TodayShiftsItem`.`locationLabel` AS `locationLabel`, `TodayShiftsItem`.`id` AS `id` FROM TodayShiftsItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<List<TodayShiftsItem>>() {
                    @Override
                    public List<TodayShiftsItem> call() {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            // getCount sizes the list for all rows up front; moveToNext, starting
                            // before the first row, visits each row once and stops after the last.
                            final List<TodayShiftsItem> _result = new ArrayList<TodayShiftsItem>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final TodayShiftsItem _item;
                                _item = new TodayShiftsItem();
                                // shiftId is read with getInt and no isNull check, as its setter
                                // takes a primitive.
                                _item.setShiftId(_cursor.getInt(0));
                                final String _tmpStartTime;
                                if (_cursor.isNull(1)) {
                                    _tmpStartTime = null;
                                } else {
                                    _tmpStartTime = _cursor.getString(1);
                                }
                                _item.setStartTime(_tmpStartTime);
                                final String _tmpStart;
                                if (_cursor.isNull(2)) {
                                    _tmpStart = null;
                                } else {
                                    _tmpStart = _cursor.getString(2);
                                }
                                _item.setStart(_tmpStart);
                                final String _tmpEndTime;
                                if (_cursor.isNull(3)) {
                                    _tmpEndTime = null;
                                } else {
                                    _tmpEndTime = _cursor.getString(3);
                                }
                                _item.setEndTime(_tmpEndTime);
                                final String _tmpEnd;
                                if (_cursor.isNull(4)) {
                                    _tmpEnd = null;
                                } else {
                                    _tmpEnd = _cursor.getString(4);
                                }
                                _item.setEnd(_tmpEnd);
                                final Integer _tmpLocationId;
                                if (_cursor.isNull(5)) {
                                    _tmpLocationId = null;
                                } else {
                                    _tmpLocationId = _cursor.getInt(5);
                                }
                                _item.setLocationId(_tmpLocationId);
                                final Integer _tmpPositionId;
                                if (_cursor.isNull(6)) {
                                    _tmpPositionId = null;
                                } else {
                                    _tmpPositionId = _cursor.getInt(6);
                                }
                                _item.setPositionId(_tmpPositionId);
                                final boolean _tmpIsPrevious;
                                final int _tmp;
                                _tmp = _cursor.getInt(7);
                                _tmpIsPrevious = _tmp != 0;
                                // The 1/0 written by the insert adapter is turned back into a
                                // boolean; any nonzero value reads as true.
                                _item.setPrevious(_tmpIsPrevious);
                                final Label _tmpPositionLabel;
                                final String _tmp_1;
                                if (_cursor.isNull(8)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getString(8);
                                }
                                // The stored string, or null for a NULL column, goes back through
                                // converter.toList to rebuild the Label, so labels survive a round
                                // trip only if fromList and toList agree.
                                _tmpPositionLabel = converter.toList(_tmp_1);
                                _item.setPositionLabel(_tmpPositionLabel);
                                final Label _tmpLocationLabel;
                                final String _tmp_2;
                                if (_cursor.isNull(9)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getString(9);
                                }
                                _tmpLocationLabel = converter.toList(_tmp_2);
                                _item.setLocationLabel(_tmpLocationLabel);
                                // The id is set last from column 10, after all the other setters.
                                _item.setId(_cursor.getInt(10));
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Deletes all of today's shifts in its own transaction; unlike deleteTodayShiftById it binds
     * nothing and ignores shiftId.
     */
    @Override
    public Object clearTodayShifts(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearTodayShifts.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearTodayShifts.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Empties the whole TimeSheet table, so getActiveTimeSheet returns null until insertTimeSheet
     * stores another row.
     */
    @Override
    public Object clearActiveTimeSheet(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearTimeSheet.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearTimeSheet.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns the first TeamActivity row or null when the table is empty; all five columns are
     * primitive ints read without null checks.
     */
    @Override
    public Object getTeamActivity(final Continuation<? super TeamActivity> continuation) {
        final String _sql = "SELECT `TeamActivity`.`id` AS `id`, `TeamActivity`.`lanriLin` AS `lanriLin`, `TeamActivity`.`scheduled` AS `scheduled`, `TeamActivity`.`available` AS `available`, `TeamActivity`.`noShow` AS `noShow` FROM TeamActivity LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<TeamActivity>() {
                    @Override
                    public TeamActivity call() {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final TeamActivity _result;
                            if (_cursor.moveToFirst()) {
                                final int _tmpId;
                                _tmpId = _cursor.getInt(0);
                                final int _tmpLanriLin;
                                _tmpLanriLin = _cursor.getInt(1);
                                final int _tmpScheduled;
                                _tmpScheduled = _cursor.getInt(2);
                                final int _tmpAvailable;
                                _tmpAvailable = _cursor.getInt(3);
                                final int _tmpNoShow;
                                _tmpNoShow = _cursor.getInt(4);
                                // Constructor order is id, lanriLin, scheduled, available, noShow,
                                // the same order the adapters bind in.
                                _result = new TeamActivity(_tmpId, _tmpLanriLin, _tmpScheduled, _tmpAvailable, _tmpNoShow);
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

    /**
     * Returns all open shift rows, an empty list when there are none; each item is built through
     * its constructor in column order id, startTime, shiftId, endTime, location, position, wage.
     */
    @Override
    public Object getOpenShifts(final Continuation<? super List<OpenShiftsItem>> continuation) {
        final String _sql = "SELECT `OpenShiftsItem`.`id` AS `id`, `OpenShiftsItem`.`startTime` AS `startTime`, `OpenShiftsItem`.`shiftId` AS `shiftId`, `OpenShiftsItem`.`endTime` AS `endTime`, `OpenShiftsItem`.`location` AS `location`, `OpenShiftsItem`.`position` AS `position`, `OpenShiftsItem`.`wage` AS `wage` FROM OpenShiftsItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<List<OpenShiftsItem>>() {
                    @Override
                    public List<OpenShiftsItem> call() {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final List<OpenShiftsItem> _result = new ArrayList<OpenShiftsItem>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final OpenShiftsItem _item;
                                final int _tmpId;
                                _tmpId = _cursor.getInt(0);
                                final String _tmpStartTime;
                                if (_cursor.isNull(1)) {
                                    _tmpStartTime = null;
                                } else {
                                    _tmpStartTime = _cursor.getString(1);
                                }
                                final int _tmpShiftId;
                                _tmpShiftId = _cursor.getInt(2);
                                final String _tmpEndTime;
                                if (_cursor.isNull(3)) {
                                    _tmpEndTime = null;
                                } else {
                                    _tmpEndTime = _cursor.getString(3);
                                }
                                final String _tmpLocation;
                                if (_cursor.isNull(4)) {
                                    _tmpLocation = null;
                                } else {
                                    _tmpLocation = _cursor.getString(4);
                                }
                                final String _tmpPosition;
                                if (_cursor.isNull(5)) {
                                    _tmpPosition = null;
                                } else {
                                    _tmpPosition = _cursor.getString(5);
                                }
                                final String _tmpWage;
                                if (_cursor.isNull(6)) {
                                    _tmpWage = null;
                                } else {
                                    _tmpWage = _cursor.getString(6);
                                }
                                // Constructor arguments must stay in the SELECT's column order;
                                // here the id is the first argument, unlike TimeSheet where it is
                                // set afterwards.
                                _item = new OpenShiftsItem(_tmpId, _tmpStartTime, _tmpShiftId, _tmpEndTime, _tmpLocation, _tmpPosition, _tmpWage);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Removes every open shift row in its own transaction, with the statement released after
     * endTransaction.
     */
    @Override
    public Object clearOpenShifts(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearOpenShifts.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearOpenShifts.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes every TeamActivity row, so getTeamActivity returns null until a row is inserted
     * again.
     */
    @Override
    public Object clearTeamActivity(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearTeamActivity.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearTeamActivity.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Inserts the whole list inside one transaction, so if one item fails the items already
     * written in this call are rolled back too; an empty list commits with no rows written.
     */
    @Override
    public Object insertTodayShifts(final List<TodayShiftsItem> model, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfTodayShiftsItem.insert(model);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Stores one TimeSheet with INSERT OR REPLACE, so a row clashing on a key is replaced rather
     * than added.
     */
    @Override
    public Object insertTimeSheet(final TimeSheet model, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfTimeSheet.insert(model);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Stores one TeamActivity as given, including an id of 0, since this adapter's query has no
     * nullif.
     */
    @Override
    public Object insertTeamActivity(final TeamActivity model, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfTeamActivity.insert(model);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts every open shift in one transaction; items whose id is 0 get a NULL id through
     * nullif in the adapter's query.
     */
    @Override
    public Object insertOpenShifts(final List<OpenShiftsItem> model, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfOpenShiftsItem.insert(model);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * handle runs the UPDATE for the model; the row count it returns is dropped, so a missing row
     * is not reported to the caller.
     */
    @Override
    public Object updateTeamActivity(final TeamActivity model, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __updateAdapterOfTeamActivity.handle(model);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Binds the shiftId before opening the transaction; the shared statement is released in the
     * finally, and the next call binds its own value again.
     */
    @Override
    public Object deleteTodayShiftById(final int shiftId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShift.acquire();
                // With shiftId 42, every TodayShiftsItem row with shiftId 42 is deleted; rows in
                // other tables, such as OpenShiftsItem, are left alone.
                _stmt.bindLong(1, shiftId);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteShift.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Runs the notifications reset in its own transaction; the summary row itself stays, only its
     * counter goes to 0.
     */
    @Override
    public Object resetNotifications(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfResetNotifications.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfResetNotifications.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list: no converter classes are listed here, and label conversion goes
     * through the converter field created in this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
