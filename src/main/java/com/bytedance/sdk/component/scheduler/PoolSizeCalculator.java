/*
 * Derives a size from the JVM's free and not-yet-committed heap, capped by a caller's bound, and
 * passes the result to ReportFlusher. The has*Value checks each read the AppConfig held by the
 * SdkContext singleton and report whether one of its strings is present.
 */
package com.bytedance.sdk.component.scheduler;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.e.a.SdkContext;
import com.bytedance.sdk.component.cache.dispatch.AppConfig;
import com.bytedance.sdk.component.e.a.report.ReportFlusher;

public class PoolSizeCalculator {
    public static long computePoolSize(int i, Context context) {
        long jComputeMemoryBasedSize = computeMemoryBasedSize(i, context);
        ReportFlusher.flushReports(StringDecoder.decodeString("") + jComputeMemoryBasedSize);
        return jComputeMemoryBasedSize;
    }

    // Scales the size with the heap headroom in MB, capped at i.
    private static long computeMemoryBasedSize(int i, Context context) {
        // Without a context the cap is returned as is; the context is not otherwise read.
        if (context == null) {
            return i;
        }
        Runtime runtime = Runtime.getRuntime();
        // Heap the JVM may still claim, in MB; zero or less once the heap has grown to its
        // maximum.
        long jMaxMemory = (runtime.maxMemory() / 1048576) - (runtime.totalMemory() / 1048576);
        long jFreeMemory = runtime.freeMemory() / 1048576;
        if (jMaxMemory <= 0) {
            if (jFreeMemory <= 2) {
                return 1L;
            }
            // With no room to grow, free memory decides: 2 MB or less gives 1, up to 10 MB gives
            // min(i, 10), and 30 MB gives min(150, i).
            return jFreeMemory <= 10 ? Math.min(i, 10) : Math.min((jFreeMemory / 2) * 10, i);
        }
        // Keeps 10 MB in reserve; free 20 and headroom 100 give j = 110, half is 55, so the result
        // is min(550, i).
        long j = (jFreeMemory + jMaxMemory) - 10;
        if (j / 2 <= 2) {
            return 1L;
        }
        return j / 2 <= 10 ? Math.min(i, 10) : Math.min((j / 2) * 10, i);
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a missing config or a missing value both give
     * false; the five checks below follow the same rule.
     */
    public static boolean hasFirstValue() {
        AppConfig appConfigB = SdkContext.getInstance().getAppConfig();
        return (appConfigB == null || TextUtils.isEmpty(appConfigB.getFirstValue())) ? false : true;
    }

    public static boolean hasSecondValue() {
        AppConfig appConfigB = SdkContext.getInstance().getAppConfig();
        return (appConfigB == null || TextUtils.isEmpty(appConfigB.getSecondValue())) ? false : true;
    }

    public static boolean hasThirdValue() {
        AppConfig appConfigB = SdkContext.getInstance().getAppConfig();
        return (appConfigB == null || TextUtils.isEmpty(appConfigB.getThirdValue())) ? false : true;
    }

    public static boolean hasFourthValue() {
        AppConfig appConfigB = SdkContext.getInstance().getAppConfig();
        return (appConfigB == null || TextUtils.isEmpty(appConfigB.getFourthValue())) ? false : true;
    }

    public static boolean hasFifthValue() {
        AppConfig appConfigB = SdkContext.getInstance().getAppConfig();
        return (appConfigB == null || TextUtils.isEmpty(appConfigB.getFifthValue())) ? false : true;
    }

    public static boolean hasSixthValue() {
        AppConfig appConfigB = SdkContext.getInstance().getAppConfig();
        return (appConfigB == null || TextUtils.isEmpty(appConfigB.getSixthValue())) ? false : true;
    }
}
