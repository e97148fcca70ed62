/*
 * Provides one process-wide SQLite helper whose schema comes from a fixed run of ten decoded SQL
 * statements. The instance is created lazily under double-checked locking and bound to the
 * application context. The create and upgrade hooks both call the same routine, so an upgrade
 * reruns the full creation sequence with no version-specific steps.
 */
package com.anythink.expressad.foundation.db;

import app.measurement.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.anythink.expressad.ExpressAdConfig;

public class SdkDatabase extends BaseDatabaseHelper {
    /**
     * Volatile so that threads passing the unsynchronized first check in getDatabase see a fully
     * constructed instance.
     */
    private static volatile SdkDatabase instance;

    private SdkDatabase(Context context) {
        super(context);
    }

    public static SdkDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (SdkDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the singleton does not keep a shorter-lived
                    // caller context alive.
                    instance = new SdkDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public final String getTableName() {
        return StringDecoder.decodeString("");
    }

    @Override
    public final void onOpen() {
    }

    private static void cleanup() {
    }

    @Override
    public final int getVersion() {
        return 67;
    }

    private static void createTables(SQLiteDatabase sQLiteDatabase) {
        // One try covers all ten statements, so the first one that throws skips the rest. The
        // exception is swallowed and printed only in debug builds, which leaves the caller unaware
        // and the schema possibly incomplete.
        try {
            sQLiteDatabase.execSQL(StringDecoder.decodeString(""));
            sQLiteDatabase.execSQL(StringDecoder.decodeString(""));
            sQLiteDatabase.execSQL(StringDecoder.decodeString(""));
            sQLiteDatabase.execSQL(StringDecoder.decodeString(""));
            sQLiteDatabase.execSQL(StringDecoder.decodeString(""));
            sQLiteDatabase.execSQL(StringDecoder.decodeString(""));
            sQLiteDatabase.execSQL(StringDecoder.decodeString(""));
            sQLiteDatabase.execSQL(StringDecoder.decodeString(""));
            sQLiteDatabase.execSQL(StringDecoder.decodeString(""));
            sQLiteDatabase.execSQL(StringDecoder.decodeString(""));
        } catch (Exception e) {
            if (ExpressAdConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreateDatabase(SQLiteDatabase sQLiteDatabase) {
        createTables(sQLiteDatabase);
    }

    @Override
    public final void onUpgradeDatabase(SQLiteDatabase sQLiteDatabase) {
        // Reuses createTables, so every statement must be able to run against a database that
        // already has tables.
        createTables(sQLiteDatabase);
    }
}
