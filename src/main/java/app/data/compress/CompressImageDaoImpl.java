/*
 * Implements CompressImageDao on a Room database. Each method hands a Callable to
 * CoroutinesRoom.execute along with the caller's Continuation, so the result reaches the caller
 * when that continuation resumes. loadAll runs a read query and maps each cursor row into a
 * CompressImage. insert upserts one entity inside a transaction, through the upsertion adapter
 * built in the constructor.
 */
package app.data.compress;

import app.measurement.StringDecoder;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.cyrito.ui.home.more.compress.database.CompressImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class CompressImageDaoImpl implements CompressImageDao {
    /**
     * The same database serves the query in loadAll, the transaction in insert and both adapters,
     * so reads and writes go to one store.
     */
    public final RoomDatabase __db;
    public final EntityUpsertionAdapter<CompressImage> __insertionAdapterOfCompressImage;

    public CompressImageDaoImpl(RoomDatabase _db) {
        this.__db = _db;
        // Room's EntityUpsertionAdapter runs the insert adapter first and switches to the update
        // adapter when the insert fails on a unique constraint. Both adapters must therefore bind
        // the same entity fields.
        this.__insertionAdapterOfCompressImage = new EntityUpsertionAdapter<CompressImage>(
                new CompressImageInsertAdapter(_db),
                new CompressImageUpdateAdapter(_db));
    }

    @Override
    public final Object loadAll(Continuation<? super List<CompressImage>> continuation) {
        final String _sql = 
                StringDecoder.decodeString("ib+7dbe1aJHJ6M+9wafXvZ/n0JfZwXaR1trWta9ipZ1W2t+R6MmoXYbZxby8stavqe3YndXIrZGU2dW2yafEanfNj5DnysKWxqWCrbKx0bqo3+Kj3c6pmMvZkK2xp8q5qN/Cme7GqFGnzIKtsafKuajfwpnuxqhdhtnFvLyy1q+p7did1citkZTZxb+0o9iviuPcldSBiYSG2cW/tKPYr4rj3JXUgY6DtcaCsL6v1Lyb7eKZ4cKvlg==");
        // Acquired with zero arguments because the statement binds no parameters. The statement
        // comes from Room's shared pool and has to be released, which the finally block below
        // does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets Room abort the running query if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means no transaction is opened for this read.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<List<CompressImage>>() {
                    @Override
                    public List<CompressImage> call() throws Exception {
                        // The last two arguments skip copying the cursor and pass no cancellation
                        // signal here, so the cursor is read in place and must be closed by this
                        // method.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            // columns: 0 path, 1 size, 2 last modified, 3 date taken
                            final List<CompressImage> _result = new ArrayList<CompressImage>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final CompressImage _item;
                                final String _tmpPath;
                                // Only path is checked for null. The other three columns are read
                                // straight into primitive longs.
                                if (_cursor.isNull(0)) {
                                    _tmpPath = null;
                                } else {
                                    _tmpPath = _cursor.getString(0);
                                }
                                final long _tmpSize;
                                _tmpSize = _cursor.getLong(1);
                                final long _tmpLastModified;
                                _tmpLastModified = _cursor.getLong(2);
                                final long _tmpDateTaken;
                                _tmpDateTaken = _cursor.getLong(3);
                                _item = new CompressImage(_tmpPath,_tmpSize,_tmpLastModified,_tmpDateTaken);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Closing the cursor and releasing the statement in finally runs even
                            // when mapping a row throws, so neither leaks.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    @Override
    public final Object insert(final CompressImage image,
                         Continuation<? super Unit> continuation) {
        // true runs the callable as a transactional write.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If upsert throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the write back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCompressImage.upsert(image);
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE is the value the Unit continuation is resumed with.
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
