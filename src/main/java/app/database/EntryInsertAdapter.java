/*
 * Supplies EntryDaoImpl.insertEntry's insert statement. It binds a LongPair's first field to
 * parameter 1 and its second field to parameter 2; the SQL text comes from StringDecoder.
 */
package app.database;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.measurement.StringDecoder;

public final class EntryInsertAdapter extends EntityInsertionAdapter<LongPair> {
    public EntryInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return StringDecoder.decodeString("");
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final LongPair value) {
        statement.bindLong(1, value.first);
        statement.bindLong(2, value.second);
    }
}
