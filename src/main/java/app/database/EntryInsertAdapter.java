package app.database;

import androidx.room.RoomDatabase;

import app.measurement.StringDecoder;
import app.storage.ConfigFlags;
import app.work.EntityInsertAdapter;

public final class EntryInsertAdapter extends EntityInsertAdapter {
    public EntryInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return StringDecoder.decodeString("");
    }

    @Override
    public final void bind(final ConfigFlags statement, final Object entity) {
        final LongPair value = (LongPair)entity;
        statement.bindLong(1, value.first);
        statement.bindLong(2, value.second);
    }
}
