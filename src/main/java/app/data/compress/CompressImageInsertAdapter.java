package app.data.compress;

import app.measurement.StringDecoder;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import com.cyrito.ui.home.more.compress.database.CompressImage;

public final class CompressImageInsertAdapter extends EntityInsertionAdapter<CompressImage> {
    public CompressImageInsertAdapter(RoomDatabase _db) {
        super(_db);
    }

    @Override
    protected final void bind(final SupportSQLiteStatement engineCrawler,
                       final CompressImage engineSnapShot) {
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
    protected final String createQuery() {
        return StringDecoder.decodeString("");
    }
}
