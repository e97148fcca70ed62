/*
 * Estimates heap headroom from Runtime figures. hasEnoughMemory compares the free heap with a
 * requested byte count and, on a shortfall, schedules a delayed report with the caller's tag and
 * the requested amount. getMemoryLevel sorts the maximum heap into a small integer level.
 * MEMORY_THRESHOLD holds 5% of the maximum heap, computed once when the class loads.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.report2.ReportManager;

import org.json.JSONObject;

public class MemoryUtils {
    /**
     * Computed once at class initialization and never refreshed; with a 256 MB maximum heap this
     * comes to about 13.4 million bytes.
     */
    public static final long MEMORY_THRESHOLD = calcMemoryBytes(0.05f);

    /**
     * Scales Runtime.maxMemory by the fraction; longValue truncates the float product toward zero.
     */
    public static long calcMemoryBytes(float f) {
        return Double.valueOf((double) (((float) Runtime.getRuntime().maxMemory()) * f)).longValue();
    }

    /**
     * Headroom is maxMemory minus the heap in use, which is totalMemory minus freeMemory. Example:
     * max 256 MB, total 100 MB and free 20 MB give 176 MB of headroom, so a 200 MB request returns
     * false and is reported. When AppContext disables the check, every request passes.
     */
    public static boolean hasEnoughMemory(long j, String str) {
        if (!AppContext.getInstance().isMemoryCheckEnabled()) {
            return true;
        }
        if (Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) >= j) {
            return true;
        }
        reportLowMemory(j, str);
        return false;
    }

    /**
     * Integer division truncates. A 96 MB heap gives 3, a heap under 96 MB stays at the default 2,
     * and 160 MB or more is capped at 5. Any throwable also leaves 2.
     */
    public static int getMemoryLevel() {
        int i = 2;
        try {
            // One level per 32 MB of heap, clamped to 2..5
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 33554432);
            if (maxMemory > 2) {
                i = maxMemory;
                if (maxMemory >= 5) {
                    i = 5;
                }
            }
        } catch (Throwable th) {
        }
        return i;
    }

    /**
     * The report runs on a worker through ExecutorUtils with a delay argument of 5, so
     * hasEnoughMemory returns false without waiting. JSON or reporting failures are caught and
     * logged inside the task.
     */
    private static void reportLowMemory(long j, String str) {
        ExecutorUtils.submitTaskDelayed(new NamedRunnable(StringDecoder.decodeString("")) {
            @Override
            public void run() {
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(StringDecoder.decodeString(""), str);
                    jSONObject.put(StringDecoder.decodeString(""), j);
                    ReportManager.getInstance().reportJsonEvent(StringDecoder.decodeString(""), jSONObject);
                    Logger2.logMessageWithData(StringDecoder.decodeString(""), StringDecoder.decodeString(""), jSONObject);
                } catch (Exception e) {
                    Logger2.logThrowable(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
                }
            }
        }, 5);
    }
}
