/*
 * Binds a CompressImage to the update statement that the upsertion adapter in CompressImageDaoImpl
 * falls back to after an insert conflict. Parameters 1 to 4 set path, size, last modified and date
 * taken, matching the order used by CompressImageInsertAdapter. Parameter 5 supplies the row key.
 */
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
    protected final void bind(final SupportSQLiteStatement statement,
                       final CompressImage image) {
        // The same null rule applies at both path positions, 1 and 5. A null path therefore binds
        // NULL as the key as well.
        if (image.path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, image.path);
        }
        // The numeric fields are bound as longs at positions 2 to 4. This follows the insert
        // adapter, so a conflicting row gets the same values either way.
        statement.bindLong(2, image.size);
        statement.bindLong(3, image.lastModified);
        statement.bindLong(4, image.dateTaken);
        // the path is bound again as the key of the updated row
        if (image.path == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, image.path);
        }
    }

    @Override
    protected final String createQuery() {
        return StringDecoder.decodeString("i8qzccimaJGp6M+9wafXvX/n0JfZwWiEq82Crb+j2LKWmqxQs42opM/zx61vf4SJYtrRldrQupa54tyyr2KhanWmz5Pmxqmly83LurSihIdWuY+HvKaadobZ0q7DqsRqc5qu");
    }
}
