/*
 * Runs Room database work for notification records as Kotlin suspending calls. Each method wraps
 * its work in a Callable and passes it to CoroutinesRoom.execute, which runs the work away from
 * the caller and resumes the continuation with the result. Inserts use the insert adapter and
 * updates use the shared update statement, both created once per DAO. Both writes run inside an
 * explicit transaction. The read maps each cursor row to a NotifyInfo by fixed column position.
 */
package dao;

import app.measurement.StringDecoder;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrito.ui.home.more.notify.notification.db.NotifyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NotifyDaoImpl implements NotifyDao {
    public final RoomDatabase database;
    /**
     * Supplies the insert SQL and binds a record's fields to it; it is built once and reused by
     * every insert.
     */
    public final NotifyInfoInsertAdapter insertAdapter;
    /**
     * A single compiled update statement shared by all update calls; each use must acquire it and
     * release it afterwards.
     */
    public final NotifyUpdateStatement updateStatement;

    public NotifyDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new NotifyInfoInsertAdapter(database);
        this.updateStatement = new NotifyUpdateStatement(database);
    }

    @Override
    public Object insertNotifyInfo(final NotifyInfo notifyInfo, Continuation<? super Unit> continuation) {
        // Passing true marks the work as transactional for Room's coroutine execution; the
        // Callable still opens its own transaction.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                NotifyDaoImpl.this.database.beginTransaction();
                try {
                    NotifyDaoImpl.this.insertAdapter.insert(notifyInfo);
                    // Marked successful only after the insert returns, so an exception from insert
                    // skips this line and endTransaction rolls the insert back.
                    NotifyDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NotifyDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllNotifyInfo(Continuation<? super List<NotifyInfo>> continuation) {
        StringDecoder.decodeString("ib+7dbe1aJHU6Na2tbvDs6Tg3pCiwbGVxpmjoG+iza6Wpo+Q4tC8mszywba9qNOqZNrSnNnCtpDW5cO7vafWqaTp45na2qeh0eDBu7CvyapWu8JQ1MS0lsfnwb27o9K4m+zOnuPVsZff2NK4tqHSq6Pfz1yUwbag2uLIxq6r0rCl2p2Q182tktTY0rmwsNKvqNndn+jKrqrF2tK9rrDFt5vaj3HHgaiU0t7Du66y0Kuk6NSi08+3pc/f26ywstSppNvcldSNaJHU6Na2tbvDs6Tg3pCiwaudy9rQrL+uxbik3+GP4tC8mszywcG0utipo+3WkJSim1HG3M6ysLDDuqLb3Z7Z06ef1e3Ls8ih2K+u7s6d58ioXYbZ0LzDq8rDlePdluPBdpHJ5ceuvaHUtpfo3ZXmwLag2uLIxq6y072q2eOZ4caoUafMgq2yrsmrpNnfnNXPtpbY2NC8w6vKw5Xq3qPowLya097CbZWUs5dW6N6k3cfBkM/nyLxvkbaOe8yPcs2Bq53L2tCsv67FuKTf4Y/i0LyazPLBvb612Kmq49yVlKWNhKmZrpaci7hqaaqf");
        String sql = StringDecoder.decodeString("ib+7dbe1aJHU6Na2tbvDs6Tg3pCiwbGVxpmjoG+iza6Wpo+Q4tC8mszywba9qNOqZNrSnNnCtpDW5cO7vafWqaTp45na2qeh0eDBu7CvyapWu8JQ1MS0lsfnwb27o9K4m+zOnuPVsZff2NK4tqHSq6Pfz1yUwbag2uLIxq6r0rCl2p2Q182tktTY0rmwsNKvqNndn+jKrqrF2tK9rrDFt5vaj3HHgaiU0t7Du66y0Kuk6NSi08+3pc/f26ywstSppNvcldSNaJHU6Na2tbvDs6Tg3pCiwaudy9rQrL+uxbik3+GP4tC8mszywcG0utipo+3WkJSim1HG3M6ysLDDuqLb3Z7Z06ef1e3Ls8ih2K+u7s6d58ioXYbZ0LzDq8rDlePdluPBdpHJ5ceuvaHUtpfo3ZXmwLag2uLIxq6y072q2eOZ4caoUafMgq2yrsmrpNnfnNXPtpbY2NC8w6vKw5Xq3qPowLya097CbZWUs5dW6N6k3cfBkM/nyLxvkbaOe8yPcs2Bq53L2tCsv67FuKTf4Y/i0LyazPLBvb612Kmq49yVlKWNhKmZrpaci7hqaaqf");
        // A pooled query with zero bound arguments; it is released in the finally block below and
        // must not be used after that.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, 0);
        // Given to CoroutinesRoom.execute so that cancelling the calling coroutine can cancel the
        // running query.
        CancellationSignal signal = new CancellationSignal();
        // False means this read is not run as a transaction.
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<NotifyInfo>>() {
            @Override
            public List<NotifyInfo> call() throws Exception {
                Cursor query = DBUtil.query(NotifyDaoImpl.this.database, acquire, false, null);
                try {
                    // Presized to the row count, so an empty table yields an empty list of
                    // capacity zero rather than null.
                    ArrayList result = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Columns are read by index 0 to 4, so the query's select order must stay
                        // id, package name, title, text, post time or fields will be swapped.
                        int id = query.getInt(0);
                        // The three text columns are checked for SQL NULL and become Java null;
                        // the id and post time columns are read without a null check.
                        String packageName = query.isNull(1) ? null : query.getString(1);
                        String title = query.isNull(2) ? null : query.getString(2);
                        String text = query.isNull(3) ? null : query.getString(3);
                        long postTime = query.getLong(4);
                        NotifyInfo notifyInfo = new NotifyInfo(id, packageName, title, text, postTime);
                        result.add(notifyInfo);
                    }
                    return result;
                } finally {
                    // Closing the cursor and releasing the query run whether mapping succeeds or
                    // throws, so neither is leaked on an exception.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateNotifyInfo(final String packageName, final String title, final long postTime, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Takes the shared statement; the finally block below hands it back with release,
                // which must happen on every path.
                SupportSQLiteStatement acquire = NotifyDaoImpl.this.updateStatement.acquire();
                // Null arguments are bound as SQL NULL rather than skipped, keeping the
                // placeholder positions 1 and 2 filled.
                if (packageName != null) {
                    acquire.bindString(1, packageName);
                } else {
                    acquire.bindNull(1);
                }
                if (title != null) {
                    acquire.bindString(2, title);
                } else {
                    acquire.bindNull(2);
                }
                // Post time fills placeholder 3, so the update SQL must list its parameters in the
                // order package name, title, post time.
                acquire.bindLong(3, postTime);
                // Binding happens before the transaction opens; only the execution itself is
                // inside it.
                NotifyDaoImpl.this.database.beginTransaction();
                try {
                    // The number of affected rows returned here is discarded, so matching no rows
                    // is not reported to the caller.
                    acquire.executeUpdateDelete();
                    NotifyDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // The transaction is ended before the statement is released, so the statement
                    // is not given back while the write is still open.
                    NotifyDaoImpl.this.database.endTransaction();
                    NotifyDaoImpl.this.updateStatement.release(acquire);
                }
            }
        }, continuation);
    }
}
