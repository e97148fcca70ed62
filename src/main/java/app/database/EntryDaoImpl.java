/*
 * Implements EntryDao on Room's coroutine bridge. Each method wraps its database work in a
 * Callable and hands it to CoroutinesRoom.execute, which resumes the given continuation with the
 * result. Writes use the insert adapter or the shared statement, both built once in the
 * constructor against the same database. They run inside an explicit transaction, so an exception
 * ends it without marking it successful. Reads build a one-off query, map each row to a LongPair,
 * and release both the cursor and the query afterwards.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.measurement.StringDecoder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EntryDaoImpl implements EntryDao {
    public final RoomDatabase database;

    public final EntryInsertAdapter insertAdapter;

    public final ClearEntriesStatement clearStatement;

    /**
     * Both helpers must share this database so their statements run in the transactions begun
     * here.
     */
    public EntryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntryInsertAdapter(database);
        this.clearStatement = new ClearEntriesStatement(database);
    }

    @Override
    public final Object insertEntry(final LongPair entry, final Continuation<? super Unit> continuation) {
        // The true argument marks the work as transactional for Room's coroutine dispatch.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertAdapter.insert(entry);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object updateRange(final long start, final long end,
                              final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is reused between calls, so it must be released in the
                // finally block even when the update throws. Bind indexes are 1-based: for
                // start=10 and end=20, ?1 gets 10 and ?2 gets 20.
                final SupportSQLiteStatement stmt = clearStatement.acquire();
                stmt.bindLong(1, start);
                stmt.bindLong(2, end);
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    clearStatement.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object getEntries(final Continuation<? super List<LongPair>> continuation) {
        StringDecoder.decodeString("qd/bldfVaJHY3tPCtLXYqaLj3JnowXaRz93CbZCVhKqf3s9clMG6ltfux8DDodCzo+PjkKLBvJrT3tXBsK/Uqla7wlDU1bGey+zWrryyxGqc7N6dlNOtotve1cGurs23n+4=");
        // The acquired query takes zero bind arguments. It is released after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.decodeString("qd/bldfVaJHY3tPCtLXYqaLj3JnowXaRz93CbZCVhKqf3s9clMG6ltfux8DDodCzo+PjkKLBvJrT3tXBsK/Uqla7wlDU1bGey+zWrryyxGqc7N6dlNOtotve1cGurs23n+4="), 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // False means no transaction for this read. The cancellation signal lets a cancelled
        // coroutine abort the running query.
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<List<LongPair>>() {
            @Override
            public List<LongPair> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // The column indexes are fixed, so the query must return the start value first
                    // and the end value second.
                    final int _cursorIndexOfStart = 0;
                    final int _cursorIndexOfEnd = 1;
                    // The list is presized to the row count, and an empty table yields an empty
                    // list rather than null.
                    final List<LongPair> _result = new ArrayList<LongPair>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpStart;
                        _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                        final long _tmpEnd;
                        _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                        final LongPair _item = new LongPair(_tmpStart, _tmpEnd);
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

}
