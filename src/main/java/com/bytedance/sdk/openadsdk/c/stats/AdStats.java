/*
 * Keeps six shared StatCounter instances and updates them from recording calls. Three are built
 * with types 0, 1 and 2 and are saved with toJson, which carries counts, average cost and per-code
 * failure tallies. The other three use the same types and are saved with toSummaryJson. Each
 * recording method sets the counter's dirty flag before counting, and reportAll later writes only
 * dirty counters as JSON strings into multi-process shared preferences. flushStats sends six
 * stored strings through StatsReporter and clears a preference store after each send. Every method
 * swallows any Throwable, so a failure never reaches the caller.
 */
package com.bytedance.sdk.openadsdk.c.stats;

import app.measurement.StringDecoder;

import com.bytedance.sdk.openadsdk.monitor.StatsReporter;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessSharedPrefs;

public class AdStats {
    /**
     * reportAll serializes these three with toJson, so they are meant for recordResult, which
     * fills totalCost and codeCounts.
     */
    public static final StatCounter firstStats = new StatCounter(0);
    public static final StatCounter secondStats = new StatCounter(1);
    public static final StatCounter thirdStats = new StatCounter(2);
    /**
     * reportAll serializes these three with toSummaryJson, which emits success, failure and
     * extraCount but no cost or codes.
     */
    public static final StatCounter firstRecords = new StatCounter(0);
    public static final StatCounter secondRecords = new StatCounter(1);
    public static final StatCounter thirdRecords = new StatCounter(2);

    /**
     * On success the rtt is added to totalCost so toJson can average it, e.g. successes of 100 and
     * 300 ms give 400 / 2 = 200. On failure rttMs is ignored and the code's tally grows instead.
     */
    public static void recordResult(StatCounter counter, boolean success, int code, long rttMs) {
        try {
            // Dirty is set before any count changes, so the counter is written by the next
            // reportAll even if a later step throws.
            counter.dirty.getAndSet(true);
            if (success) {
                counter.successCount.incrementAndGet();
                counter.totalCost.addAndGet(rttMs);
                // Returning here keeps successful results out of codeCounts, which therefore only
                // tallies failure codes.
                return;
            }
            counter.failCount.incrementAndGet();
            // The first failure with code 5 stores 1 and the second replaces it with 2.
            if (counter.codeCounts.containsKey(code)) {
                counter.codeCounts.put(code, counter.codeCounts.get(code) + 1);
            } else {
                counter.codeCounts.put(code, 1);
            }
        } catch (Throwable th2) {
        }
    }

    /**
     * Each step sends the string stored under decoded keys, or "" when nothing is stored, and then
     * removes all entries from the preference store named by a decoded key.
     */
    public static void flushStats() {
        try {
            StatsReporter.sendStringEvent(StringDecoder.decodeString(""), MultiProcessSharedPrefs.getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ""));
            MultiProcessSharedPrefs.removeAll(StringDecoder.decodeString(""));
            StatsReporter.sendStringEvent(StringDecoder.decodeString(""), MultiProcessSharedPrefs.getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ""));
            MultiProcessSharedPrefs.removeAll(StringDecoder.decodeString(""));
            StatsReporter.sendStringEvent(StringDecoder.decodeString(""), MultiProcessSharedPrefs.getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ""));
            MultiProcessSharedPrefs.removeAll(StringDecoder.decodeString(""));
            StatsReporter.sendStringEvent(StringDecoder.decodeString(""), MultiProcessSharedPrefs.getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ""));
            MultiProcessSharedPrefs.removeAll(StringDecoder.decodeString(""));
            StatsReporter.sendStringEvent(StringDecoder.decodeString(""), MultiProcessSharedPrefs.getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ""));
            MultiProcessSharedPrefs.removeAll(StringDecoder.decodeString(""));
            StatsReporter.sendStringEvent(StringDecoder.decodeString(""), MultiProcessSharedPrefs.getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ""));
            MultiProcessSharedPrefs.removeAll(StringDecoder.decodeString(""));
        } catch (Throwable th2) {
        }
    }

    /**
     * Only success and failure counts change here, with no cost or code, which fits the summary
     * form written for the Records counters.
     */
    public static void recordOutcome(StatCounter counter, boolean success) {
        try {
            counter.dirty.getAndSet(true);
            if (success) {
                counter.successCount.incrementAndGet();
            } else {
                counter.failCount.incrementAndGet();
            }
        } catch (Throwable th2) {
        }
    }

    /**
     * extraCount is emitted only by toSummaryJson, so hits on a counter saved with toJson never
     * appear in its output.
     */
    public static void recordHit(StatCounter counter) {
        try {
            counter.dirty.getAndSet(true);
            counter.extraCount.incrementAndGet();
        } catch (Throwable th2) {
        }
    }

    /**
     * Nothing in these classes clears dirty, so once a counter has been touched it is rewritten on
     * every later call.
     */
    public static void reportAll() {
        try {
            if (firstStats.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), firstStats.toJson().toString());
            }
            if (secondStats.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), secondStats.toJson().toString());
            }
            if (thirdStats.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), thirdStats.toJson().toString());
            }
            if (firstRecords.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), firstRecords.toSummaryJson().toString());
            }
            if (secondRecords.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), secondRecords.toSummaryJson().toString());
            }
            if (thirdRecords.dirty.get()) {
                MultiProcessSharedPrefs.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""), thirdRecords.toSummaryJson().toString());
            }
        } catch (Throwable th2) {
        }
    }
}
