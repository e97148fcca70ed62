/*
 * Stores CacheKey entries in one SQLite table through a lazily created singleton that uses
 * BaseDao's readable and writable databases. save updates the row whose key matches the entry's
 * suffix when one exists and inserts a new row otherwise, and deleteEntry removes the row for a
 * suffix. loadAll reads every row and returns the entries whose end time is still ahead, as both a
 * list and a map keyed by suffix, and it deletes the expired rows from the table. Every public
 * instance method is synchronized on the singleton, so these writes and reads never interleave.
 */
package com.anythink.core.common.cache;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.model.CacheKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheInfoDao extends BaseDao<CacheInfoDao> {
    private static final String TAG = "com.anythink.core.common.c.i";
    private static CacheInfoDao instance;

    /**
     * Creates the instance once using double-checked locking, so only the helper passed on the
     * first call is kept.
     */
    public static CacheInfoDao getInstance(DbHelper helper) {
        if (instance == null) {
            synchronized (CacheInfoDao.class) {
                if (instance == null) {
                    instance = new CacheInfoDao(helper);
                }
            }
        }
        return instance;
    }

    private CacheInfoDao(DbHelper helper) {
        super(helper);
    }

    /**
     * Passes a null where clause, so every row is removed. Without a writable database the method
     * does nothing, and it ignores any exception.
     */
    private synchronized void clearAll() {
        try {
            if (getWritableDb() == null) return;
            getWritableDb().delete(StringDecoder.decodeString(""), null, null);
        } catch (Exception ignored) {
        }
    }

    public static final class CacheColumns {
        public static final String TABLE_NAME = StringDecoder.decodeString("");
        public static final String COLUMN_KEY = StringDecoder.decodeString("");
        public static final String COLUMN_COUNT = StringDecoder.decodeString("");
        public static final String COLUMN_CONTENT = StringDecoder.decodeString("");
        public static final String COLUMN_SIZE = StringDecoder.decodeString("");
        public static final String COLUMN_EXPIRE_TIME = StringDecoder.decodeString("");
        public static final String COLUMN_PRIORITY = StringDecoder.decodeString("");
        public static final String COLUMN_EXTRA = StringDecoder.decodeString("");
        public static final String COLUMN_UPDATE_TIME = StringDecoder.decodeString("");
    }

    /**
     * Result of loadAll: the same unexpired entries, kept in query order in a synchronized list
     * and by suffix in a ConcurrentHashMap.
     */
    public static final class CacheSnapshot {
        public List<CacheKey> items;
        public Map<String, CacheKey> itemMap;
    }

    /**
     * Returns the new row id after an insert, or the count of updated rows after an update. It
     * returns -1 when the database or key is missing or when the write throws.
     */
    public final synchronized long save(CacheKey key) {
        if (getWritableDb() == null || key == null) return -1;
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decodeString(""), key.suffix);
            values.put(StringDecoder.decodeString(""), key.kind);
            values.put(StringDecoder.decodeString(""), key.prefix);
            values.put(StringDecoder.decodeString(""), key.label);
            values.put(StringDecoder.decodeString(""), key.startTime);
            values.put(StringDecoder.decodeString(""), key.endTime);
            values.put(StringDecoder.decodeString(""), key.count);
            // The existence check and the write run under the same lock, so no other call on this
            // instance can add that suffix in between.
            if (exists(key.suffix)) {
                String whereClause = StringDecoder.decodeString("");
                return getWritableDb().update(StringDecoder.decodeString(""), values, whereClause, new String[]{key.suffix});
            } else return getWritableDb().insert(StringDecoder.decodeString(""), null, values);
        } catch (final Exception e) {
            return -1;
        }
    }

    /**
     * True only when the query returns at least one row. A failed query counts as absent, which
     * makes save insert.
     */
    private boolean exists(String key) {

        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(StringDecoder.decodeString(""), new String[]{StringDecoder.decodeString("")},
                    StringDecoder.decodeString(""),
                    new String[]{key}, StringDecoder.decodeString(""), null, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Throwable th) {

        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }

    /**
     * Returns the number of rows removed for the key's suffix, or -1 on a missing database, a null
     * key or an error.
     */
    public final synchronized int deleteEntry(CacheKey key) {
        if (getWritableDb() == null || key == null) return -1;
        try {
            return getWritableDb().delete(StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                    new String[]{key.suffix});
        } catch (Throwable th) {
            return -1;
        }
    }

    /**
     * Always returns a snapshot. After a failure it holds only the rows read before the error.
     */
    public final synchronized CacheSnapshot loadAll() {
        Cursor cursor = null;
        CacheSnapshot snapshot = new CacheSnapshot();

        List<CacheKey> items = Collections.synchronizedList(new ArrayList<CacheKey>(8));
        Map<String, CacheKey> itemMap = new ConcurrentHashMap<String, CacheKey>(8);
        snapshot.items = items;
        snapshot.itemMap = itemMap;
        try {
            cursor = getReadableDb().query(StringDecoder.decodeString(""), null, null, null, null, null, StringDecoder.decodeString(""));
            List<CacheKey> outExpires = null;
            if (cursor != null && cursor.getCount() > 0) {
                CacheKey key;
                outExpires = new ArrayList<CacheKey>(4);
                while (cursor.moveToNext()) {
                    key = new CacheKey();
                    key.suffix = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    key.kind = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    key.prefix = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    key.label = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    key.startTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    key.endTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    key.count = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("")));
                    // The time is read for each row, and a row stays only while now is strictly
                    // below endTime. With endTime 1000, now 999 keeps the entry and now 1000 drops
                    // it.
                    long now = System.currentTimeMillis();
                    if (now < key.endTime) {
                        items.add(key);
                        itemMap.put(key.suffix, key);
                    } else outExpires.add(key);
                }
            }
            // The read cursor is closed before the deletes start. The finally block may close it a
            // second time.
            if (cursor != null) cursor.close();
            // Entries past their end time are removed from the table
            if (outExpires != null && outExpires.size() > 0) for (CacheKey item : outExpires) {
                StringDecoder.decodeString("");
                item.buildKey();
                // deleteEntry takes this instance's monitor again, which is allowed because the
                // current thread already holds it.
                deleteEntry(item);
            }
        } catch (Exception ignored) {
        } catch (OutOfMemoryError out) {
            // On OutOfMemoryError the method asks for a garbage collection and still returns the
            // partly filled snapshot.
            try {
                System.gc();
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Throwable th) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return snapshot;
    }
}
