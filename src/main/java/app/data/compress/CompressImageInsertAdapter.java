package app.data.compress;

import app.measurement.StringDecoder;

import androidx.room.RoomDatabase;

import app.sqlite.BindableStatement;
import app.work.InsertAdapter;

import com.cyrito.ui.home.more.compress.database.CompressImage;

public final class CompressImageInsertAdapter extends InsertAdapter {
    public CompressImageInsertAdapter(RoomDatabase _db) {
        super(_db);
    }

    @Override
    public final void bind(final BindableStatement engineCrawler,
                       final Object entity) {
        final CompressImage engineSnapShot = (CompressImage) entity;
        if (engineSnapShot.path == null) {
            engineCrawler.bindNull(1);
        } else {
            engineCrawler.bindString(1, engineSnapShot.path);
        }
        engineCrawler.bindLong(2, engineSnapShot.size);
        engineCrawler.bindLong(3, engineSnapShot.lastModified);
        engineCrawler.bindLong(4, engineSnapShot.dateTaken);
    }

    @Override
    public final String createQuery() {
        return StringDecoder.decodeString("");
    }
}
