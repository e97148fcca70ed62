/*
 * Lazily creates one SQLiteOpenHelper at schema version 3 and wraps database access so that a
 * failure returns a null database instead of throwing. onCreate runs one statement and then
 * replays the upgrades from version 1, so fresh databases and upgraded ones get the same version-2
 * step.
 */
package com.anythink.basead.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.measurement.StringDecoder;

public final class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 3;
    private static DatabaseHelper instance;

    /**
     * Only the first call's context is used; later calls ignore their argument and return the
     * stored instance.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context, StringDecoder.decode(""), null);
        }
        return instance;
    }

    private DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory) {
        super(context, databaseName, factory, DB_VERSION);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        try {
            // Any exception yields null, so callers must check the result before use.
            db = super.getReadableDatabase();
        } catch (Exception e) {
        }
        return db;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        try {
            db = super.getWritableDatabase();
        } catch (Exception e) {
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(StringDecoder.decode(""));
            // Replaying from 1 to 3 loops over i=1 and i=2, and only i=2 runs a statement.
            onUpgrade(db, 1, DB_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from 2 to 3 runs i=2, so the statement runs; going from 1 to 2 runs only i=1
        // and changes nothing.
        for (int i = oldVersion; i < newVersion; i++) {
            if (i == 2) {
                db.execSQL(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Runs the same steps as onCreate, including the upgrade replay.
     */
    private void createSchema(SQLiteDatabase db) {
        try {
            db.execSQL(StringDecoder.decode(""));
            onUpgrade(db, 1, DB_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default onDowngrade in SQLiteOpenHelper throws; this empty body keeps the existing
     * schema instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
