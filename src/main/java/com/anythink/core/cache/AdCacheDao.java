/*
 * Stores ReportInfo records in a SQLite table through one shared DAO built on the app's DbHelper.
 * insert trims a (priority, extraInfo) group when it is over MAX_ROWS and then adds the new row.
 * queryAds reads a group back into ReportInfo objects, and deleteAds removes rows selected by a
 * unit id. queryStats runs a caller-built two-column query for PriorityScorer. Every instance
 * method is synchronized on the instance, so calls made through getInstance() run one at a time,
 * and every one catches its own exceptions instead of throwing them.
 */
package com.anythink.core.cache;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.anythink.core.stat.event.ReportInfo;
import com.anythink.core.common.cache.BaseDao;
import com.anythink.core.common.cache.DbHelper;
import com.anythink.core.common.cache.DbHelperFactory;
import com.anythink.core.common.config.DeviceInfo2;

import java.util.ArrayList;
import java.util.List;

public class AdCacheDao extends BaseDao<ReportInfo> {
    /**
     * Per-group cap checked in insert: a row is removed only when the group already holds more
     * than 50 rows, that is 51 or more.
     */
    private static final int MAX_ROWS = 50;
    private static final String tag = StringDecoder.decodeString("");
    /**
     * volatile so that a thread which skips the lock in getInstance still sees a fully constructed
     * instance, which the double-checked locking relies on.
     */
    private static volatile AdCacheDao instance;


    public static final class Columns {
        public static final String COLUMN_ID = StringDecoder.decodeString("");
        public static final String COLUMN_PLACEMENT_ID = StringDecoder.decodeString("");
        public static final String COLUMN_UNIT_ID = StringDecoder.decodeString("");
        public static final String COLUMN_FORMAT = StringDecoder.decodeString("");
        public static final String COLUMN_PRICE = StringDecoder.decodeString("");
        public static final String COLUMN_TIMESTAMP = StringDecoder.decodeString("");
        public static final String COLUMN_EXTRA = StringDecoder.decodeString("");
        public static final String COLUMN_KEY = StringDecoder.decodeString("");
        public static final String COLUMN_NAME = StringDecoder.decodeString("");
        public static final String COLUMN_STATUS = StringDecoder.decodeString("");
        public static final String COLUMN_VERSION = StringDecoder.decodeString("");
    }

    /**
     * Returns the shared instance, created lazily with double-checked locking.
     */
    public static AdCacheDao getInstance() {
        if (instance == null) {
            synchronized (AdCacheDao.class) {
                if (instance == null) {
                    // The second null check inside the lock stops two racing threads from each
                    // building a DAO; the DbHelper comes from the app context that DeviceInfo2
                    // holds.
                    instance = new AdCacheDao(DbHelperFactory.getInstance(DeviceInfo2.getInstance().getAppContext()));
                }
            }
        }
        return instance;
    }

    private AdCacheDao(DbHelper dbHelper) {
        super(dbHelper);
    }

    public final synchronized void insert(ReportInfo reportInfo) {
        String queryWhere;
        long oldestId;
        String delWhere;
        // The priority and extraInfo pair picks the group that the cap applies to, and the same
        // pair is stored on the new row.
        int priority = reportInfo.getPriority();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDb();
            queryWhere = StringDecoder.decodeString("");
            // Only one column is fetched, because the cursor serves just for its row count and,
            // when over the cap, the id of its first row.
            cursor = db.query(StringDecoder.decodeString(""), new String[]{StringDecoder.decodeString("")}, queryWhere, new String[]{String.valueOf(priority), reportInfo.getExtraInfo()}, null, null, StringDecoder.decodeString(""));
            // Over the limit: delete the first row in query order before inserting.
            if (cursor.getCount() > MAX_ROWS) {
                // 0 means no row was read, and the delete below is skipped in that case.
                oldestId = 0;
                if (cursor.moveToNext()) {
                    oldestId = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decodeString("")));
                }
                if (oldestId != 0) {
                    delWhere = StringDecoder.decodeString("");
                    // Deletes only that one row, so each insert removes at most one row before
                    // adding one: with 51 matching rows, one is deleted and one inserted, leaving
                    // 51.
                    db.delete(StringDecoder.decodeString(""), delWhere, new String[]{String.valueOf(oldestId)});
                }
            }
            // Nine fields are written here and queryAds reads the same nine back, so adding a
            // field means changing both methods.
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decodeString(""), Integer.valueOf(priority));
            values.put(StringDecoder.decodeString(""), reportInfo.getExtraInfo());
            values.put(StringDecoder.decodeString(""), reportInfo.getAdUnitId());
            values.put(StringDecoder.decodeString(""), reportInfo.getTitle());
            values.put(StringDecoder.decodeString(""), Integer.valueOf(reportInfo.getAdType()));
            values.put(StringDecoder.decodeString(""), reportInfo.getDescription());
            values.put(StringDecoder.decodeString(""), Double.valueOf(reportInfo.getRating()));
            values.put(StringDecoder.decodeString(""), Long.valueOf(reportInfo.getTimestamp()));
            values.put(StringDecoder.decodeString(""), reportInfo.getRequestId());
            // insertOrThrow throws on failure instead of returning -1, so a failed insert reaches
            // the catch below and the caller gets no signal.
            db.insertOrThrow(StringDecoder.decodeString(""), null, values);
            Thread.currentThread().getName();
        } catch (Exception e) {
            e.getMessage();
            Thread.currentThread().getName();
        } finally {
            // Closed in finally so the cursor is released even when the query, the delete or the
            // insert throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns up to limit rows of the (priority, extraInfo) group in the query's order: an empty
     * list when nothing matches, but null when anything throws, so callers have to check for null.
     */
    public final synchronized List<ReportInfo> queryAds(int priority, String extraInfo, int limit) {
        Cursor cursor = null;
        try {
            List<ReportInfo> list = new ArrayList<>();
            SQLiteDatabase db = getReadableDb();

            String queryWhere = StringDecoder.decodeString("");
            String orderBy = StringDecoder.decodeString("");
            // limit becomes the LIMIT clause through String.valueOf, and the null group-by and
            // having arguments leave the rows ungrouped.
            cursor = db.query(StringDecoder.decodeString(""), null, queryWhere, new String[]{String.valueOf(priority), extraInfo},
                    null, null, orderBy, String.valueOf(limit));


            // getColumnIndexOrThrow throws when a column is absent, which ends the whole read in
            // the catch and yields null rather than a partial list.
            while (cursor.moveToNext()) {
                ReportInfo reportInfo = new ReportInfo();
                int priority1 = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decodeString("")));
                String extraInfo1 = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decodeString("")));
                String adUnitId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decodeString("")));
                int adType = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decodeString("")));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decodeString("")));
                String description = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decodeString("")));
                double rating = cursor.getDouble(cursor.getColumnIndexOrThrow(StringDecoder.decodeString("")));
                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decodeString("")));
                String requestId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decodeString("")));

                reportInfo.setPriority(priority1);
                reportInfo.setExtraInfo(extraInfo1);
                reportInfo.setAdUnitId(adUnitId);
                reportInfo.setAdType(adType);
                reportInfo.setTitle(title);
                reportInfo.setDescription(description);
                reportInfo.setRating(rating);
                reportInfo.setTimestamp(timestamp);
                reportInfo.setRequestId(requestId);
                list.add(reportInfo);
            }
            list.size();
            Thread.currentThread().getId();
            return list;
        } catch (Exception e) {

            e.getMessage();
            Thread.currentThread().getName();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes every row that the where clause selects for unitId; a failure leaves the table as it
     * was and is ignored.
     */
    public final synchronized void deleteAds(String unitId) {
        try {
            String queryWhere = StringDecoder.decodeString("");

            getWritableDb().delete(StringDecoder.decodeString(""), queryWhere, new String[]{unitId});
        } catch (Exception e) {
            e.getMessage();
            Thread.currentThread().getName();
        }
    }

    /**
     * Counts the rows of a group by reading the cursor count of a one-column query. It returns 0
     * on any failure, which looks the same as an empty group.
     */
    private synchronized int countAds(int priority, String extraInfo) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDb();
            String queryWhere = StringDecoder.decodeString("");
            cursor = db.query(StringDecoder.decodeString(""), new String[]{StringDecoder.decodeString("")}, queryWhere, new String[]{String.valueOf(priority), extraInfo}, null, null, null);
            return cursor.getCount();
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The table argument may be any FROM expression, and PriorityScorer passes a built subquery.
     * Only the first row is read, with column 0 taken as a double and column 1 as an int.
     */
    public final synchronized double[] queryStats(String[] columns, String tableName) {
        Cursor query;
        // Stays {0.0, 0.0} when the query returns no row or fails, so callers see a zero count in
        // both cases.
        double[] result = new double[2];
        Cursor cursor = null;
        try {
            query = getReadableDb().query(tableName, columns, null, null, null, null, null, null);
            cursor = query;
            if (query.moveToNext()) {
                double samePriceNum = query.getDouble(0);
                int secondMaxNum = query.getInt(1);
                result[0] = samePriceNum;
                // The int count is widened to double so it can share the array; for example, a row
                // (2.5, 7) gives {2.5, 7.0}.
                result[1] = (double) secondMaxNum;
            }
        } catch (Exception e) {
            e.getMessage();
            Thread.currentThread().getName();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
