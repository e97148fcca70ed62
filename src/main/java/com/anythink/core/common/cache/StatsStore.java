/*
 * Stores and reads per-entry counters in a SQLite table through the BaseDao database handles,
 * using one lazily created shared instance. save writes one CacheSnapshot.Value row under its
 * name. It updates the row when a lookup by that name finds one and inserts otherwise. queryCounts
 * reads two single integers, and queryStats folds every matching row into one CacheSnapshot whose
 * totals add only the counters whose stored strings match the caller's. Most public methods lock
 * the instance, so reads and writes through them run one at a time; deleteByKey locks the same
 * monitor in its body.
 */
package com.anythink.core.common.cache;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.anythink.core.common.model.CacheSnapshot;

import java.util.concurrent.ConcurrentHashMap;

public class StatsStore extends BaseDao<CacheSnapshot> {
    private final String className = StatsStore.class.getName();

    /**
     * Volatile so that a thread reading the field outside the lock in getInstance sees a fully
     * constructed object, not a partly published one.
     */
    private static volatile StatsStore instance;

    private StatsStore(DbHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Double-checked lazy creation: the dbHelper argument is used only by the first call that
     * finds no instance; later calls return that instance whatever helper they pass.
     */
    public static StatsStore getInstance(DbHelper dbHelper) {
        if (instance == null) {
            synchronized (StatsStore.class) {
                if (instance == null) {
                    instance = new StatsStore(dbHelper);
                }
            }
        }
        return instance;
    }

    /**
     * Answers whether the query with the given string as its only selection argument yields at
     * least one row. A null cursor counts as not found, and each non-null cursor is closed before
     * returning.
     */
    private boolean exists(String str) {
        Cursor query = getReadableDb().query(
                StringDecoder.decodeString(""),
                new String[]{
                        StringDecoder.decodeString("")
                },
                StringDecoder.decodeString(""),
                new String[]{str},
                StringDecoder.decodeString(""),
                null,
                null
        );
        if (query != null && query.getCount() > 0) {
            query.close();
            return true;
        } else if (query != null) {
            query.close();
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns a two-slot array filled by two separate single-column queries. Slot 0 uses type and
     * str as selection arguments, and slot 1 uses type and str2. Each slot takes the first column
     * of the first row. A query with no rows or any failure leaves its slot at 0, so if only the
     * second query finds a row holding 7, the result is {0, 7}.
     */
    public final synchronized int[] queryCounts(int type, String str, String str2) {
        Cursor value = null;
        int[] counts = new int[2];
        try {
            value = getReadableDb().query(
                    StringDecoder.decodeString(""),
                    new String[]{
                            StringDecoder.decodeString("")
                    },
                    StringDecoder.decodeString(""),
                    new String[]{String.valueOf(type), str},
                    null,
                    null,
                    null
            );
            if (value != null && value.getCount() > 0) {
                // Only the first row is read; further matching rows do not add to the count.
                value.moveToNext();
                counts[0] = value.getInt(0);
            }
            if (value != null && value.getCount() > 0) {
                value.close();
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
            // An OutOfMemoryError is swallowed after asking for garbage collection, so the method
            // still goes on to the second query.
            System.gc();
        } catch (Throwable th) {
        } finally {
            if (value != null) {
                value.close();
            }
        }
        // The second query runs in its own try block, so a failure in the first still lets slot 1
        // be filled.
        try {
            value = getReadableDb().query(
                    StringDecoder.decodeString(""),
                    new String[]{
                            StringDecoder.decodeString("")
                    },
                    StringDecoder.decodeString(""),
                    new String[]{String.valueOf(type), str2},
                    null,
                    null,
                    null
            );
            if (value != null && value.getCount() > 0) {
                value.moveToNext();
                counts[1] = value.getInt(0);
            }
            if (value != null && value.getCount() > 0) {
                value.close();
            }
        } catch (Exception e3) {
        } catch (OutOfMemoryError e4) {
            System.gc();
        } catch (Throwable th2) {
        } finally {
            if (value != null) {
                value.close();
            }
        }
        return counts;
    }

    /**
     * Folds every row matching type and str into one CacheSnapshot, or returns null when nothing
     * matches or anything fails. The totals cross over: snapshot.index sums each Value.count, and
     * snapshot.count sums each Value.index. For example, take a row whose value equals str2 with
     * count 3 and whose extra equals str with index 2, plus a row matching neither with count 5.
     * That gives snapshot.index 3 and snapshot.count 2.
     */
    public final synchronized CacheSnapshot queryStats(String type, String str, String str2) {
        Cursor query = null;
        CacheSnapshot valueData = null;
        try {
            query = getReadableDb().query(StringDecoder.decodeString(""), null,
                    StringDecoder.decodeString(""), new String[]{
                            type,
                            str
                    }, null, null, null);
            if (query != null && query.getCount() > 0) {
                valueData = new CacheSnapshot();
                valueData.entries = new ConcurrentHashMap<>();
                while (query.moveToNext()) {
                    // type and key are overwritten on every row, so the snapshot keeps those of
                    // the last row read.
                    valueData.type = query.getInt(query.getColumnIndex(StringDecoder.decodeString("")));
                    valueData.key = query.getString(query.getColumnIndex(StringDecoder.decodeString("")));
                    CacheSnapshot.Value value = new CacheSnapshot.Value();
                    value.name = query.getString(query.getColumnIndex(StringDecoder.decodeString("")));
                    value.value = query.getString(query.getColumnIndex(StringDecoder.decodeString("")));
                    value.extra = query.getString(query.getColumnIndex(StringDecoder.decodeString("")));
                    // A row's stored count is kept only when its value equals str2.
                    // TextUtils.equals treats two nulls as equal, so a null value with a null str2
                    // also keeps it. Otherwise the count is zeroed before it is added to the
                    // total.
                    if (!TextUtils.equals(value.value, str2)) {
                        value.count = 0;
                    } else {
                        value.count = query.getInt(query.getColumnIndex(StringDecoder.decodeString("")));
                    }
                    valueData.index = valueData.index + value.count;
                    // The same gating applies to index, but it compares extra against str, the
                    // same string used as a selection argument.
                    if (!TextUtils.equals(value.extra, str)) {
                        value.index = 0;
                    } else {
                        value.index = query.getInt(query.getColumnIndex(StringDecoder.decodeString("")));
                    }
                    valueData.count = valueData.count + value.index;
                    value.timestamp = query.getLong(query.getColumnIndex(StringDecoder.decodeString("")));
                    // The snapshot timestamp ends up as the largest row timestamp; the initial
                    // value of 0 only holds if no row is larger.
                    if (value.timestamp >= valueData.timestamp) {
                        valueData.timestamp = value.timestamp;
                    }
                    // Entries are keyed by name, so a later row with the same name replaces the
                    // earlier map entry. Both rows' counters have already been added to the
                    // totals.
                    valueData.entries.put(value.name, value);
                }
            }
            query.close();
            return valueData;
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e2) {
        } catch (Throwable th) {
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return null;
    }

    /**
     * Returns -1 when no writable database is available, when value is null, or when any exception
     * occurs. Otherwise it returns the update's affected-row count or the insert's row id, which
     * SQLiteDatabase itself sets to -1 on failure. level and str are stored alongside the Value
     * fields.
     */
    public final synchronized long save(int level, String str, CacheSnapshot.Value value) {
        if (getWritableDb() == null || value == null) {
            return -1L;
        }
        try {
            boolean found;
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decodeString(""), level);
            contentValues.put(StringDecoder.decodeString(""), str);
            contentValues.put(StringDecoder.decodeString(""), value.name);
            contentValues.put(StringDecoder.decodeString(""), value.value);
            contentValues.put(StringDecoder.decodeString(""), value.count);
            contentValues.put(StringDecoder.decodeString(""), value.extra);
            contentValues.put(StringDecoder.decodeString(""), value.index);
            contentValues.put(StringDecoder.decodeString(""), value.timestamp);
            String str2 = value.name;
            // The existence lookup by value.name runs on the readable handle before the write.
            // Only the instance lock keeps the check and the write together against other callers
            // of this store.
            Cursor query = getReadableDb().query(
                    StringDecoder.decodeString(""),
                    new String[]{
                            StringDecoder.decodeString("")
                    },
                    StringDecoder.decodeString(""),
                    new String[]{str2},
                    StringDecoder.decodeString(""),
                    null,
                    null
            );
            if (query == null || query.getCount() <= 0) {
                if (query != null) {
                    query.close();
                }
                found = false;
            } else {
                query.close();
                found = true;
            }
            if (found) {
                String whereClause = StringDecoder.decodeString("");
                // The update's int row count is widened to long, so callers cannot tell it from an
                // insert row id by type alone.
                return getWritableDb().update(StringDecoder.decodeString(""), contentValues, whereClause, new String[]{value.name});
            }
            return getWritableDb().insert(StringDecoder.decodeString(""), null, contentValues);
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * Applies the same row folding and crossed totals as queryStats, but to a cursor the caller
     * supplies. It leaves that cursor open and returns null for a null or empty cursor.
     */
    private static CacheSnapshot readSnapshot(Cursor cursor, String str, String str2) {
        if (cursor == null || cursor.getCount() <= 0) {
            return null;
        }
        CacheSnapshot valueData = new CacheSnapshot();
        valueData.entries = new ConcurrentHashMap<>();
        while (cursor.moveToNext()) {
            valueData.type = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("")));
            valueData.key = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
            CacheSnapshot.Value value = new CacheSnapshot.Value();
            value.name = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
            value.value = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
            value.extra = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
            if (!TextUtils.equals(value.value, str2)) {
                value.count = 0;
            } else {
                value.count = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("")));
            }
            valueData.index = valueData.index + value.count;
            if (!TextUtils.equals(value.extra, str)) {
                value.index = 0;
            } else {
                value.index = cursor.getInt(cursor.getColumnIndex(StringDecoder.decodeString("")));
            }
            valueData.count = valueData.count + value.index;
            value.timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decodeString("")));
            if (value.timestamp >= valueData.timestamp) {
                valueData.timestamp = value.timestamp;
            }
            valueData.entries.put(value.name, value);
        }
        return valueData;
    }

    /**
     * Locks the same monitor as the synchronized methods. It builds the where clause by placing
     * str between two decoded pieces, passes no selection arguments, and returns quietly when no
     * writable database exists or the delete throws.
     */
    public final void deleteByKey(String str) {
        synchronized (this) {
            try {
                String whereClause = new StringBuilder(StringDecoder.decodeString("")).append(str).append(StringDecoder.decodeString("")).toString();
                if (getWritableDb() == null) {
                    return;
                }
                getWritableDb().delete(StringDecoder.decodeString(""),
                        whereClause, null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Column-name constants, each computed once at class initialization by StringDecoder.
     */
    public static final class Columns {
        public static final String columnA = StringDecoder.decodeString("");

        public static final String columnB = StringDecoder.decodeString("");
        public static final String columnC = StringDecoder.decodeString("");
        public static final String columnD = StringDecoder.decodeString("");
        public static final String columnE = StringDecoder.decodeString("");
        public static final String columnF = StringDecoder.decodeString("");
        public static final String columnG = StringDecoder.decodeString("");
        public static final String columnH = StringDecoder.decodeString("");
        public static final String columnI = StringDecoder.decodeString("");
        public static final String columnJ = StringDecoder.decodeString("");
    }
}
