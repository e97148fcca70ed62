/*
 * Names the SQL statement that EntryDaoImpl.updateRange acquires, binds with two longs and runs as
 * an update or delete. The SQL text comes from StringDecoder.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.measurement.StringDecoder;

public final class ClearEntriesStatement extends SharedSQLiteStatement {
    public ClearEntriesStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        StringDecoder.decodeString("");
        return StringDecoder.decodeString("");
    }
}
