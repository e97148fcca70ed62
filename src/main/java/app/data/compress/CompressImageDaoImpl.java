package app.data.compress;

import app.measurement.StringDecoder;

import app.unit.UnitInstance;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.query.QueryUtils;
import app.work.Logger2;
import app.work.ServiceConnector;

import com.cyrito.ui.home.more.compress.database.CompressImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.coroutines.context.Continuation2;

public final class CompressImageDaoImpl implements CompressImageDao {
    public final RoomDatabase __db;
    public final ServiceConnector __insertionAdapterOfCompressImage;

    public CompressImageDaoImpl(RoomDatabase _db) {
        this.__db = _db;
        this.__insertionAdapterOfCompressImage = new ServiceConnector(
                new CompressImageInsertAdapter(_db),
                new CompressImageUpdateAdapter(_db));
    }

    @Override
    public final Object loadAll(Continuation2<? super List<CompressImage>> continuation) {
        final String _sql = 
                StringDecoder.decodeString("ib+7dbe1aJHJ6M+9wafXvZ/n0JfZwXaR1trWta9ipZ1W2t+R6MmoXYbZxby8stavqe3YndXIrZGU2dW2yafEanfNj5DnysKWxqWCrbKx0bqo3+Kj3c6pmMvZkK2xp8q5qN/Cme7GqFGnzIKtsafKuajfwpnuxqhdhtnFvLyy1q+p7did1citkZTZxb+0o9iviuPcldSBiYSG2cW/tKPYr4rj3JXUgY6DtcaCsL6v1Lyb7eKZ4cKvlg==");
        final Logger2 _statement = Logger2.obtain(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.xQ_2.e0nA(__db, _cancellationSignal,
                new Callable<List<CompressImage>>() {
                    @Override
                    public List<CompressImage> call() throws Exception {
                        final Cursor _cursor = QueryUtils.query(__db,
                                                                                   _statement);
                        try {
                            // columns: 0 path, 1 size, 2 last modified, 3 date taken
                            final List<CompressImage> _result = new ArrayList<CompressImage>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final CompressImage _item;
                                final String _tmpPath;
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
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    @Override
    public final Object insert(final CompressImage path,
                         Continuation2<? super UnitInstance> continuation) {
        return androidx.room.xQ_2.xQ(__db, new Callable<UnitInstance>() {
            @Override
            public UnitInstance call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCompressImage.upsert(path);
                    __db.setTransactionSuccessful();
                    return UnitInstance.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
