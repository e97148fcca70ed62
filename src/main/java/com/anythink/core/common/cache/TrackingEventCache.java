/*
 * Persists RequestError entries in a SQLite table behind one shared instance. insertEvent first
 * counts the rows and wipes the whole table through clearAll once the count reaches maxSize, and
 * only then inserts the new event. deleteEvent removes rows by requestId, and getAllEvents maps
 * rows back into RequestError objects using the same Columns names that insertEvent writes. The
 * public methods are synchronized on the instance.
 */
package com.anythink.core.common.cache;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.model.RequestError;

import java.util.ArrayList;
import java.util.List;

public class TrackingEventCache extends BaseDao<RequestError> {
    private static final String TAG = "com.anythink.core.common.c.g";
    private static TrackingEventCache instance;

    /**
     * When the count reaches this size, every row is deleted, not just the oldest. Example: with
     * 1000 rows stored, the next insertEvent clears the table and leaves one row.
     */
    private int maxSize = 1000;

    private TrackingEventCache(DbHelper dbHelper) {
        super(dbHelper);
    }

    public static TrackingEventCache getInstance(DbHelper dbHelper) {
        if (instance == null) {
            synchronized (TrackingEventCache.class) {
                if (instance == null) {
                    instance = new TrackingEventCache(dbHelper);
                }
            }
        }
        return instance;
    }

    /**
     * A null where clause deletes every row. Failures are ignored.
     */
    private synchronized void clearAll() {
        try {
            if (getWritableDatabase() == null) {
                return;
            }
            getWritableDatabase().delete(StringDecoder.decodeString(""), null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Matches on the event's requestId and returns the number of deleted rows. It returns -1 for a
     * null event, a missing database, or any failure.
     */
    public final synchronized int deleteEvent(RequestError error) {
        if (getWritableDatabase() == null || error == null) {
            return -1;
        }
        try {
            return getWritableDatabase().delete(StringDecoder.decodeString(""), StringDecoder.decodeString(""), new String[]{error.requestId});
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Returns null both when the table is empty and on any error, so callers must check for null
     * rather than for emptiness.
     */
    public final synchronized List<RequestError> getAllEvents() {
        ArrayList<RequestError> eventList = null;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null, null, null, null,
                    null, StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            if (cursor != null && cursor.getCount() > 0) {
                eventList = new ArrayList<RequestError>();
                while (cursor.moveToNext()) {
                    RequestError event = new RequestError();
                    // Each field is read by column name, matching the keys that insertEvent puts
                    // into ContentValues.
                    event.requestId = cursor.getString(cursor.getColumnIndex(Columns.COLUMN_ID));
                    event.status = cursor.getInt(cursor.getColumnIndex(Columns.COLUMN_TYPE));
                    event.adSourceName = cursor.getString(cursor.getColumnIndex(Columns.COLUMN_DATA_1));
                    event.message = cursor.getString(cursor.getColumnIndex(Columns.COLUMN_DATA_2));
                    event.detail = cursor.getString(cursor.getColumnIndex(Columns.COLUMN_DATA_3));
                    event.timestamp = cursor.getLong(cursor.getColumnIndex(Columns.COLUMN_TIME));
                    event.extra = cursor.getString(cursor.getColumnIndex(Columns.COLUMN_EXTRA));
                    eventList.add(event);
                }
                cursor.close();
            }
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        } catch (Throwable t) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return eventList;
    }

    public final synchronized long insertEvent(RequestError event) {
        if (getWritableDatabase() == null) {
            return -1;
        }
        Cursor cursor = null;
        try {
            // The whole table is queried only to count its rows.
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null, null, null, null, null, null);
            // If the query yields a null cursor, the resulting exception is caught and the insert
            // below still runs.
            if (cursor.getCount() >= maxSize) {
                clearAll();
            }
        } catch (Exception e) {
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {

            }
        }
        // A null event makes event.requestId throw inside this try block, so the method returns
        // -1.
        try {
            ContentValues values = new ContentValues();
            values.put(Columns.COLUMN_ID, event.requestId);
            values.put(Columns.COLUMN_TYPE, event.status);
            values.put(Columns.COLUMN_DATA_1, event.adSourceName);
            values.put(Columns.COLUMN_DATA_2, event.message);
            values.put(Columns.COLUMN_DATA_3, event.detail);
            // The stored time comes from the event itself, not from the clock at insert time.
            values.put(Columns.COLUMN_TIME, event.timestamp);
            values.put(Columns.COLUMN_EXTRA, event.extra);
            return getWritableDatabase().insert(StringDecoder.decodeString(""), null, values);
        } catch (Exception e) {
            return -1;
        }
    }

    public static final class Columns {

        public static final String COLUMN_ID = StringDecoder.decodeString("");

        public static final String COLUMN_TYPE = StringDecoder.decodeString("");

        public static final String COLUMN_DATA_1 = StringDecoder.decodeString("");

        public static final String COLUMN_DATA_2 = StringDecoder.decodeString("");

        public static final String COLUMN_DATA_3 = StringDecoder.decodeString("");

        public static final String COLUMN_TIME = StringDecoder.decodeString("");

        public static final String COLUMN_EXTRA = StringDecoder.decodeString("");

        public static final String COLUMN_EXTRA_2 = StringDecoder.decodeString("");

        public static final String COLUMN_EXTRA_3 = StringDecoder.decodeString("");

    }


}
