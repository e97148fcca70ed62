/*
 * Manages a versioned SQLite database through SQLiteOpenHelper and exposes public string constants
 * for its table and column names so other code can share one schema. The framework calls onCreate
 * when no database file exists yet and onUpgrade when the stored version is below
 * DATABASE_VERSION. Both happen lazily, on the first getWritableDatabase or getReadableDatabase
 * call on a helper built by the constructor. The upgrade path is cumulative: each "oldVersion < n"
 * block applies one schema step, so an old database passes through every later step in order.
 */
package com.lorlebex.sdk.database;

import app.measurement.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TABLE_APP_INFO = StringDecoder.decodeString("");
    public static final String COLUMN_ID = StringDecoder.decodeString("");
    public static final String COLUMN_MD5 = StringDecoder.decodeString("");
    public static final String COLUMN_PACKAGE_NAME = StringDecoder.decodeString("");
    public static final String COLUMN_APKPATH = StringDecoder.decodeString("");
    public static final String COLUMN_CERTSHA1 = StringDecoder.decodeString("");
    public static final String COLUMN_SIZE = StringDecoder.decodeString("");
    public static final String COLUMN_SCORE = StringDecoder.decodeString("");
    public static final String COLUMN_CATEGORY = StringDecoder.decodeString("");
    public static final String COLUMN_VIRUS_NAME = StringDecoder.decodeString("");
    public static final String COLUMN_UPLOAD = StringDecoder.decodeString("");
    public static final String COLUMN_DEEP_SCAN = StringDecoder.decodeString("");
    public static final String COLUMN_INTENTS = StringDecoder.decodeString("");
    public static final String COLUMN_FEATURES = StringDecoder.decodeString("");
    public static final String COLUMN_PROVIDERS = StringDecoder.decodeString("");
    public static final String COLUMN_APP_PERMISSIONS = StringDecoder.decodeString("");
    public static final String COLUMN_HMC = StringDecoder.decodeString("");
    public static final String COLUMN_NETWORKS = StringDecoder.decodeString("");
    public static final String COLUMN_VERSION_CODE = StringDecoder.decodeString("");
    public static final String COLUMN_VERSION_NAME = StringDecoder.decodeString("");
    public static final String COLUMN_SUMMARY_ZH = StringDecoder.decodeString("");
    public static final String COLUMN_SUMMARY_EN = StringDecoder.decodeString("");
    public static final String COLUMN_CATEGORY_ZH = StringDecoder.decodeString("");
    public static final String COLUMN_CATEGORY_EN = StringDecoder.decodeString("");
    public static final String COLUMN_SOURCE = StringDecoder.decodeString("");

    public static final String TABLE_EXTRA_INFO_STAT = StringDecoder.decodeString("");
    public static final String COLUMN_EXTRA_INFO_STAT_FIELD =
            StringDecoder.decodeString("");
    public static final String COLUMN_EXTRA_INFO_STAT_VALUE =
            StringDecoder.decodeString("");
    public static final String COLUMN_DEEP_SCAN_FINISHED = StringDecoder.decodeString("");
    public static final String COLUMN_VECT = StringDecoder.decodeString("");

    /**
     * Passed to the superclass as the database file name, so changing it makes the helper open a
     * different, empty database.
     */
    public static final String DATABASE_NAME = StringDecoder.decodeString("");
    // Database Version
    private static final int DATABASE_VERSION = 5;

    /**
     * Uses a null cursor factory, so the default cursors apply. Raising DATABASE_VERSION later
     * makes the framework call onUpgrade on existing installs, so each raise needs its own
     * matching "oldVersion < n" block there.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any of these three statements
        // throws, no version is recorded and creation is attempted again on the next open.
        db.execSQL(StringDecoder.decodeString(""));
        db.execSQL(StringDecoder.decodeString(""));
        db.execSQL(StringDecoder.decodeString(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StringDecoder.decodeString(""); StringDecoder.decodeString(""); StringDecoder.decodeString("");
        // The blocks are independent ifs, not else-ifs, so steps accumulate. For example,
        // oldVersion 3 skips the first two blocks and runs the "< 4" and "< 5" steps in that
        // order. A fresh install never comes here, because onCreate builds the current schema
        // directly.
        if (oldVersion < 2) {
            db.execSQL(StringDecoder.decodeString(""));
        }
        if (oldVersion < 3) {
            db.execSQL(StringDecoder.decodeString(""));
            db.execSQL(StringDecoder.decodeString(""));
            db.execSQL(StringDecoder.decodeString(""));
            db.execSQL(StringDecoder.decodeString(""));
            db.execSQL(StringDecoder.decodeString(""));
        }
        if (oldVersion < 4) {
            db.execSQL(StringDecoder.decodeString(""));
        }
        if (oldVersion < 5) {
            db.execSQL(StringDecoder.decodeString(""));
        }
        // runs on every upgrade, whatever the old version
        db.execSQL(StringDecoder.decodeString(""));
        db.execSQL(StringDecoder.decodeString(""));
    }
}
