package com.lorlebex.sdk.database;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;

import java.io.File;

/**
 * Providing the access of data in SQLite
 */
public class SimplifiedAppDAO {
    /**
     * A reference of local database
     */
    private SQLiteDatabase database = null;

    /**
     * A reference of {@link SimplifiedAppDBHelper}
     */
    private SimplifiedAppDBHelper dbHelper = null;

    /**
     * A constructor
     * @param context {@link Context}
     */
    public SimplifiedAppDAO(Context context) {
        if (dbHelper == null) {
            dbHelper = new SimplifiedAppDBHelper(context);
        } else {
            dbHelper.close();
            dbHelper = new SimplifiedAppDBHelper(context);
        }
    }

    /**
     * Counts the rows of the table, opening the database first if needed.
     * @return the number of rows
     */
    public long countAllData() {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        return DatabaseUtils.queryNumEntries(database, StringDecoder.decodeString(""));
    }

    /**
     * Get the pkg info in the local database for a specific apk path.
     * @param apkPath a location
     * @return the stored package info, or null
     */
    public String getPkgInfoFromDB(String apkPath) {
        File file = new File(apkPath);
        String lastModified =  Long.toString(file.lastModified());
        Cursor cursor = null;
        String pkgInfo = null;
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String where = StringDecoder.decodeString("");
            String[] whereArgs = new String[]{apkPath, lastModified};
            cursor = database.query(StringDecoder.decodeString(""), SimplifiedAppDBHelper.TABLE_COLUMNS, where, whereArgs, null, null, null);
            if (cursor.moveToNext()) {
                pkgInfo = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
            }

        } catch (Exception e) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            e.getMessage();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pkgInfo;
    }

    public long insertSimplifiedApp(String md5, String simplifiedApp) {
        long result;

        File file = new File(md5);
        String lastModified = Long.toString(file.lastModified());

        // set the value
        ContentValues values = new ContentValues();
        values.put(SimplifiedAppDBHelper.COLUMN_APK_PATH, md5);
        values.put(SimplifiedAppDBHelper.COLUMN_LAST_UPDATED, lastModified);
        values.put(SimplifiedAppDBHelper.COLUMN_PKG_INFO, simplifiedApp);

        try {
            result = database.insertWithOnConflict(StringDecoder.decodeString(""), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteDatabaseLockedException e) {
            new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
            StringDecoder.decodeString("");
            return -1;
        } catch (Exception e) { 
            e.getMessage();
            result = -1;
        }
        return result;

    }

    /**
     * open the database connection
     * @param context a context
     */
    public synchronized void open(Context context) {
        if (database == null) {
            try {
                database = dbHelper.getWritableDatabase();
                setAppInfoLimit(1000);
            } catch (SQLException e) {
                new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
                StringDecoder.decodeString("");
                if (database != null) {
                    database.close();
                    dbHelper.close();
                    database = null;
                }
            }
        }
    }

    /**
     * Set up a limit for the database
     * @param count the count limit in the database
     */
    public void setAppInfoLimit(long count) {
        database.execSQL(StringDecoder.decodeString(""));
        String sqlLimitConstraint = String.format(StringDecoder.decodeString(""), String.valueOf(count));
        database.execSQL(sqlLimitConstraint);
    }

    /**
     * Closing local database
     */
    public void close() {
        dbHelper.close();
    }
}
