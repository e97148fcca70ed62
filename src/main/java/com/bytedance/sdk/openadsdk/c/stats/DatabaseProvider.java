/*
 * Supplies the SQLite database and its schema settings to the AppConfig consumer through the
 * shared INSTANCE. The database is opened lazily through CoreDbManager with double-checked
 * locking, and the first successful open also triggers ReportFlusher.flushReports. The name,
 * table, create SQL and upgrade SQL come from decoded strings, while the key and version are null.
 */
package com.bytedance.sdk.openadsdk.c.stats;

import app.measurement.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.cache.dispatch.AppConfig;
import com.bytedance.sdk.component.e.a.report.ReportFlusher;
import com.bytedance.sdk.openadsdk.core.CoreDbManager;

public class DatabaseProvider implements AppConfig {

    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    /**
     * volatile lets the double-checked locking in getDatabase publish the assigned reference to
     * other threads.
     */
    private volatile SQLiteDatabase database;

    @Override
    public SQLiteDatabase getDatabase(Context context) {
        if (database == null) {
            synchronized (this) {
                // The second check inside the lock stops two threads from both opening the
                // database. While the helper returns a non-null database, flushReports runs only
                // once.
                if (database == null) {
                    database = CoreDbManager.getInstance(context).getHelper().getDatabase();
                    ReportFlusher.flushReports(StringDecoder.decodeString(""));
                }
            }
        }
        return database;
    }

    @Override
    public String getDatabaseName() {
        return StringDecoder.decodeString("");
    }

    @Override
    public String getTableName() {
        return StringDecoder.decodeString("");
    }

    @Override
    public String getDatabaseKey() {
        return null;
    }

    @Override
    public String getCreateSql() {
        return StringDecoder.decodeString("");
    }

    @Override
    public String getUpgradeSql() {
        return StringDecoder.decodeString("");
    }

    @Override
    public String getVersion() {
        return null;
    }
}
