/*
 * Keeps count records keyed by an id and a scope in an Android SQLite table, behind one shared
 * instance built on BaseDao. upsertRecord adds a row with a hit count of zero, but only when
 * findRecord finds no row for that id and scope. insertRecord works only on a pair that findRecord
 * already finds, and writes it back with the stored hit count plus one. findRecord and getRecords
 * both turn cursor rows into FrequencyRecord objects through readRecords, and deleteExpired
 * removes rows using a cutoff one day before now. Each lookup and the write that depends on it run
 * inside one synchronized method, so they share the instance lock.
 */
package com.anythink.core.common.cache;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.entity.AdResponse2;
import com.anythink.core.common.entity.FrequencyRecord;

import java.util.ArrayList;
import java.util.List;

public class FrequencyCapCache extends BaseDao<FrequencyRecord> {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile FrequencyCapCache instance;

    private final String TAG = FrequencyCapCache.class.getName();

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int before it is widened to long.
     */
    private final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    private FrequencyCapCache(DbHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Only the DbHelper from the first call is used; helpers passed in later calls are ignored
     * once the instance exists.
     */
    public static FrequencyCapCache getInstance(DbHelper dbHelper) {
        if (instance == null) {
            synchronized (FrequencyCapCache.class) {
                if (instance == null) {
                    instance = new FrequencyCapCache(dbHelper);
                }
            }
        }
        return instance;
    }

    /**
     * These names are used both as ContentValues keys when writing and as getColumnIndex lookups
     * in readRecords, so they must match the table's schema.
     */
    public static final class Columns {
        public static final String KEY_ID = StringDecoder.decodeString("");

        public static final String KEY_SCOPE = StringDecoder.decodeString("");

        public static final String COLUMN_COUNT = StringDecoder.decodeString("");

        public static final String COLUMN_HIT_COUNT = StringDecoder.decodeString("");

        public static final String COLUMN_CREATED_TIME = StringDecoder.decodeString("");

        public static final String COLUMN_UPDATED_TIME = StringDecoder.decodeString("");

        public static final String COLUMN_EXTRA_1 = StringDecoder.decodeString("");

        public static final String COLUMN_EXTRA_2 = StringDecoder.decodeString("");

    }

    /**
     * Returns the number of updated rows. It returns -1 when there is no writable database, when
     * record.c() is not positive, when no row exists yet for the id and scope, or when the update
     * throws.
     */
    public final synchronized long insertRecord(FrequencyRecord record) {
        if (getWritableDatabase() == null) {
            return -1;
        }
        // A count of zero or less skips the lookup and the write.
        if (record.c() > 0) {
            FrequencyRecord old = findRecord(record.a(), record.b());
            if (old != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put(Columns.KEY_ID, record.a());
                    values.put(Columns.KEY_SCOPE, record.b());
                    values.put(Columns.COLUMN_COUNT, record.c());
                    // The hit count comes from the stored row, not from the argument: a stored 2
                    // is written back as 3.
                    values.put(Columns.COLUMN_HIT_COUNT, old.d() + 1);
                    // The created time is reset to now on every update, and the updated-time
                    // column is not set here.
                    values.put(Columns.COLUMN_CREATED_TIME, System.currentTimeMillis());
                    // 以下调用的结果未被使用
                    StringDecoder.decodeString("");
                    record.a();
                    StringDecoder.decodeString("");
                    record.b();
                    StringDecoder.decodeString("");
                    old.d();
                    StringDecoder.decodeString("");
                    record.c();
                    String whereClause = StringDecoder.decodeString("");
                    // The where arguments bind the id first and the scope second. The int row
                    // count that update returns is widened to long.
                    return getWritableDatabase().update(StringDecoder.decodeString(""), values, whereClause, new String[]{record.a(), record.b()});
                } catch (Exception e) {
                }
            }
        }
        return -1;
    }

    /**
     * 删除过期数据
     */
    public final void deleteExpired() {
        // Example: if now is 1,000,000,000 ms, the cutoff appended to the where clause is
        // 913,600,000. Any exception is swallowed.
        try {
            // The cutoff is concatenated into the clause text rather than bound as a selection
            // argument.
            String whereClause = StringDecoder.decodeString("") + (System.currentTimeMillis() - ONE_DAY_MILLIS);
            if (getWritableDatabase() == null) {
                return;
            }
            getWritableDatabase().delete(StringDecoder.decodeString(""), whereClause, null);
        } catch (Exception e) {
        }
    }

    /**
     * A new row starts with a hit count of zero, and its created and updated times are both the
     * current time. The method returns the new row id from insert, or -1 on failure or when
     * nothing is inserted.
     */
    public final synchronized long upsertRecord(FrequencyRecord record) {
        if (getWritableDatabase() == null) {
            return -1;
        }
        if (record.c() > 0) {
            //1 step 检查是否存在
            FrequencyRecord old = findRecord(record.a(), record.b());
            if (old == null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put(Columns.KEY_ID, record.a());
                    values.put(Columns.KEY_SCOPE, record.b());
                    values.put(Columns.COLUMN_COUNT, record.c());
                    // Starting at zero means the first later insertRecord call for this pair
                    // stores 1.
                    values.put(Columns.COLUMN_HIT_COUNT, 0);
                    values.put(Columns.COLUMN_CREATED_TIME, System.currentTimeMillis());
                    values.put(Columns.COLUMN_UPDATED_TIME, System.currentTimeMillis());
                    // 以下调用的结果未被使用
                    StringDecoder.decodeString("");
                    record.a();
                    StringDecoder.decodeString("");
                    record.b();
                    // SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
                    return getWritableDatabase().insert(StringDecoder.decodeString(""), null, values);
                } catch (Exception e) {
                }
            } else {
                // When a row already exists, nothing is written and control falls through to
                // return -1.
                try {
                    // 以下调用的结果未被使用
                    StringDecoder.decodeString("");
                    record.a();
                    StringDecoder.decodeString("");
                    record.b();
                } catch (Exception e) {
                }
            }
        }
        return -1;
    }


    /**
     * Binds id and scope as selection arguments. It returns null when no row matches or when the
     * query or mapping throws; an OutOfMemoryError triggers System.gc() before null is returned.
     */
    private synchronized FrequencyRecord findRecord(String id, String scope) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null, StringDecoder.decodeString(""),
                    new String[]{id, scope}, null, null, null);
            List<FrequencyRecord> records = readRecords(cursor);
            cursor.close();
            // If several rows match, only the first in cursor order is used.
            return records.size() > 0 ? records.get(0) : null;
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * 读取Cursor中的内容
     */
    private synchronized List<FrequencyRecord> readRecords(Cursor cursor) {
        // A null or empty cursor yields an empty list. If mapping fails partway, the rows mapped
        // so far are still returned. The String overloads a and b receive the id and scope, and
        // the int overloads a and b receive the count and hit count; the time columns are not
        // read.
        List<FrequencyRecord> recordList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            try {
                // A fresh cursor is positioned before the first row, so moveToNext visits every
                // row, the first included.
                while (cursor.moveToNext()) {
                    FrequencyRecord record = new FrequencyRecord();
                    record.a(cursor.getString(cursor.getColumnIndex(Columns.KEY_ID)));
                    record.b(cursor.getString(cursor.getColumnIndex(Columns.KEY_SCOPE)));
                    record.a(cursor.getInt(cursor.getColumnIndex(Columns.COLUMN_COUNT)));
                    record.b(cursor.getInt(cursor.getColumnIndex(Columns.COLUMN_HIT_COUNT)));
                    recordList.add(record);
                }
            } catch (Throwable e) {
            }
        }
        return recordList;
    }

    /**
     * 获取最多{@code num}条数据
     *
     * @param num 要获取的数据条数
     */
    public final synchronized List<AdResponse2> getRecords(int num) {
        List iaResponseList = new ArrayList<>();

        // A zero or negative num returns the empty list without touching the database.
        if (num <= 0) {
            return iaResponseList;
        }
        Cursor cursor = null;
        try {
            // num is passed as the query's limit string, so num = 5 gives the text "5" and at most
            // five rows.
            cursor = getReadableDatabase().query(StringDecoder.decodeString(""), null, StringDecoder.decodeString(""), null, null, null,
                    StringDecoder.decodeString(""), String.valueOf(num));
            List<FrequencyRecord> event = readRecords(cursor);
            // 以下调用的结果未被使用
            StringDecoder.decodeString("");
            event.size();
            cursor.close();
            iaResponseList.addAll(event);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // On any failure the list is still empty, because addAll is the last step in the try
        // block.
        return iaResponseList;
    }


}
