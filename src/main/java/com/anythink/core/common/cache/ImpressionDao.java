/*
 * Keeps show counts, click counts and a last-time value in an SQLite table, with rows looked up by
 * a placement number and a unit id, through a lazily created singleton over BaseDao's databases.
 * insertIfAbsent adds a row when none matches an id, placement and id triple, and seeds its
 * counters from any record already stored for that placement and unit id. incrementCounts and
 * updateTimestamp read, modify and write: loadRecord reads the row into a FrequencyRecord, the
 * record is changed in memory, and updateRecord writes it back, all under the instance lock.
 * loadActive and loadByKeys return records for a placement and pass the current time as a query
 * argument. loadByKeys also binds each given key.
 */
package com.anythink.core.common.cache;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.model.FrequencyRecord;

import java.util.ArrayList;
import java.util.List;

public class ImpressionDao extends BaseDao<FrequencyRecord> {

    private final String TAG = ImpressionDao.class.getName();

    private static ImpressionDao instance;

    /**
     * Creates the instance once using double-checked locking, so only the first helper passed in
     * is kept.
     */
    public static ImpressionDao getInstance(DbHelper helper) {
        if (instance == null) {
            synchronized (ImpressionDao.class) {
                if (instance == null) {
                    instance = new ImpressionDao(helper);
                }
            }
        }
        return instance;
    }

    private ImpressionDao(DbHelper helper) {
        super(helper);
    }

    /**
     * Appends one leading piece, then length-1 copies of a second piece, into a builder sized
     * length*2-1. For length 3 that is the first piece once and the second piece twice. A length
     * of zero or less throws a RuntimeException.
     */
    private static String buildPlaceholders(int length) {
        if (length <= 0) {
            throw new RuntimeException(StringDecoder.decodeString(""));
        }
        StringBuilder placeholders = new StringBuilder(length * 2 - 1);
        placeholders.append(StringDecoder.decodeString(""));
        for (int i = 1; i < length; i++) {
            placeholders.append(StringDecoder.decodeString(""));
        }
        return placeholders.toString();
    }

    public static final class ImpressionColumns {
        public static final String TABLE_NAME = StringDecoder.decodeString("");
        public static final String COLUMN_UNIT_ID = StringDecoder.decodeString("");
        public static final String COLUMN_PLACEMENT = StringDecoder.decodeString("");
        public static final String COLUMN_SHOW_COUNT = StringDecoder.decodeString("");
        public static final String COLUMN_CLICK_COUNT = StringDecoder.decodeString("");
        public static final String COLUMN_LAST_TIME = StringDecoder.decodeString("");
        public static final String COLUMN_EXTRA = StringDecoder.decodeString("");
        public static final String COLUMN_UPDATE_TIME = StringDecoder.decodeString("");
    }

    /**
     * The check and the insert run under one lock, so repeated calls on this instance with the
     * same triple add at most one row. exists does not catch query errors, so a failed query
     * reaches the caller.
     */
    public final synchronized void insertIfAbsent(String id, int placement, String id2) {
        final boolean exists = exists(id, placement, id2);
        if (!exists) insert2(id, placement, id2);
    }

    /**
     * Matches all three values, with placement bound as its decimal string. The cursor is closed
     * on both return paths.
     */
    private boolean exists(String id, int placement, String id2) {
        Cursor cursor = getReadableDb().query(
                StringDecoder.decodeString(""), null,
                StringDecoder.decodeString(""),
                new String[]{id, String.valueOf(placement), id2},
                null,
                null,
                null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * The new row copies its counters from loadRecord for the same placement and id2, so it starts
     * with the same shows, clicks and last time as an existing match. Without a match it writes
     * the fixed starting values below. Returns the row id, or -1 on failure.
     */
    private synchronized long insert2(String id, int placement, String id2) {
        if (getWritableDb() == null) return -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put(StringDecoder.decodeString(""), id);
            cv.put(StringDecoder.decodeString(""), placement);
            cv.put(StringDecoder.decodeString(""), id2);
            FrequencyRecord record = loadRecord(placement, id2);
            if (record != null) {
                cv.put(StringDecoder.decodeString(""), record.getShowCount());
                cv.put(StringDecoder.decodeString(""), record.getClickCount());
                cv.put(StringDecoder.decodeString(""), record.getLastTime());
            } else {
                cv.put(StringDecoder.decodeString(""), -0);
                cv.put(StringDecoder.decodeString(""), -0);
                cv.put(StringDecoder.decodeString(""), -1);
            }
            return getWritableDb().insert(StringDecoder.decodeString(""), null, cv);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Adds the offsets to the stored counts, so negative offsets lower them and int addition can
     * wrap. For example, offsets 1 and 0 turn 4 shows and 2 clicks into 5 and 2. Nothing is
     * written when no row exists, so the row has to be created first, for example by
     * insertIfAbsent.
     */
    public final synchronized void incrementCounts(int placement, String id, int offsetShow, int offsetClick) {
        FrequencyRecord record = loadRecord(placement, id);
        if (record != null) {
            record.setShowCount(record.getShowCount() + offsetShow);
            record.setClickCount(record.getClickCount() + offsetClick);
            updateRecord(record);
        }
    }

    /**
     * Replaces the stored last time with offsetTime instead of adding to it. If no record exists,
     * the table is left unchanged.
     */
    public final synchronized void updateTimestamp(int placement, String id, long offsetTime) {
        FrequencyRecord record = loadRecord(placement, id);
        if (record != null) {
            record.setLastTime(offsetTime);
            updateRecord(record);
        }
    }

    /**
     * Writes back placement, unit id and all counters, with placement and unit id as the where
     * arguments, so every row sharing that pair gets the same values. Returns the number of rows
     * updated, 0 when none match, and -1 when the database or record is missing or the update
     * throws.
     */
    private synchronized long updateRecord(FrequencyRecord record) {
        if (getWritableDb() == null || record == null) return -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put(StringDecoder.decodeString(""), record.getPlacement());
            cv.put(StringDecoder.decodeString(""), record.getUnitId());
            cv.put(StringDecoder.decodeString(""), record.getShowCount());
            cv.put(StringDecoder.decodeString(""), record.getClickCount());
            cv.put(StringDecoder.decodeString(""), record.getLastTime());
            String whereClause = StringDecoder.decodeString("");
            final int i = getWritableDb().update(StringDecoder.decodeString(""),
                    cv,
                    whereClause,
                    new String[]{String.valueOf(record.getPlacement()), record.getUnitId()});
            return i;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * When several rows match, only the first is read. The record takes its placement and unit id
     * from the arguments, not from the row. Any failure, including OutOfMemoryError after a
     * collection request, returns null, which the callers treat as no record.
     */
    private synchronized FrequencyRecord loadRecord(int placement, String unitId) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(
                    StringDecoder.decodeString(""), null,
                    StringDecoder.decodeString(""),
                    new String[]{String.valueOf(placement), unitId},
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                FrequencyRecord record = new FrequencyRecord(placement, unitId);
                record.setShowCount(cursor.getInt(cursor.getColumnIndex(
                        StringDecoder.decodeString(""))));
                record.setClickCount(cursor.getInt(cursor.getColumnIndex(
                        StringDecoder.decodeString(""))));
                record.setLastTime(cursor.getLong(cursor.getColumnIndex(
                        StringDecoder.decodeString(""))));
                return record;
            }
        } catch (final Exception ignored) {
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
            } finally {
            }
        } catch (Throwable throwable) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Binds the placement and the current time in milliseconds as the two query arguments. No
     * order is requested. After an error the list holds only the rows read so far, and it is never
     * null.
     */
    public final synchronized List<FrequencyRecord> loadActive(int placement) {
        Cursor cursor = null;
        List<FrequencyRecord> list = new ArrayList<>();
        try {
            cursor = getReadableDb().query(
                    StringDecoder.decodeString(""), null,
                    StringDecoder.decodeString(""),
                    new String[]{String.valueOf(placement), String.valueOf(System.currentTimeMillis())},
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    final String unitId = cursor.getString(cursor.getColumnIndex(
                            StringDecoder.decodeString("")));
                    FrequencyRecord record = new FrequencyRecord(placement, unitId);
                    record.setShowCount(cursor.getInt(cursor.getColumnIndex(
                            StringDecoder.decodeString(""))));
                    record.setClickCount(cursor.getInt(cursor.getColumnIndex(
                            StringDecoder.decodeString(""))));
                    record.setLastTime(cursor.getLong(cursor.getColumnIndex(
                            StringDecoder.decodeString(""))));
                    list.add(record);
                }
            }
        } catch (final Exception ignored) {
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
            } finally {
            }
        } catch (Throwable throwable) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same lookup as loadRecord, but it reports only whether a row exists, and query errors are
     * not caught.
     */
    private boolean hasRecord(int placement, String unitId) {
        Cursor cursor = getReadableDb().query(
                StringDecoder.decodeString(""), null,
                StringDecoder.decodeString(""),
                new String[]{String.valueOf(placement), unitId},
                null,
                null,
                null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * A null key list throws NullPointerException at keys.size(). The argument array puts the keys
     * first, then placement and the current time, so keys [a, b] with placement 7 give [a, b, "7",
     * now]. The selection is built with one placeholder piece per key, matching that layout.
     */
    public final synchronized List<FrequencyRecord> loadByKeys(List<String> keys, int placement) {
        Cursor cursor;
        List<FrequencyRecord> list = new ArrayList<>();
        StringDecoder.decodeString("");
        // Throws before the query when the key list is empty
        buildPlaceholders(keys.size());
        StringDecoder.decodeString("");
        cursor = null;
        try {
            String[] argv = new String[keys.size() + 2];
            // The array is longer than the list, so toArray fills the leading slots and sets the
            // slot just after the last key to null. The next line then overwrites that slot.
            keys.toArray(argv);
            argv[argv.length - 2] = String.valueOf(placement);
            argv[argv.length - 1] = String.valueOf(System.currentTimeMillis());
            cursor = getReadableDb().query(StringDecoder.decodeString(""),
                    null,
                    StringDecoder.decodeString("")
                            + buildPlaceholders(keys.size())
                            + StringDecoder.decodeString(""),
                    argv, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    final String unitId = cursor.getString(cursor.getColumnIndex(
                            StringDecoder.decodeString("")));

                    // Each record takes the requested placement and the unit id read from its row.
                    FrequencyRecord record = new FrequencyRecord(placement, unitId);
                    record.setShowCount(cursor.getInt(cursor.getColumnIndex(
                            StringDecoder.decodeString(""))));
                    record.setClickCount(cursor.getInt(cursor.getColumnIndex(
                            StringDecoder.decodeString(""))));
                    record.setLastTime(cursor.getLong(cursor.getColumnIndex(
                            StringDecoder.decodeString(""))));
                    list.add(record);
                }
            }
        } catch (final Exception ignored) {
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
            } finally {
            }
        } catch (Throwable th) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
