/*
 * Supplies the DatabaseConfig for stats storage through a shared INSTANCE. The first getDatabase
 * call opens a writable database through DbOpenHelper under double-checked locking on a volatile
 * field. Later calls return that same handle. The other getters return decoded constants, or null
 * for both key methods.
 */
package com.bytedance.sdk.component.storage.database;

import app.measurement.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.e.a.report.ReportFlusher;
import com.bytedance.sdk.component.stats.core.storage.DatabaseConfig;

public class DatabaseProvider implements DatabaseConfig {

    public static final DatabaseProvider INSTANCE = new DatabaseProvider();
    private volatile SQLiteDatabase database = null;

    @Override
    public SQLiteDatabase getDatabase(Context context) {
        // Only the context passed on the first call is used; contexts passed later are ignored.
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    database = new DbOpenHelper(context).getWritableDatabase();
                    ReportFlusher.log(StringDecoder.decode(""));
                }
            }
        }

        return database;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getDirName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getExtra() {
        return StringDecoder.decode("");
    }

    @Override
    public String getFileName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getBackupKey() {
        return null;
    }

}
