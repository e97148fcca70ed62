/*
 * SQLiteOpenHelper for a version 1 measurement database. When opening for writing fails, it
 * deletes the database file and retries once, returning null if that also fails. Creation calls
 * SqliteSchemaUtils.fixPermissions, and every open runs SqliteSchemaUtils.upgradeTable on one
 * table; upgrade and downgrade do nothing.
 */
package app.measurement;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Objects;

public final class MeasurementDatabaseHelper extends SQLiteOpenHelper {
    public final EventDatabase eventDatabase;

    public MeasurementDatabaseHelper(EventDatabase eventDatabase2, Context context) {
        super(context, StringDecoder.decodeString(""), null, 1);
        this.eventDatabase = eventDatabase2;
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() throws SQLiteException {
        try {
            return super.getWritableDatabase();
        } catch (SQLiteDatabaseLockedException e) {
            throw e;
        } catch (SQLiteException e2) {
            eventDatabase.components.getLogger().errorLogger.logMessage(StringDecoder.decodeString(""));
            Objects.requireNonNull(eventDatabase.components);
            String databaseName = StringDecoder.decodeString("");
            // A failed delete is only logged; the retry below still runs and may fail the same
            // way.
            if (!this.eventDatabase.components.context.getDatabasePath(databaseName).delete()) {
                eventDatabase.components.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), databaseName);
            }
            try {
                return super.getWritableDatabase();
            } catch (SQLiteException e3) {
                eventDatabase.components.getLogger().errorLogger.logWithOneArg(StringDecoder.decodeString(""), e3);
                // A second failure returns null, so callers must handle a null database.
                return null;
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        SqliteSchemaUtils.fixPermissions(eventDatabase.components.getLogger(), sQLiteDatabase);
    }

    /**
     * The empty override replaces SQLiteOpenHelper's default downgrade exception, so a file with a
     * higher version opens as is.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    @Override
    public final void onOpen(SQLiteDatabase sQLiteDatabase) {
        SqliteSchemaUtils.upgradeTable(eventDatabase.components.getLogger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), null);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
