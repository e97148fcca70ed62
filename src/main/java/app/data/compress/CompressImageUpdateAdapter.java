package app.data.compress;

import app.measurement.StringDecoder;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.cyrito.ui.home.more.compress.database.CompressImage;

public final class CompressImageUpdateAdapter extends EntityDeletionOrUpdateAdapter<CompressImage> {
    public CompressImageUpdateAdapter(RoomDatabase _db) {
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
        // the path is bound again as the key of the updated row
        if (engineSnapShot.path == null) {
            engineCrawler.bindNull(5);
        } else {
            engineCrawler.bindString(5, engineSnapShot.path);
        }
    }

    @Override
    protected final String createQuery() {
        return StringDecoder.decodeString("i8qzccimaJGp6M+9wafXvX/n0JfZwWiEq82Crb+j2LKWmqxQs42opM/zx61vf4SJYtrRldrQupa54tyyr2KhanWmz5Pmxqmly83LurSihIdWuY+HvKaadobZ0q7DqsRqc5qu");
    }
}
