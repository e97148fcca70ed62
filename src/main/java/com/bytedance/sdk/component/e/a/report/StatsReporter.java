/*
 * Collects per-request diagnostics for event uploads by reading fields from each request's event
 * JSON and from a JSON string nested inside it, adding timing and batch counters to
 * TaskScheduler.STATS, and writing log lines through ReportFlusher. The report config's mode gates
 * most readers: mode 0 enables the cost, delay, result, status and extra readers, mode 2 makes the
 * key, id and cache-key readers return null, and mode 1 counts only for isAnyCacheMode.
 * attachRequestTiming sets the store time that processBatch later measures wait from, and
 * processBatch then calls attachCacheInfo to stamp each request with recent history. That history
 * lives in static ten-entry queues, and every method that changes them synchronizes on the class.
 * initWhitelist must run before isWhitelisted can match any key.
 */
package com.bytedance.sdk.component.e.a.report;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

import text.TextBuilder;

import com.bytedance.sdk.component.e.a.ReportConfig;
import com.bytedance.sdk.component.e.a.SdkContext;
import com.bytedance.sdk.component.event.core.model.ApiRequest;
import com.bytedance.sdk.component.e.a.message.JsonMessage;
import com.bytedance.sdk.component.scheduler.TaskScheduler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {
    private static final LinkedList<String> recentTraces = new LinkedList<>();
    /**
     * Rolling history of trace-event strings built in attachRequestTiming; recordEvent keeps it at
     * ten entries or fewer, oldest first.
     */
    private static final LinkedList<String> recentEvents = new LinkedList<>();
    /**
     * Rolling history of request strings that attachCacheInfo writes into event JSON;
     * recordRequest caps it at ten, dropping the oldest entry.
     */
    private static final LinkedList<String> recentRequests = new LinkedList<>();
    /**
     * Rolling history of entries built by cacheEntry; recordError caps it at ten, and
     * describeErrors only reads it.
     */
    private static final LinkedList<String> recentErrors = new LinkedList<>();
    private static final Map<String, Integer> codeCounts = new HashMap<>();
    /**
     * Stays null until initWhitelist runs, and isWhitelisted answers false for every key while it
     * is null. Only key presence matters here; the Integer values are all 1.
     */
    private static HashMap<String, Integer> ignoredKeys = null;
    private static String defaultText = StringDecoder.decodeString("");
    private static int hitCount = 0;
    private static int missCount = 0;

    /**
     * Builds the whitelist set at most once: the null check makes later calls return without
     * rebuilding. Keys come from the decoded array below, so a maintainer changing the list edits
     * only that array.
     */
    public static void initWhitelist() {
        if (ignoredKeys != null) {
            return;
        }
        // Each entry becomes one map key, so any decoded values that repeat collapse into a single
        // entry rather than failing.
        String[] keys = {
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString(""),
                StringDecoder.decodeString(""), StringDecoder.decodeString("")
        };
        // The initial capacity of 446 is only a sizing hint for the HashMap; it does not limit how
        // many keys can be stored.
        ignoredKeys = new HashMap<>(446);
        // Every key maps to the constant 1, which lets isWhitelisted use containsKey instead of
        // comparing values.
        for (String key : keys) {
            ignoredKeys.put(key, 1);
        }
    }

    /**
     * Appends one trace string to the event history and returns the whole history joined. For
     * example, with entries e1 to e10 stored, adding e11 drops e1 and returns e2 through e11. The
     * class lock keeps the size check, removal, append and join consistent when callers run on
     * several threads.
     */
    private static synchronized String recordEvent(String eventName) {
        // Both branches append. The full branch first removes the head, so the size never rises
        // above ten.
        if (recentEvents.size() >= 10) {
            recentEvents.removeFirst();
            recentEvents.add(eventName);
        } else {
            recentEvents.add(eventName);
        }
        StringBuilder sb = new StringBuilder();
        for (String entry : recentEvents) {
            // The decoded separator follows every entry, including the last one, so a non-empty
            // result ends with a separator.
            sb.append(entry).append(StringDecoder.decodeString(""));
        }
        return sb.toString();
    }

    /**
     * Same bounded append-and-join as recordEvent, but on the request history. The returned string
     * covers up to the ten most recent request entries, including the one just added.
     */
    private static synchronized String recordRequest(String requestId) {
        if (recentRequests.size() >= 10) {
            recentRequests.removeFirst();
            recentRequests.add(requestId);
        } else {
            recentRequests.add(requestId);
        }
        StringBuilder sb = new StringBuilder();
        for (String entry : recentRequests) {
            sb.append(entry).append(StringDecoder.decodeString(""));
        }
        return sb.toString();
    }

    /**
     * Joins the current error history without changing it. It returns an empty string when
     * cacheEntry has not recorded anything yet.
     */
    private static synchronized String describeErrors() {
        StringBuilder sb = new StringBuilder();
        for (String entry : recentErrors) {
            sb.append(entry).append(StringDecoder.decodeString(""));
        }
        return sb.toString();
    }

    /**
     * Returns a value from the nested JSON string inside the event JSON. It returns null when the
     * request or its JSON is null, when the mode is 2, when the nested string is empty, or when
     * that string does not parse.
     */
    public static String readCacheKey(ApiRequest request) {
        if (request == null || request.getEventJson() == null) {
            return null;
        }
        // Mode 2 is checked before any JSON is read, so in that mode the event JSON is never
        // inspected.
        if (isDisabledMode()) {
            return null;
        }
        JSONObject json = request.getEventJson();
        // optString gives an empty string for an absent field, which the emptiness check below
        // turns into a null result instead of a parse error.
        String extra = json.optString(StringDecoder.decodeString(""));
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        try {
            JSONObject parsed = new JSONObject(extra);
            // optString returns an empty string, not null, when the parsed object lacks the field,
            // so callers can receive an empty result as well as null.
            return parsed.optString(StringDecoder.decodeString(""));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stamps a type-0 request's event JSON with the current request history and error history, but
     * only when trace is enabled in the report config. The history sits inside a nested JSON
     * string that is parsed, changed and written back as a string.
     */
    public static void attachCacheInfo(ApiRequest request) {
        try {
            // The null check on the config comes before isTraceEnabled so that a missing config
            // skips the stamping rather than throwing.
            if (request.getType() == 0 && SdkContext.getInstance().getReportConfig() != null && SdkContext.getInstance().getReportConfig().isTraceEnabled()) {
                JSONObject json = request.getEventJson();
                String key = getRequestKey(request);
                // Whitelisted keys leave the event JSON untouched, and nothing is added to the
                // request history for them.
                if (isWhitelisted(key)) return;
                readCacheKey(request);
                String extra = json.optString(StringDecoder.decodeString(""));
                // Two paths: an existing nested object is updated in place, and a missing or empty
                // one is replaced by a new object holding just the two history fields.
                if (!TextUtils.isEmpty(extra)) {
                    JSONObject existing = new JSONObject(extra);
                    // Only when the decoded field read here is empty are the histories added;
                    // otherwise the parsed object is written back as it was.
                    if (TextUtils.isEmpty(existing.optString(StringDecoder.decodeString("")))) {
                        // recordRequest both adds "key, separator, cost" to the shared history and
                        // returns the joined history. Outside mode 0, getCostMs yields 0, so the
                        // entry ends in 0.
                        existing.put(StringDecoder.decodeString(""), recordRequest(key + StringDecoder.decodeString("") + getCostMs(request)));
                        String errors = describeErrors();
                        existing.put(StringDecoder.decodeString(""), errors);
                    }
                    // The parent field is overwritten with the re-serialized object, so the nested
                    // value stays a JSON string rather than becoming a JSON object.
                    json.put(StringDecoder.decodeString(""), existing.toString());
                } else {
                    // A new object is built from scratch here, so any earlier empty value in the
                    // parent field is replaced.
                    JSONObject obj = new JSONObject();
                    obj.put(StringDecoder.decodeString(""), recordRequest(key + StringDecoder.decodeString("") + getCostMs(request)));
                    obj.put(StringDecoder.decodeString(""), describeErrors());
                    json.put(StringDecoder.decodeString(""), obj.toString());
                }
            }
        } catch (Exception e) {
            // Any exception, including a JSONException from a malformed nested string, is passed
            // to ReportFlusher as its message and is not rethrown to the caller.
            ReportFlusher.flushAll(e.getMessage());
        }
    }

    /**
     * Records how long the request waited between creation and this call, and sets its store time.
     * For type-0 requests with trace enabled, it also writes the event history into the nested
     * JSON, following the same parse, update and write-back pattern as attachCacheInfo.
     */
    public static void attachRequestTiming(ApiRequest request) {
        try {
            if (SdkContext.getInstance().getReportConfig().isMonitorEnabled()) {
                // The cost is the time since getCreateTime. For example, created at 1000 ms and
                // reached here at 1250 ms, 250 is accumulated into the shared stats.
                long now = System.currentTimeMillis();
                long cost = now - request.getCreateTime();
                TaskScheduler.STATS.accumulate(cost);
                // Store time is read afresh after accumulating. processBatch later subtracts it to
                // measure how long the request sat before upload.
                long current = System.currentTimeMillis();
                request.setStoreTime(current);
                // The store time is already set before this check, so whitelisted or non-trace
                // requests still get timed.
                if (request.getType() == 0 && SdkContext.getInstance().getReportConfig() != null && SdkContext.getInstance().getReportConfig().isTraceEnabled()) {
                    String key = getRequestKey(request);
                    if (isWhitelisted(key)) return;
                    JSONObject json = request.getEventJson();
                    String extra = request.getEventJson().optString(StringDecoder.decodeString(""));
                    if (!TextUtils.isEmpty(extra)) {
                        JSONObject existing = new JSONObject(extra);
                        // The history is added only when the decoded field read here is empty;
                        // otherwise the object is written back unchanged.
                        if (TextUtils.isEmpty(existing.optString(StringDecoder.decodeString("")))) {
                            // recordEvent adds "key, separator, cost" to the event history and
                            // returns up to ten joined entries, which become the field value.
                            existing.put(StringDecoder.decodeString(""), recordEvent(key + StringDecoder.decodeString("") + getCostMs(request)));
                        }
                        json.put(StringDecoder.decodeString(""), existing.toString());
                    } else {
                        JSONObject obj = new JSONObject();
                        obj.put(StringDecoder.decodeString(""), recordEvent(key + StringDecoder.decodeString("") + getCostMs(request)));
                        json.put(StringDecoder.decodeString(""), obj.toString());
                    }
                }
            }
        } catch (Exception e) {
            // 禁用日志
        }
    }

    /**
     * Reads a long from the nested JSON string, but only in mode 0. It returns 0 when the request
     * or its JSON is null, outside mode 0, when the field is absent, or on any failure.
     */
    public static long getDelayMs(ApiRequest request) {
        if (request != null && request.getEventJson() != null) {
            if (!isCacheMode()) {
                return 0;
            }
            try {
                JSONObject obj = request.getEventJson();
                String extra = obj.optString(StringDecoder.decodeString(""));
                // An absent or empty nested field makes new JSONObject("") throw. The catch then
                // sends the message to ReportFlusher and yields 0.
                JSONObject parsed = new JSONObject(extra);
                // optLong returns 0 for a missing field, so callers cannot tell a missing value
                // from a real 0. reportRequest and logBatchSummary treat 0 as "omit".
                return parsed.optLong(StringDecoder.decodeString(""));
            } catch (Exception ex) {
                ReportFlusher.flushAll(ex.getMessage());
                return 0;
            }
        }
        return 0;
    }

    /**
     * Mirrors getDelayMs: in mode 0 only, a long is read from the parsed nested JSON string, with
     * 0 as the result for null input, any other mode, a missing field or a parse failure.
     */
    public static long getCostMs(ApiRequest request) {
        if (request != null && request.getEventJson() != null) {
            if (!isCacheMode()) {
                return 0;
            }
            try {
                JSONObject obj = request.getEventJson();
                String extra = obj.optString(StringDecoder.decodeString(""));
                // Parse failures route through ReportFlusher.flushAll, so every malformed request
                // read here also produces a flushed message.
                JSONObject parsed = new JSONObject(extra);
                return parsed.optLong(StringDecoder.decodeString(""));
            } catch (Exception ex) {
                ReportFlusher.flushAll(ex.getMessage());
                return 0;
            }
        }
        return 0;
    }

    /**
     * Runs only in mode 0. When the request has a label, it first reports the scheduler's timeout
     * count. It then writes one log line whose layout depends on request type and subtype, and
     * only when logging is enabled.
     */
    public static void reportRequest(ApiRequest request) {
        try {
            if (!isCacheMode()) {
                return;
            }
            ReportConfig config = SdkContext.getInstance().getReportConfig();
            String timeoutKey = request.getLabel();
            // The label check uses TextUtils.isEmpty, so both null and "" skip the CacheReporter
            // call. The call passes the current timeout count with 1.
            if (!TextUtils.isEmpty(timeoutKey)) {
                int count = TaskScheduler.STATS.getTimeoutCount();
                CacheReporter.report(count, 1);
            }
            // The timeout report above happens even when logging is off; only the log lines below
            // depend on isLogEnabled.
            if (config == null || !config.isLogEnabled()) {
                return;
            }
            // Type 1 logs id, result code, label and extra on one line. Type 0 splits on subtype 3
            // below, and other types log nothing.
            if (request.getType() == 1) {
                String line = StringDecoder.decodeString("") + StringDecoder.decodeString("") + getRequestId(request) + StringDecoder.decodeString("") + getResultCode(request) + StringDecoder.decodeString("") + request.getLabel() + StringDecoder.decodeString("") + readExtra(request) + StringDecoder.decodeString("");
                ReportFlusher.flushWithTagAll(StringDecoder.decodeString(""), line);
            } else if (request.getType() == 0) {
                // Subtype 3 logs a body field read directly from the event JSON; the other type-0
                // subtypes log the request key instead.
                if (request.getSubType() == 3) {
                    if (request.getEventJson() != null) {
                        JSONObject obj = request.getEventJson();
                        String body = obj.optString(StringDecoder.decodeString(""));
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(body);
                        long delay = getDelayMs(request);
                        // Delay and cost are appended only when non-zero. Outside mode 0 their
                        // getters return 0, though this method already returned early in that
                        // case.
                        if (delay != 0) {
                            sb.append(StringDecoder.decodeString("")).append(delay);
                        }
                        long cost = getCostMs(request);
                        if (cost != 0) {
                            sb.append(StringDecoder.decodeString("")).append(cost);
                        }
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(request.getLabel()).append(StringDecoder.decodeString("")).append(readExtra(request)).append(StringDecoder.decodeString(""));
                        ReportFlusher.flushWithTagAll(StringDecoder.decodeString(""), sb.toString());
                    } else {
                        // With no event JSON, subtype 3 still emits a fixed line, so the log shows
                        // the request even though it has no content.
                        ReportFlusher.flushWithTagAll(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    }
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Cost is read once and used twice: to pick the prefix pair here and to decide
                    // whether to append it below.
                    long cost = getCostMs(request);
                    if (cost != 0) {
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(getRequestKey(request));
                    } else {
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(getRequestKey(request));
                    }
                    // getDelayMs may already have flushed a parse-error message by the time this
                    // line is built, so one request can produce two ReportFlusher outputs.
                    long delay = getDelayMs(request);
                    if (delay != 0) {
                        sb.append(StringDecoder.decodeString("")).append(delay);
                    }
                    if (cost != 0) {
                        sb.append(StringDecoder.decodeString("")).append(cost);
                    }
                    sb.append(StringDecoder.decodeString(""));
                    sb.append(request.getLabel()).append(StringDecoder.decodeString("")).append(readExtra(request)).append(StringDecoder.decodeString(""));
                    String line1 = sb.toString();
                    ReportFlusher.flushWithTagAll(StringDecoder.decodeString(""), line1);
                }
            }
        } catch (Exception e) {
            ReportFlusher.flushAll(e.getMessage());
        }
    }

    /**
     * Reads a string from a nested JSON string whose parent field depends on request type (1
     * versus anything else). It returns null when the request or its JSON is null, outside mode 0,
     * or on a parse failure.
     */
    private static String readExtra(ApiRequest request) {
        if (request != null && request.getEventJson() != null) {
            if (!isCacheMode()) {
                return null;
            }
            JSONObject json = request.getEventJson();
            String extra;
            // The type decides which parent field holds the nested JSON; everything after this
            // line is the same for both types.
            if (request.getType() == 1) {
                extra = json.optString(StringDecoder.decodeString(""));
            } else {
                extra = json.optString(StringDecoder.decodeString(""));
            }
            try {
                JSONObject parsed = new JSONObject(extra);
                // optString returns an empty string when the field is missing, so a parsed object
                // without it gives "" rather than null.
                return parsed.optString(StringDecoder.decodeString(""));
            } catch (JSONException e) {
                ReportFlusher.flushAll(e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Adds one entry to the error history under the class lock, dropping the oldest once ten are
     * held. describeErrors later joins what remains.
     */
    private static synchronized void recordError(String message) {
        if (recentErrors.size() >= 10) {
            recentErrors.removeFirst();
            recentErrors.add(message);
        } else {
            recentErrors.add(message);
        }
    }

    /**
     * Returns the request key from the top-level event JSON, with subtype 3 reading its own field.
     * It returns null when the request or its JSON is null and in mode 2, and an empty string when
     * the field is absent.
     */
    public static String getRequestKey(ApiRequest request) {
        if (request != null && request.getEventJson() != null) {
            if (isDisabledMode()) {
                return null;
            }
            // Subtype 3 takes a separate lookup; every other subtype, including type-1 requests,
            // falls through to the lookup below.
            if (request.getSubType() == 3) {
                JSONObject json = request.getEventJson();
                return json.optString(StringDecoder.decodeString(""));
            }
            JSONObject json = request.getEventJson();
            return json.optString(StringDecoder.decodeString(""));
        }
        return null;
    }

    /**
     * Mode 0 is the only mode that enables the timing, code and extra readers. A null config
     * counts as not mode 0.
     */
    private static boolean isCacheMode() {
        ReportConfig config = SdkContext.getInstance().getReportConfig();
        return config != null && config.getMode() == 0;
    }

    /**
     * Returns a top-level string from the event JSON. It returns null for a null request or JSON
     * and in mode 2, and optString gives "" when the field is missing.
     */
    public static String getRequestId(ApiRequest request) {
        if (request != null && request.getEventJson() != null) {
            if (isDisabledMode()) {
                return null;
            }
            JSONObject json = request.getEventJson();
            return json.optString(StringDecoder.decodeString(""));
        }
        return null;
    }

    /**
     * Reads an int from the nested JSON string in mode 0. It uses -1 for null input, any other
     * mode, or a parse failure, which keeps those cases apart from a parsed 0.
     */
    public static int getResultCode(ApiRequest request) {
        if (request != null && request.getEventJson() != null) {
            if (!isCacheMode()) {
                return -1;
            }
            JSONObject json = request.getEventJson();
            String extra = json.optString(StringDecoder.decodeString(""));
            try {
                JSONObject parsed = new JSONObject(extra);
                // optInt returns 0 for a missing field, so 0 means "parsed but absent or zero",
                // while -1 means "not read".
                return parsed.optInt(StringDecoder.decodeString(""));
            } catch (JSONException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Like getResultCode, but it reads a different nested value and uses 0 for every failure case,
     * including exceptions other than JSONException. It is synchronized on the class like the
     * history methods.
     */
    public static synchronized int getStatusCode(ApiRequest request) {
        if (request != null && request.getEventJson() != null) {
            if (!isCacheMode()) {
                return 0;
            }
            try {
                JSONObject obj = request.getEventJson();
                String extra = obj.optString(StringDecoder.decodeString(""));
                JSONObject parsed = new JSONObject(extra);
                return parsed.optInt(StringDecoder.decodeString(""));
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Plain set membership. A null key or an unbuilt map returns false, so requests are never
     * skipped before initWhitelist runs.
     */
    public static boolean isWhitelisted(String key) {
        if (ignoredKeys == null || key == null) {
            return false;
        }
        return ignoredKeys.containsKey(key);
    }

    /**
     * Mode 2 suppresses the key, id and cache-key readers and the detail and batch logs. A null
     * config counts as not mode 2.
     */
    public static boolean isDisabledMode() {
        ReportConfig config = SdkContext.getInstance().getReportConfig();
        return config != null && config.getMode() == 2;
    }

    /**
     * For each request that has a store time, adds its wait since storing to the batch counters
     * and sets its upload time. It then stamps every non-null request through attachCacheInfo and
     * adds the list size to the connect-time counter. The code parameter is not read.
     */
    public static void processBatch(List<ApiRequest> requests, int code) {
        try {
            if (SdkContext.getInstance().getReportConfig().isMonitorEnabled()) {
                for (ApiRequest request : requests) {
                    // A store time of 0 means attachRequestTiming never set it, so no wait is
                    // measured; such requests still reach attachCacheInfo below.
                    if (request == null || request.getStoreTime() == 0) {
                        // 跳过
                    } else {
                        long now = System.currentTimeMillis();
                        // For example, stored at 5000 ms and processed at 5400 ms, the batch count
                        // goes up by 1 and the batch wait by 400.
                        long elapsed = now - request.getStoreTime();
                        TaskScheduler.STATS.getBatchCount().incrementAndGet();
                        TaskScheduler.STATS.getBatchWaitTime().getAndAdd(elapsed);
                        request.setUploadTime(System.currentTimeMillis());
                    }
                    // Null entries are checked twice: once to skip timing and again here to keep
                    // attachCacheInfo from receiving null.
                    if (request == null) {
                        continue;
                    }
                    attachCacheInfo(request);
                }
                // The full list size, including any null entries, is added to this counter once
                // per call, after the loop.
                TaskScheduler.STATS.getConnectTime().getAndAdd(requests.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for mode 0 or mode 1. logResult uses it so that both modes log results, while the field
     * readers stay limited to mode 0.
     */
    public static boolean isAnyCacheMode() {
        return isCacheMode() || isStrategyMode();
    }

    /**
     * Mode 1 is read only through isAnyCacheMode.
     */
    private static boolean isStrategyMode() {
        ReportConfig config = SdkContext.getInstance().getReportConfig();
        return config != null && config.getMode() == 1;
    }

    /**
     * Logs a tag from the given JSON together with the result's sub-code. It requires a config,
     * logging enabled, and mode 0 or 1.
     */
    public static void logResult(JSONObject obj, JsonMessage result) {
        ReportConfig config = SdkContext.getInstance().getReportConfig();
        if (config != null && config.isLogEnabled() && isAnyCacheMode()) {
            String tag = obj.optString(StringDecoder.decodeString(""));
            // getSubCode is narrowed to int by the cast, so a value outside the int range would
            // wrap.
            int code = (int) result.getSubCode();
            ReportFlusher.flushReports(StringDecoder.decodeString("") + tag + " " + code);
        }
    }

    /**
     * Builds one summary line for a batch, listing every type-0 and type-1 request, followed by
     * the mode name, the header and the request count. It returns early without a config, with
     * logging off, with a null list, or in mode 2.
     */
    public static void logBatchSummary(List<ApiRequest> requests, int mode, String header) {
        ReportConfig config = SdkContext.getInstance().getReportConfig();
        if (config == null || !config.isLogEnabled() || requests == null) {
            return;
        }
        if (!isDisabledMode()) {
            StringBuilder sb = new StringBuilder();
            boolean foundTracking = false;
            for (ApiRequest entry : requests) {
                String requestKey;
                int statusCode;
                long delay;
                long cost;
                // Only types 0 and 1 add text; requests of any other type add nothing but are
                // still counted in requests.size().
                if (entry.getType() == 0) {
                    foundTracking = true;
                    JSONObject json = entry.getEventJson();
                    requestKey = getRequestKey(entry);
                    // For subtype 3, the key from getRequestKey is replaced by a field read
                    // directly from the JSON when the JSON exists; otherwise the earlier value is
                    // kept.
                    if (entry.getSubType() == 3) {
                        if (json != null) {
                            requestKey = json.optString(StringDecoder.decodeString(""));
                        }
                        TextAppendUtil.appendText("", sb, requestKey, "");
                    } else {
                        delay = getDelayMs(entry);
                        cost = getCostMs(entry);
                        // getStatusCode returns 0 when the value is missing, outside mode 0, or on
                        // failure. All of those take the fixed-marker branch below, not the
                        // numeric one.
                        statusCode = getStatusCode(entry);
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(delay);
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(requestKey);
                        // Cost is printed only when non-zero, matching reportRequest. Delay, by
                        // contrast, is printed even when it is 0.
                        if (cost != 0) {
                            sb.append(StringDecoder.decodeString("")).append(cost);
                        }
                        if (statusCode == 0) {
                            sb.append(StringDecoder.decodeString(""));
                        } else {
                            TextAppendUtil.appendInt("", sb, statusCode, "");
                        }
                    }
                } else if (entry.getType() == 1) {
                    // Type-1 entries print the result code before the id. The code is -1 outside
                    // mode 0, which shows up literally in the line.
                    requestKey = getRequestId(entry);
                    int code = getResultCode(entry);
                    sb.append(StringDecoder.decodeString(""));
                    sb.append(code);
                    sb.append(StringDecoder.decodeString(""));
                    sb.append(requestKey);
                    sb.append(StringDecoder.decodeString(""));
                }
            }
            // The two branches build the same parts in the same order; the decoded prefix and
            // flush tag differ depending on whether any type-0 request was in the batch.
            if (foundTracking) {
                String report = StringDecoder.decodeString("") + sb + getModeName(mode) + StringDecoder.decodeString("") + header + StringDecoder.decodeString("") + requests.size();
                ReportFlusher.flushWithTagAll(StringDecoder.decodeString(""), report);
            } else {
                String report = StringDecoder.decodeString("") + sb + getModeName(mode) + StringDecoder.decodeString("") + header + StringDecoder.decodeString("") + requests.size();
                ReportFlusher.flushWithTagAll(StringDecoder.decodeString(""), report);
            }
        }
    }

    /**
     * Maps a numeric mode to a decoded label for log lines. Values 1 to 7 each have their own
     * case, and any other value, including 0 and negatives, gets the default label.
     */
    public static String getModeName(int mode) {
        switch (mode) {
            case 1:
                return StringDecoder.decodeString("");
            case 2:
                return StringDecoder.decodeString("");
            case 3:
                return StringDecoder.decodeString("");
            case 4:
                return StringDecoder.decodeString("");
            case 5:
                return StringDecoder.decodeString("");
            case 6:
                return StringDecoder.decodeString("");
            case 7:
                return StringDecoder.decodeString("");
            default:
                return StringDecoder.decodeString("");
        }
    }

    /**
     * Adds one history entry for a type-0 request when trace is enabled. The entry is the key, the
     * cost, the cache key and the header, joined with decoded separators. Whitelisted keys are
     * skipped before anything is read.
     */
    private static void cacheEntry(ApiRequest request, String header, ReportConfig config) {
        String key = getRequestKey(request);
        if (isWhitelisted(key)) {
            return;
        }
        // readCacheKey runs before the type and trace check, so it is called for every
        // non-whitelisted request even when no entry is built; in mode 2 it yields null.
        String cacheKey = readCacheKey(request);
        if (request.getType() == 0 && config.isTraceEnabled()) {
            String entry = TextBuilder.newBuilder(key).append(StringDecoder.decodeString("")).append(getCostMs(request)).append(StringDecoder.decodeString("")).append(cacheKey).append(StringDecoder.decodeString("")).append(header).toString();
            // The entry goes into the shared error history, which attachCacheInfo later embeds
            // through describeErrors; the oldest entry is dropped once ten are stored.
            recordError(entry);
        }
    }

    /**
     * Logs one line with the hit flag, the mode label and, when non-empty, the request id and key.
     * It is skipped in mode 2 or when logging is disabled or the config is null.
     */
    public static void logDetails(boolean hit, int mode, ApiRequest request) {
        ReportConfig config = SdkContext.getInstance().getReportConfig();
        // Mode 2 is checked before the config null check; isDisabledMode handles a null config by
        // itself.
        if (isDisabledMode()) {
            return;
        }
        if (config == null || !config.isLogEnabled()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        sb.append(hit);
        sb.append(StringDecoder.decodeString(""));
        sb.append(getModeName(mode));
        // In mode 2 this would be null, but the method has already returned by then;
        // TextUtils.isEmpty also drops an empty id.
        String id = getRequestId(request);
        if (!TextUtils.isEmpty(id)) {
            sb.append(StringDecoder.decodeString("")).append(id);
        }
        String key = getRequestKey(request);
        if (!TextUtils.isEmpty(key)) {
            sb.append(StringDecoder.decodeString("")).append(key);
        }
        ReportFlusher.flushWithTagAll(StringDecoder.decodeString(""), sb.toString());
    }

    /**
     * When monitoring is enabled, logs the elapsed send time and sorts the batch into success or
     * failure counters by status. For example, status 500 with 3 requests adds 3 to the
     * server-failure events and 1 to the failure count, while -1 counts them as network failures.
     */
    public static void logSendResult(int status, List<ApiRequest> requests, long startTime) {
        ReportConfig config = SdkContext.getInstance().getReportConfig();
        if (config != null && config.isMonitorEnabled()) {
            long now = System.currentTimeMillis();
            // Elapsed time is measured from the caller's start time; it is added to either the
            // success or the failure time total, never both.
            long elapsed = now - startTime;
            ReportFlusher.flushReports(StringDecoder.decodeString("") + elapsed);
            // Only the exact status 200 counts as success; any other value, including other 2xx
            // codes, takes the failure branch.
            if (status == 200) {
                TaskScheduler.STATS.getSendSuccessTime().getAndAdd(elapsed);
                TaskScheduler.STATS.getSendSuccessCount().incrementAndGet();
                // Each successful batch adds its request count to both the success-event counter
                // and the uploaded-event counter.
                TaskScheduler.STATS.getSendSuccessEventCount().getAndAdd(requests.size());
                TaskScheduler.STATS.getUploadedEventCount().getAndAdd(requests.size());
            } else {
                String msg = StringDecoder.decodeString("") + status + StringDecoder.decodeString("");
                ReportFlusher.flushAll(msg);
                // A status of -1 is counted as a network failure, and every other non-200 status
                // as a server failure; either way the failure count rises by 1.
                if (status == -1) {
                    TaskScheduler.STATS.getNetworkFailEventCount().getAndAdd(requests.size());
                } else {
                    TaskScheduler.STATS.getServerFailEventCount().getAndAdd(requests.size());
                }
                TaskScheduler.STATS.getSendFailTime().getAndAdd(elapsed);
                TaskScheduler.STATS.getSendFailCount().incrementAndGet();
            }
        }
    }

    /**
     * Feeds each non-null request in the list into the error history through cacheEntry when
     * monitoring is enabled. A missing config or null list does nothing, and any exception is sent
     * to ReportFlusher as its message.
     */
    public static void cacheBatch(List<ApiRequest> requests, String header) {
        try {
            ReportConfig config = SdkContext.getInstance().getReportConfig();
            if (config == null) {
                return;
            }
            if (config.isMonitorEnabled() && requests != null) {
                for (ApiRequest request : requests) {
                    // Null entries are skipped here because cacheEntry reads the request without a
                    // null check of its own.
                    if (request == null) {
                        continue;
                    }
                    cacheEntry(request, header, config);
                }
            }
        } catch (Exception e) {
            ReportFlusher.flushAll(e.getMessage());
        }
    }
}
