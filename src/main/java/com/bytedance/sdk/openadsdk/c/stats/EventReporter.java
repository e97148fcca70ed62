/*
 * Fronts the AdSdkManager event pipeline. init configures it once, with a key filter, three retry
 * policies, the process flag, an id cache and DatabaseProvider.INSTANCE, and then calls flush,
 * which calls AdSdkManager.release. sendEvent wraps a ReportEvent in a JsonMessage for request.
 * uploadPending and sendMessage hand raw strings to the prefetch calls. Each sending path first
 * calls init when AdSdkManager.isReady() returns true.
 */
package com.bytedance.sdk.openadsdk.c.stats;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bytedance.sdk.component.e.a.AdSdkManager;
import com.bytedance.sdk.component.event.log.LogConfig;
import com.bytedance.sdk.component.e.a.message.JsonMessage;
import com.bytedance.sdk.component.e.a.retry.RetryPolicy;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.AdSdkUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.monitor.callback.ReportCallback;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.report.AdReporter;
import com.bytedance.sdk.openadsdk.report.ReportEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class EventReporter {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static AtomicInteger counter = new AtomicInteger(0);

    public static void init(Context context, boolean isMainProcess) {
        // compareAndSet lets only the first caller build the configuration. Later calls do
        // nothing, even when they pass a different isMainProcess.
        if (initialized.compareAndSet(false, true)) {
            AdSdkManager.init(new LogConfig.Builder().setKeyFilter(new AllowedKeys()).setDefaultPolicy(RetryPolicy.defaultPolicy()).setExtendedPolicy(RetryPolicy.extendedPolicy()).setNoExpiryPolicy(RetryPolicy.noExpiryPolicy()).setMainProcess(isMainProcess).setIdCache(new IdCache()).setDatabaseConfig(DatabaseProvider.INSTANCE).build(), context);
            flush();
        }
    }

    public static void flush() {
        AdSdkManager.release();
    }

    /**
     * start and stop sit in separate try blocks, so a throw from start still lets stop run.
     */
    public static void release() {
        try {
            AdSdkManager.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            AdSdkManager.stop();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void sendEvent(ReportEvent event) {
        JsonMessage message = new JsonMessage(event.getLogId(), event);
        // Tracked events get sub-code 1 and all others get 2, while the code is always 0.
        message.setSubCode(event.isTrackedEvent() ? (byte) 1 : 2);
        message.setCode((byte) 0);
        if (AdSdkManager.isReady()) {
            init(AppContext.get(), MultiProcessUtils.isEnabled());
        }
        AdSdkManager.request(message);
    }

    public static ReportCallback getSettings() {
        return ReportSender.INSTANCE;
    }

    /**
     * A null list is ignored. Otherwise the prefetch runs inside a NamedRunnable passed to
     * AdReporter.runSafely rather than on the caller's own path.
     */
    public static void uploadPending(final List<String> events) {
        if (events == null) {
            return;
        }
        AdReporter.runSafely(new NamedRunnable(StringDecoder.decodeString("")) {
            @Override
            public void run() {
                if (AdSdkManager.isReady()) {
                    EventReporter.init(AppContext.get(), MultiProcessUtils.isEnabled());
                }
                AdSdkManager.prefetchList(AdSdkUtils.get(AppContext.get()), events, true);
            }
        });
    }

    public static void sendMessage(String message) {
        if (AdSdkManager.isReady()) {
            init(AppContext.get(), MultiProcessUtils.isEnabled());
        }
        AdSdkManager.prefetch(message);
    }
}
