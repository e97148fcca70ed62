/*
 * Keeps queued events in a database table named by the app config, reads them back as JsonMessage
 * objects and deletes rows by id. loadEvents runs a query through DbUtils, turns each row into a
 * message and sends rows with an empty payload to removeIds. removeEvents and removeIds both build
 * a delete statement with buildInClause, run it through DbUtils and then drop the same ids from
 * the in-memory list kept by PendingEventCache. The retry policy supplies the row-limit input for
 * loading and the threshold for hasReachedLimit.
 */
package com.bytedance.sdk.component.cache.store;

import app.ads.LogStringHelper;

import logging.LogUtils;

import app.measurement.StringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import builders.TextBuilder;

import com.bytedance.sdk.component.e.a.SdkContext;
import com.bytedance.sdk.component.storage.database.DbUtils;
import com.bytedance.sdk.component.event.core.model.ApiRequest;
import com.bytedance.sdk.component.e.a.message.JsonMessage;
import com.bytedance.sdk.component.e.a.retry.RetryPolicy;
import com.bytedance.sdk.component.e.a.report.CacheReporter;
import com.bytedance.sdk.component.e.a.report.ReportFlusher;
import com.bytedance.sdk.component.e.a.report.StatsReporter;
import com.bytedance.sdk.component.scheduler.PoolSizeCalculator;
import com.bytedance.sdk.component.scheduler.TaskScheduler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class BaseDbCache extends PendingEventCache {
    /**
     * Filled during loadEvents with ids of rows whose payload is empty, and cleared both before
     * the query and after those ids are deleted, so it holds nothing between calls.
     */
    public List<String> idsToDelete = new ArrayList();
    /**
     * Never null once the constructor has run, because a null policy is replaced by the default
     * policy.
     */
    private RetryPolicy config;

    public BaseDbCache(Context context, RetryPolicy retryPolicy) {
        super(context);
        this.config = retryPolicy;
        if (retryPolicy == null) {
            this.config = RetryPolicy.defaultPolicy();
        }
    }

    /**
     * Builds the table-definition text by joining decoded fragments around the base table name
     * taken from the app config at call time.
     */
    public static String buildTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(SdkContext.getInstance().getAppConfig().getBaseTable());
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        return sb.toString();
    }

    /**
     * Set as the sub-code of every message this class loads; ExtraDbCache overrides it with 3.
     */
    public byte type() {
        return (byte) 2;
    }

    /**
     * i is turned into a row count by PoolSizeCalculator, which also gets the context, and that
     * count caps the query only when it is positive and str is not empty.
     */
    public List<ApiRequest> loadEvents(int i, String str) {
        Cursor cursor;
        long computePoolSize = PoolSizeCalculator.computePoolSize(i, getContext());
        // A null limit makes the query return every row of the table.
        String limit = computePoolSize > 0 && !TextUtils.isEmpty(str)
                ? LogUtils.appendValue("", TextBuilder.of(str), computePoolSize) : null;
        LinkedList<ApiRequest> linkedList = new LinkedList<>();
        // Drops ids left over from an earlier call, because the finally block below deletes
        // whatever this list holds.
        this.idsToDelete.clear();
        String[] strArr = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        Context context = getContext();
        String tableName = tableName();
        // When DbUtils returns a null cursor the method returns an empty list and deletes nothing.
        cursor = DbUtils.query(context, tableName, strArr, null, null, null, null, limit);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    try {
                        // Each row gives an id, a payload and a flag; a flag of 1 means the
                        // payload must go through the report config's decodeEvent before it is
                        // parsed.
                        String string = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        str = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                        if (cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))) == 1) {
                            str = SdkContext.getInstance().getReportConfig().decodeEvent(str);
                        }
                        // A payload that is empty, before or after decoding, cannot be parsed, so
                        // its id is queued for deletion instead of being returned.
                        if (TextUtils.isEmpty(str)) {
                            this.idsToDelete.add(string);
                        } else {
                            JsonMessage message = new JsonMessage(string, new JSONObject(str));
                            message.setSubCode(type());
                            message.setCode(eventPriority());
                            linkedList.add(message);
                        }
                    } catch (Throwable th) {
                    }
                }
            } finally {
                // The cursor is closed before the delete runs, and an exception from either step
                // is swallowed so the loaded list is still returned.
                try {
                    cursor.close();
                    if (!this.idsToDelete.isEmpty()) {
                        removeIds(this.idsToDelete);
                        this.idsToDelete.clear();
                    }
                } catch (Exception e) {
                }
            }
        }
        return linkedList;
    }

    @Override
    public String tableName() {
        return SdkContext.getInstance().getAppConfig().getBaseTable();
    }

    /**
     * Set as the code of every loaded message.
     */
    public byte eventPriority() {
        return (byte) 1;
    }

    /**
     * Returns the integer in the first column of the first result row, or 0 when the cursor is
     * null or reading fails.
     */
    public int count() {
        int i = 0;
        Cursor cursor = null;
        try {
            cursor = DbUtils.query(getContext(), tableName(), new String[]{StringDecoder.decode("")}, null, null, null, null, null);
            if (cursor != null) {
                // If the cursor has no row, getInt throws, and the catch leaves the count at 0.
                cursor.moveToFirst();
                i = cursor.getInt(0);
            }
        } catch (Throwable th) {
            // the cursor is closed below and the current count is returned
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return i;
    }

    /**
     * A null or empty list does nothing; otherwise each request is reported to StatsReporter, then
     * its id is deleted from the table and then from the pending list.
     */
    public void removeEvents(List<ApiRequest> list) {
        if (list != null) {
            if (list.size() != 0) {
                List linkedList = new LinkedList();
                for (ApiRequest apiRequest : list) {
                    linkedList.add(apiRequest.getId());
                    StatsReporter.reportRequest(apiRequest);
                }
                String stringBuilder = StringDecoder.decode("") + tableName() + StringDecoder.decode("") +
                        buildInClause(StringDecoder.decode(""), linkedList, 1000, true);
                DbUtils.execSql(getContext(), stringBuilder);
                removePending(linkedList);
            }
        }
    }

    public void removeIds(List<String> list) {
        // The size of the batch is reported before the delete runs.
        ReportFlusher.flushReports(StringDecoder.decode("") + list.size());
        String stringBuilder = StringDecoder.decode("") + tableName() + StringDecoder.decode("") +
                buildInClause(StringDecoder.decode(""), list, 1000, true);
        DbUtils.execSql(getContext(), stringBuilder);
        // After the delete, the number of removed ids is recorded under the key of
        // TaskScheduler.STATS.
        CacheReporter.reportCount(TaskScheduler.STATS.getKey(), list.size());
        removePending(list);
    }

    /**
     * Uses the policy's maximum retries as the size input for the two-argument loadEvents.
     */
    public List<ApiRequest> loadEvents(String str) {
        if (this.config == null) {
            return new ArrayList();
        }
        return loadEvents(this.config.getMaxRetries(), str);
    }

    /**
     * The argument i is not read here; the result is true once the row count is at least the
     * policy's minimum retries.
     */
    public boolean hasReachedLimit(int i) {
        if (this.config == null) {
            return false;
        }
        int count = count();
        RetryPolicy retryPolicy = this.config;
        return count >= retryPolicy.getMinRetries();
    }

    // Joins the ids into clauses of at most 1000 entries each
    private static String buildInClause(String str, List<?> list, int i, boolean z) {
        String str2;
        String str3;
        String str4 = "";
        // z chooses one of two decoded pairs: str2 follows the column name in each clause, and
        // str3 joins one clause to the next.
        if (z) {
            str2 = StringDecoder.decode("");
        } else {
            str2 = StringDecoder.decode("");
        }
        if (z) {
            str3 = StringDecoder.decode("");
        } else {
            str3 = StringDecoder.decode("");
        }
        // A chunk size above 1000 is cut to 1000.
        i = Math.min(i, 1000);
        int size = list.size();
        // Ceiling division of the list size by the chunk size, for example 2500 ids with a chunk
        // size of 1000 gives 3 chunks: 0–999, 1000–1999 and 2000–2499.
        int i2 = size % i == 0 ? size / i : (size / i) + 1;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i3 = 0; i3 < i2; i3++) {
            int i4 = i3 * i;
            String join = firstNonEmpty(TextUtils.join(StringDecoder.decode(""), list.subList(i4, Math.min(i4 + i, size))), str4);
            if (i3 != 0) {
                stringBuilder.append(str3);
            }
            stringBuilder.append(str);
            stringBuilder.append(str2);
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(join);
            stringBuilder.append(StringDecoder.decode(""));
        }
        // An empty list produces no chunks, so the fallback built from the column name and str2 is
        // returned instead of an empty string.
        return firstNonEmpty(stringBuilder.toString(), LogStringHelper.appendTo("", new StringBuilder().append(str).append(str2)));
    }

    /**
     * Returns str2 when str is null or empty, and str otherwise.
     */
    private static String firstNonEmpty(String str, String str2) {
        return TextUtils.isEmpty(str) ? str2 : str;
    }
}
