/*
 * Keeps event records keyed by app id and placement id in a SQLite table reached through BaseDao.
 * One shared instance is created lazily by getInstance. insert first asks exists whether the pair
 * already has a row, and writes a new row with a millisecond timestamp only when it does not.
 * queryLatest reads a bounded number of rows and turns them into records through readEntries. The
 * instance methods are synchronized on the instance, so their reads and writes do not interleave.
 */
package com.anythink.core.common.cache;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.entity.AdResponse2;
import com.anythink.core.common.entity.EventRecord;

import java.util.ArrayList;
import java.util.List;

public class EventCacheDao extends BaseDao<EventRecord> {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile EventCacheDao instance;

    private EventCacheDao(DbHelper dbHelper) {
        super(dbHelper);
    }

    private final String className = EventCacheDao.class.getName();

    /**
     * Double-checked locking: only the call that creates the instance uses its dbHelper, and
     * arguments passed on later calls are ignored.
     */
    public static EventCacheDao getInstance(DbHelper dbHelper) {
        if (instance == null) {
            synchronized (EventCacheDao.class) {
                if (instance == null) {
                    instance = new EventCacheDao(dbHelper);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the new row id, or -1 when the database is unavailable, the app/placement pair
     * already has a row, or the write throws. Because the method is synchronized, no other call on
     * this instance can slip a row in between the exists check and the insert.
     */
    public final synchronized long insert(EventRecord record) {
        if (getWritableDatabase() == null) {
            return -1;
        }

        if (!exists(record.getAppId(), record.getPlacementId())) {
            try {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decodeString(""), record.getAppId());
                values.put(StringDecoder.decodeString(""), record.getPlacementId());
                values.put(StringDecoder.decodeString(""), record.getUnitId());
                // Stored in milliseconds since the epoch.
                long time = System.currentTimeMillis();
                values.put(StringDecoder.decodeString(""), time);

                // results are discarded
                StringDecoder.decodeString("");
                record.getAppId();
                StringDecoder.decodeString("");
                record.getPlacementId();
                StringDecoder.decodeString("");
                record.getUnitId();
                // SQLiteDatabase.insert itself also returns -1 when the row cannot be written.
                return getWritableDatabase().insert(StringDecoder.decodeString(""), null, values);
            } catch (Exception e) {
                return -1;
            }
        } else {
            // results are discarded
            StringDecoder.decodeString("");
            record.getAppId();
            StringDecoder.decodeString("");
            record.getPlacementId();
            StringDecoder.decodeString("");
            record.getUnitId();
        }
        return -1;
    }

    final
    public static class EventColumns {
        public static final String KEY_APP_ID = StringDecoder.decodeString("");
        public static final String KEY_PLACEMENT_ID = StringDecoder.decodeString("");
        public static final String KEY_UNIT_ID = StringDecoder.decodeString("");
        public static final String KEY_TIME = StringDecoder.decodeString("");
        public static final String KEY_FORMAT = StringDecoder.decodeString("");
        public static final String KEY_TABLE = StringDecoder.decodeString("");
    }

    /**
     * True only when the query returns at least one row. Any failure, including OutOfMemoryError
     * after a garbage collection request, is reported as false, so insert then goes on to write.
     */
    private synchronized boolean exists(String appId, String placementId) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null,
                    StringDecoder.decodeString(""),
                    new String[]{appId, placementId}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        } catch (OutOfMemoryError oom) {
            try {
                System.gc();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return false;
        } catch (Throwable t) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }

        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * A limit of zero or less returns an empty list without touching the database. Otherwise the
     * limit is passed as the LIMIT text, so 5 becomes "5" and at most five rows come back. Rows
     * are added only after readEntries finishes, so a swallowed failure returns an empty list.
     */
    public final synchronized List<AdResponse2> queryLatest(int limit) {
        ArrayList result = new ArrayList<>();
        if (limit <= 0) return result;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null, null,
                    null, null, null, StringDecoder.decodeString(""), String.valueOf(limit));

            List<EventRecord> records = readEntries(cursor);
            cursor.close();
            // results are discarded
            StringDecoder.decodeString("");
            records.size();
            result.addAll(records);
        } catch (Exception e) {
        } catch (OutOfMemoryError oom) {
            // The cursor is closed and the throwable rethrown only if System.gc itself throws.
            // Otherwise control falls through to the close and return below.
            try {
                System.gc();
            } catch (Throwable t) {
                if (cursor != null) {
                    cursor.close();
                }
                throw t;
            }
        } catch (Throwable t) {
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }


    /**
     * Walks forward from the cursor's starting position with moveToNext. A null or empty cursor
     * yields an empty list, and any throwable stops the loop and keeps the rows already read. The
     * cursor is left open for the caller to close.
     */
    private synchronized List<EventRecord> readEntries(Cursor cursor) {
        ArrayList<EventRecord> list = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    EventRecord record = new EventRecord();
                    record.setAppId(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString(""))));
                    record.setPlacementId(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString(""))));
                    record.setUnitId(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString(""))));
                    list.add(record);
                }
            } catch (Throwable e) {

            }
        }
        return list;
    }
}
