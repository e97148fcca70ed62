package com.lorlebex.sdk.database;

import app.measurement.StringDecoder;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creating the database table for simplified app info
 */
public class SimplifiedAppDBHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = StringDecoder.decodeString("");
    public static final String COLUMN_ID = StringDecoder.decodeString("");
    public static final String COLUMN_APK_PATH = StringDecoder.decodeString("");
    public static final String COLUMN_LAST_UPDATED = StringDecoder.decodeString("");
    public static final String COLUMN_PKG_INFO = StringDecoder.decodeString("");
    // Database Version
    private static final int DATABASE_VERSION = 2;

    public static final String[] TABLE_COLUMNS = new String[]{COLUMN_ID, COLUMN_APK_PATH,
            COLUMN_LAST_UPDATED, COLUMN_PKG_INFO};


    public SimplifiedAppDBHelper(Context context) {
        this(context, StringDecoder.decodeString(""), null, DATABASE_VERSION);
    }

    public SimplifiedAppDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                 int version) {
        super(context, StringDecoder.decodeString(""), factory, DATABASE_VERSION);
    }

    /**
     * Using for creating database in SQLite; the given name and version are ignored
     * @param context the object of {@link Context}
     * @param databaseName ignored
     * @param factory the cursor factory
     * @param version ignored
     * @param errorHandler the database error handler
     */
    public SimplifiedAppDBHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, StringDecoder.decodeString(""), factory, DATABASE_VERSION, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(StringDecoder.decodeString(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (newVersion > 1) {
            sqLiteDatabase.execSQL(StringDecoder.decodeString(""));
        }
    }
}
