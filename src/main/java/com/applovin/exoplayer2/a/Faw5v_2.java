/*
 * Wraps three captured objects for two callbacks. As a listener it forwards them, plus the event
 * argument, to a static a_2 method. As a LicenseManager function it reads cursor rows of key,
 * reason code and count into a map of per-key lists, and adds one source entry to the report
 * builder for each map key. It then reads a time range inside a transaction, computes storage use
 * from two single-value queries, sets the namespace and builds a MetricsReport. The supplied map
 * is filled in place, so any entries it already held also end up in the report.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.measurement.StringDecoder;

import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.j.h_2;
import com.applovin.exoplayer2.l.p;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import logging.DebugLog;

import metrics.GlobalStats;
import metrics.MetricsReport;
import metrics.SourceStats;
import metrics.StorageStats;
import metrics.TimeRange;

import storage.ConsentStorage;
import storage.LicenseManager;
import storage.StoreConfig;

public final class Faw5v_2 implements p.a_2, LicenseManager.Function {
    /**
     * Each field is cast per method: for invoke these are listener arguments, and for apply they
     * are the LicenseManager, the grouping map and the report builder.
     */
    public final Object R;
    public final Object F;
    public final Object qZ;

    public Faw5v_2(final Object first, final Object second, final Object third) {
        this.R = first;
        this.F = second;
        this.qZ = third;
    }

    @Override
    public void invoke(final Object obj) {
        a_2.T((b_2.a_2) this.R, (ad) this.F, (h_2) this.qZ, (b_2) obj);
    }

    @Override
    public Object apply(final Object cursor) {
        final LicenseManager licenseManager = (LicenseManager) this.R;
        final Map<String, List<LogEventDropped>> map = (Map<String, List<LogEventDropped>>) this.F;
        final MetricsReport.Builder builder = (MetricsReport.Builder) this.qZ;
        final Cursor cursor2 = (Cursor) cursor;
        // Each row supplies column 0 as the source key, column 1 as the numeric reason code and
        // column 2 as the dropped count.
        while (cursor2.moveToNext()) {
            final String key = cursor2.getString(0);
            final int code = cursor2.getInt(1);
            // Unmatched codes keep the default reason and are logged
            LogEventDropped.Reason reason = LogEventDropped.Reason.F;
            if (code != reason.R) {
                // Codes are compared with each Reason constant's R value in turn; for example, a
                // code equal to jb.R selects jb.
                if (code == LogEventDropped.Reason.qZ.R) {
                    reason = LogEventDropped.Reason.qZ;
                }
                else {
                    if (code == LogEventDropped.Reason.PGV8.R) {
                        reason = LogEventDropped.Reason.PGV8;
                    }
                    else {
                        if (code == LogEventDropped.Reason.Faw5v.R) {
                            reason = LogEventDropped.Reason.Faw5v;
                        }
                        else {
                            if (code == LogEventDropped.Reason.jb.R) {
                                reason = LogEventDropped.Reason.jb;
                            }
                            else {
                                if (code == LogEventDropped.Reason.luJu.R) {
                                    reason = LogEventDropped.Reason.luJu;
                                }
                                else {
                                    if (code == LogEventDropped.Reason.tq.R) {
                                        reason = LogEventDropped.Reason.tq;
                                    }
                                    else {
                                        DebugLog.log(LicenseManager.LOG_TAG, StringDecoder.decodeString(""), code);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            final long amount = cursor2.getLong(2);
            // Rows that share a key are grouped: two rows for one key give a single list with two
            // LogEventDropped entries in cursor order.
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<LogEventDropped>());
            }
            map.get(key).add(new LogEventDropped(amount, reason));
        }
        // Each key becomes one SourceStats in the supplied Map's iteration order, with its list
        // wrapped read-only.
        for (final Map.Entry<String, List<LogEventDropped>> entry : map.entrySet()) {
            builder.sources.add(new SourceStats(entry.getKey(),
                    Collections.unmodifiableList(entry.getValue())));
        }
        final TimeRange timeRange;
        final long now = licenseManager.clock.getTime();
        final SQLiteDatabase database = licenseManager.getDatabase();
        // The transaction is always ended in finally, and it is marked successful only if the
        // query returns without throwing.
        database.beginTransaction();
        try {
            // The ConsentStorage function, built with the current clock time, maps the query
            // cursor to the TimeRange kept in the builder.
            timeRange = (TimeRange) LicenseManager.tryWithCursor(database.rawQuery(StringDecoder.decodeString(""),
                    new String[0]), new ConsentStorage(now));
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
        builder.timeRange = timeRange;
        final long simpleQueryForLong = licenseManager.getDatabase()
                .compileStatement(StringDecoder.decodeString("")).simpleQueryForLong();
        final long simpleQueryForLong2 = licenseManager.getDatabase()
                .compileStatement(StringDecoder.decodeString("")).simpleQueryForLong();
        // Storage use is the product of the two queried values, for example 4096 and 10 give
        // 40960, paired with the default maximum size.
        builder.globalStats = new GlobalStats(new StorageStats(simpleQueryForLong2 * simpleQueryForLong,
                StoreConfig.Defaults.MAX_SIZE));
        builder.namespace = licenseManager.nameProvider.get();
        // The report takes its fields from the builder, with the source list wrapped read-only.
        return new MetricsReport(builder.timeRange, Collections.unmodifiableList(builder.sources),
                builder.globalStats, builder.namespace);
    }
}
