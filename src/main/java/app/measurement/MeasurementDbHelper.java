/*
 * Opens the measurement SQLite database and recovers from open failures. When the first open
 * throws, getWritableDatabase records the failure time in storage.dbClock.offset, deletes the
 * database file and tries once more. A successful retry clears that time. After a failure that is
 * not cleared, isSafeToCreateDatabase refuses new attempts for an hour. Tables are brought up to
 * date in onOpen rather than through version upgrades: the version is fixed at 1 and onUpgrade and
 * onDowngrade do nothing.
 */
package app.measurement;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.Objects;

public final class MeasurementDbHelper extends SQLiteOpenHelper {
    public final MeasurementStore storage;

    public MeasurementDbHelper(MeasurementStore storage, Context context) {
        super(context, StringDecoder.decodeString(""), (SQLiteDatabase.CursorFactory)null, 1);
        this.storage = storage;
    }

    // After a failed open, wait an hour before trying again.
    private final boolean isSafeToCreateDatabase() {
        Objects.requireNonNull(this.storage.host);
        // An offset of 0 means no recorded failure. For example, a failure at elapsedRealtime
        // 10000000 refuses calls until 13600000, since 12000000 - 10000000 = 2000000 is below
        // 3600000.
        return this.storage.dbClock.offset == 0 || this.storage.dbClock.source.elapsedRealtime() - this.storage.dbClock.offset >= 3600000;
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        if (isSafeToCreateDatabase()) {
            try {
                return super.getWritableDatabase();
            } catch (SQLiteException exception) {
                // The failure time is recorded before the retry, so if the retry also throws, the
                // hour-long wait is already in force.
                this.storage.dbClock.offset = this.storage.dbClock.source.elapsedRealtime();
                this.storage.host.logger().error.log(StringDecoder.decodeString(""));
                Objects.requireNonNull(this.storage.host);
                String databaseName = StringDecoder.decodeString("");
                // Delete the broken database file and try once more.
                File database = this.storage.host.context.getDatabasePath(databaseName);
                // A failed delete is only logged; the retry still goes ahead.
                if (!database.delete()) {
                    this.storage.host.logger().error.log(StringDecoder.decodeString(""), databaseName);
                }
                try {
                    SQLiteDatabase database2 = super.getWritableDatabase();
                    this.storage.dbClock.offset = 0L;
                    return database2;
                } catch (SQLiteException retryException) {
                    this.storage.host.logger().error.log(StringDecoder.decodeString(""), retryException);
                    // The offset stays set here, so later calls within the hour throw without
                    // touching the file.
                    throw retryException;
                }
            }
        }
        // Reached only while the one-hour wait after a failed open is still running.
        throw new SQLiteException(StringDecoder.decodeString(""));
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Only file permissions are set here. SQLiteOpenHelper calls onOpen right after onCreate,
        // so a new file gets its tables there.
        SqliteSchemaUtils.fixPermissions(this.storage.host.logger(), sQLiteDatabase);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
    }

    @Override
    public final void onOpen(SQLiteDatabase sQLiteDatabase) {
        // Runs on every open. It calls upgradeTable once for each of fourteen tables with three
        // decoded strings and, for some tables, a MeasurementStore column array; the calls that
        // pass null give no array.
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), MeasurementStore.EVENT_COLUMNS);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), null);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), MeasurementStore.SIMPLE_COLUMNS);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), MeasurementStore.CONFIG_COLUMNS);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), MeasurementStore.FLAG_COLUMNS);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), null);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), MeasurementStore.PARAM_COLUMNS);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), MeasurementStore.BOUND_COLUMNS);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), MeasurementStore.TIMESTAMP_COLUMNS);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), null);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), MeasurementStore.KEY_COLUMNS);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), null);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), null);
        SqliteSchemaUtils.upgradeTable(this.storage.host.logger(), sQLiteDatabase, StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), null);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
    }
}
