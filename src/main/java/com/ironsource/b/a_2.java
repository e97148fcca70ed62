/*
 * Stores events in a SQLite table, grouped by a string key, through one shared helper instance.
 * a(key) reads a key's rows back as c_2 events, a(list, key) inserts them, and b(key) deletes
 * them. Each of these opens the database through xQ, closes it when done and swallows any
 * Throwable. Schema version 5 is fixed, and an upgrade drops the table and recreates it, which
 * discards stored rows.
 */
package com.ironsource.b;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class a_2 extends SQLiteOpenHelper {
    /**
     * Single shared instance created by the static a method.
     */
    public static a_2 qZ;
    // create table statement
    public final String F;
    // drop table statement
    public final String R;

    public a_2(Context context, String name) {
        super(context, name, null, 5);
        this.R = StringDecoder.decodeString("");
        this.F = StringDecoder.decodeString("");
    }

    /**
     * The version argument is ignored. Context and name are used only on the first call, and later
     * calls return that first instance whatever they pass.
     */
    public static synchronized a_2 a(Context context, String name, int version) {
        a_2 database;
        synchronized (a_2.class) {
            if (qZ == null) {
                qZ = new a_2(context, name);
            }
            database = qZ;
        }
        return database;
    }

    /**
     * Each row's int, long and JSON string columns rebuild one c_2. Rows are returned in the
     * query's order. On any error the list holds the rows read so far; with no matches it is
     * empty.
     */
    public final synchronized ArrayList<com.ironsource.mediationsdk.a.c_2> a(String key) {
        ArrayList<com.ironsource.mediationsdk.a.c_2> events;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        events = new ArrayList<>();
        try {
            database = xQ(false);
            String selection = StringDecoder.decodeString("");
            String[] selectionArgs = {key};
            String orderBy = StringDecoder.decodeString("");
            Cursor query = database.query(StringDecoder.decodeString(""), null, selection, selectionArgs, null, null, orderBy);
            cursor = query;
            // With rows, the cursor is closed after the loop; without rows, the check below closes
            // it.
            if (query.getCount() > 0) {
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    int type = query.getInt(query.getColumnIndex(StringDecoder.decodeString("")));
                    long timestamp = query.getLong(query.getColumnIndex(StringDecoder.decodeString("")));
                    String json = query.getString(query.getColumnIndex(StringDecoder.decodeString("")));
                    events.add(new com.ironsource.mediationsdk.a.c_2(type, timestamp, new JSONObject(json)));
                    query.moveToNext();
                }
                query.close();
            }
            if (!query.isClosed()) {
                query.close();
            }
            if (database.isOpen()) {
                database.close();
            }
        } catch (Throwable e) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        return events;
    }

    /**
     * A null or empty list returns without opening the database.
     */
    public final synchronized void a(List<com.ironsource.mediationsdk.a.c_2> list, String key) {
        SQLiteDatabase database = null;
        if (list != null) {
            if (!list.isEmpty()) {
                try {
                    database = xQ(true);
                    // Null items are skipped. Rows are inserted one at a time without a
                    // transaction, so an error midway keeps the rows already inserted.
                    for (com.ironsource.mediationsdk.a.c_2 item : list) {
                        ContentValues values = null;
                        if (item != null) {
                            values = new ContentValues(4);
                            values.put(StringDecoder.decodeString(""), Integer.valueOf(item.a()));
                            values.put(StringDecoder.decodeString(""), Long.valueOf(item.b()));
                            values.put(StringDecoder.decodeString(""), key);
                            values.put(StringDecoder.decodeString(""), item.c());
                        }
                        if (!(database == null || values == null)) {
                            database.insert(StringDecoder.decodeString(""), null, values);
                        }
                    }
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                } catch (Throwable e) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                }
            }
        }
    }

    /**
     * Removes every row whose key matches, using the same selection style as the read.
     */
    public final synchronized void b(String key) {
        SQLiteDatabase database = null;
        String whereClause = StringDecoder.decodeString("");
        String[] whereArgs = {key};
        try {
            database = xQ(true);
            database.delete(StringDecoder.decodeString(""), whereClause, whereArgs);
            if (database.isOpen()) {
                database.close();
            }
        } catch (Throwable e) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL(this.F);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops the old table first so that onCreate can recreate it without a conflict.
        database.execSQL(this.R);
        onCreate(database);
    }

    // Opens the database, trying up to four times with a growing delay.
    public final synchronized SQLiteDatabase xQ(boolean writable) {
        int i = 0;
        while (true) {
            try {
                return writable ? getWritableDatabase() : getReadableDatabase();
            } catch (Throwable e) {
                // Trace: failures 1, 2 and 3 sleep 400, 800 and 1200 ms, for up to 2400 ms in all.
                // The fourth failure is rethrown to the caller, whose catch then closes nothing,
                // since its database is still null.
                int attempt = i + 1;
                if (attempt >= 4) {
                    throw e;
                }
                SystemClock.sleep((long) (attempt * 400));
                i = attempt;
            }
        }
    }
}
