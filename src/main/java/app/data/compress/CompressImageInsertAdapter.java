/*
 * Binds a CompressImage to the insert statement that the upsertion adapter in CompressImageDaoImpl
 * tries first. Parameters 1 to 4 take path, size, last modified and date taken, in that order.
 * This order has to match the placeholders in the statement createQuery returns.
 */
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
    protected final void bind(final SupportSQLiteStatement statement,
                       final CompressImage image) {
        // A null path binds SQL NULL rather than a string.
        if (image.path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, image.path);
        }
        statement.bindLong(2, image.size);
        statement.bindLong(3, image.lastModified);
        statement.bindLong(4, image.dateTaken);
    }

    @Override
    protected final String createQuery() {
        return StringDecoder.decodeString("");
    }
}
