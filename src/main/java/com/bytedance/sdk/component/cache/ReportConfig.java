/*
 * Holds reporting settings as public mutable fields with built-in defaults, and renders them as
 * one string for logging.
 */
package com.bytedance.sdk.component.cache;

import helpers.IntAppender;

import app.measurement.StringDecoder;

import android.support.v4.media.session.xQ_2;

import java.util.Map;

public class ReportConfig {
    public boolean isDebug = false;
    public boolean isEnabled = true;
    public Map<String, Integer> counters = null;
    public Map<String, String> stringValues = null;
    public int maxRetries = 10;
    public int retryInterval = 1;
    public int threadCount = 1;
    public int batchSize = 10;
    public int priority = 1;
    public int concurrency = 1;
    /**
     * 15 * 60 = 900 seconds, fifteen minutes.
     */
    public int cacheTtlSeconds = 15 * 60;
    /**
     * 2 * 60 = 120 seconds, two minutes.
     */
    public int shortTtlSeconds = 2 * 60;
    public String endpoint = null;
    public int errorCount = 0;
    public long lastUpdateTime = 0;

    @Override
    public String toString() {
        // Appends each setting in declared order after a leading prefix. The two maps contribute
        // only their sizes, with null counted as 0. errorCount and lastUpdateTime are not
        // included.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        xQ_2.R(sb, isDebug, "");
        xQ_2.R(sb, isEnabled, "");
        IntAppender.append(sb, (counters != null) ? counters.size() : 0, "");
        IntAppender.append(sb, (stringValues != null) ? stringValues.size() : 0, "");
        IntAppender.append(sb, maxRetries, "");
        IntAppender.append(sb, retryInterval, "");
        IntAppender.append(sb, threadCount, "");
        IntAppender.append(sb, batchSize, "");
        IntAppender.append(sb, priority, "");
        IntAppender.append(sb, concurrency, "");
        IntAppender.append(sb, cacheTtlSeconds, "");
        IntAppender.append(sb, shortTtlSeconds, "");
        // endpoint is appended last; StringBuilder.append writes a null endpoint as the text null.
        return sb.append(endpoint).toString();
    }
}
