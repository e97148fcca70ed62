/*
 * Static entry points that check their arguments and forward each call to the wrapper returned by
 * Advertisement.getInstance(context).getSafeDatabase(). Any Throwable from obtaining the instance
 * or from the call is caught and logged, and a default is returned. Callers therefore never see an
 * exception from these methods, only 0, null or no effect.
 */
package com.bytedance.sdk.component.storage.database;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats.core.model.ApiRequest;
import com.bytedance.sdk.component.e.a.report.ReportFlusher;

import java.util.List;

public class DbUtils {

    //执行insert
    public static void insert(Context context, String tableName, ContentValues contentValues) {
        // TextUtils.isEmpty treats a null name as empty, so a null table name or null values is a
        // silent no-op.
        if (contentValues == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            Advertisement.getInstance(context).getSafeDatabase().insert(tableName, null, contentValues);
        } catch (Throwable throwable) {
            ReportFlusher.log(StringDecoder.decode(""));
        }
    }

    //执行insert
    public static void insertBatch(Context context, String tableName, List<ApiRequest> values) {
        // An empty list passes this check and still reaches the wrapper's batch insert.
        if (values == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            Advertisement.getInstance(context).getSafeDatabase().insertBatch(tableName, null, values);
        } catch (Throwable throwable) {
            ReportFlusher.log(StringDecoder.decode(""));
        }
    }

    public static int delete(Context context, String tableName, String selection, String[] selectionArgs) {
        // Returns 0 rows deleted both for an empty table name and after an error.
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            ReportFlusher.log(StringDecoder.decode(""));
            return Advertisement.getInstance(context).getSafeDatabase().delete(tableName, selection, selectionArgs);

        } catch (Throwable throwable) {
            ReportFlusher.log(StringDecoder.decode(""));
        }
        return 0;
    }

    public static int update(Context context, String tableName, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (contentValues == null || TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            return Advertisement.getInstance(context).getSafeDatabase().update(tableName, contentValues, selection, selectionArgs);
        } catch (Throwable throwable) {
            ReportFlusher.log(StringDecoder.decode(""));
        }
        return 0;
    }

    public static Cursor query(Context context, String tableName, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy) {
        // Returns null here and on error, so callers must check for a null Cursor before using the
        // result.
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }

        try {
            return Advertisement.getInstance(context).getSafeDatabase().query(tableName, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Throwable ex) {
            ReportFlusher.log(StringDecoder.decode(""));
        }

        return null;
    }

    public static void execSql(Context context, String sql) {
        if (TextUtils.isEmpty(sql))
            return;
        try {
            // Uri.decode turns percent-escapes into characters before execution, so
            // "DELETE%20FROM%20t" runs as "DELETE FROM t".
            sql = Uri.decode(sql);
            Advertisement.getInstance(context).getSafeDatabase().execSql(sql);
        } catch (Throwable throwable) {
            ReportFlusher.log(StringDecoder.decode(""));
        }
    }

}
