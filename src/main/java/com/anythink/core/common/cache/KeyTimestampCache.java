/*
 * Records each key together with the time it was last written, in a SQLite table behind one shared
 * instance. upsertKey asks exists whether the key is present, then either updates that row's time
 * or inserts a new row. trimRecords reads up to maxSize rows in the query's order and, when that
 * many come back, takes a time from the last one and passes it to a delete. getAllRecords maps
 * every row into a TimestampedKey. The public methods and exists are synchronized on the instance,
 * so the existence check and the write that follows it share one lock.
 */
package com.anythink.core.common.cache;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.model.TimestampedKey;

import java.util.ArrayList;
import java.util.List;

public class KeyTimestampCache extends BaseDao<TimestampedKey> {
    private static final String TAG = "com.anythink.core.common.c.h";
    /**
     * Also used as the query limit in trimRecords, so trimming is only considered once this many
     * rows exist.
     */
    private int maxSize = 500; //最大保留条数
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile KeyTimestampCache instance;

    /**
     * upsertKey writes COLUMN_KEY and COLUMN_TIME, and getAllRecords reads them back by name.
     */
    public static final class Columns {
        public static final String COLUMN_KEY = StringDecoder.decodeString("");

        public static final String COLUMN_TIME = StringDecoder.decodeString("");

        public static final String COLUMN_EXTRA_1 = StringDecoder.decodeString("");

        public static final String COLUMN_EXTRA_2 = StringDecoder.decodeString("");

    }

    private KeyTimestampCache(DbHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Only the DbHelper from the first call is used; later arguments are ignored.
     */
    public static KeyTimestampCache getInstance(DbHelper dbHelper) {
        if (instance == null) {
            synchronized (KeyTimestampCache.class) {
                if (instance == null) {
                    instance = new KeyTimestampCache(dbHelper);
                }
            }
        }
        return instance;
    }

    /**
     * 指定id是否存在
     *
     * @param key 标识
     * @return 存在返回true, 不存在返回false
     */
    private synchronized boolean exists(String key) {
        // A null key counts as absent, so upsertKey with a null key takes the insert path.
        if (key == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            // Only the key column is projected, because just the row count decides the answer.
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), new String[]{Columns.COLUMN_KEY},
                    StringDecoder.decodeString(""), new String[]{key}
                    , null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * 数据条数达到上限时删除多余的数据
     */
    public final synchronized void trimRecords() {
        // -1 marks that no time was read, which blocks the delete below.
        long time = -1;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null, null, null, null, null
                    , StringDecoder.decodeString(""), String.valueOf(maxSize));
            // Because the query is limited to maxSize, a count equal to 500 means the table holds
            // at least 500 rows. With 499 rows nothing is trimmed.
            if (cursor != null && cursor.getCount() >= maxSize) {
                cursor.moveToLast();
                // The row at the end of the limited result supplies the time value that is bound
                // into the delete.
                time = cursor.getLong(cursor.getColumnIndex(StringDecoder.decodeString("")));
                cursor.close();
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (time > 0) {
            try {
                // A failed delete is ignored, and the table keeps its rows until the next call.
                getWritableDatabase().delete(StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                        new String[]{String.valueOf(time)});
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Returns null, never an empty list, both when the table is empty and when reading fails, so
     * callers must check for null.
     */
    public final synchronized List<TimestampedKey> getAllRecords() {
        List<TimestampedKey> records = null;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null, null, null, null, null,
                    null, null);
            if (cursor != null && cursor.getCount() > 0) {
                records = new ArrayList<>();
                while (cursor.moveToNext()) {
                    TimestampedKey h = new TimestampedKey();
                    String key = cursor.getString(cursor.getColumnIndex(Columns.COLUMN_KEY));
                    long time = cursor.getLong(cursor.getColumnIndex(Columns.COLUMN_TIME));
                    h.setKey(key);
                    h.setTime(time);
                    records.add(h);
                }
                cursor.close();
            }
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        } catch (Throwable e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * The stored time is always the current time, whatever state the row was in. The method
     * returns the updated row count or the new row id, and -1 when there is no writable database
     * or on an exception.
     */
    public final synchronized long upsertKey(String key) {
        if (getWritableDatabase() == null) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(Columns.COLUMN_KEY, key);
            values.put(Columns.COLUMN_TIME, System.currentTimeMillis());
            if (exists(key)) {
                String whereClause = StringDecoder.decodeString("");
                return getWritableDatabase().update(StringDecoder.decodeString(""), values, whereClause, new String[]{key});
            } else {
                return getWritableDatabase().insert(StringDecoder.decodeString(""), null, values);
            }
        } catch (Exception e) {
        }

        return -1;
    }


}
