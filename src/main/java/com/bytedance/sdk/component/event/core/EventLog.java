/*
 * Static entry point for the event log: each call forwards to the shared EventLogDispatcher
 * instance, which runs the work in this process or forwards it to another one. init must come
 * first, because the dispatcher silently drops later calls while settings, context or executor are
 * missing.
 */
package com.bytedance.sdk.component.event.core;

import C.luJu_2;

import android.content.Context;

import com.bytedance.sdk.component.event.core.model.LogEvent;
import com.bytedance.sdk.component.event.core.util.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class EventLog {
    /**
     * One list shared by all callers; getInterceptors hands back this same object, so callers add
     * or remove interceptors by changing it.
     */
    private static volatile List<EventInterceptor> interceptors = new ArrayList<>();

    public static void init(EventLogConfig config, Context context) {
        EventLogDispatcher.INSTANCE.init(config, context);
        EventLogger.debug(luJu_2.xQ(""));
    }

    /**
     * True until init has stored both settings and context in EventLogCore; either one missing is
     * enough.
     */
    public static boolean isUninitialized() {
        return EventLogCore.getInstance().getSettings() == null || EventLogCore.getInstance().getContext() == null;
    }

    public static void start() {
        EventLogger.debug(luJu_2.xQ(""));
        EventLogDispatcher.INSTANCE.start();
    }

    public static List<EventInterceptor> getInterceptors() {
        return interceptors;
    }

    public static void dispatchMessage(String message) {
        EventLogDispatcher.INSTANCE.dispatchMessage(message);
    }

    public static void dispatchBatch(String tag, List<String> values, boolean flag) {
        EventLogDispatcher.INSTANCE.dispatchBatch(tag, values, flag);
    }

    public static void addEvent(LogEvent event) {
        EventLogDispatcher.INSTANCE.addEvent(event);
    }

    public static void stop() {
        EventLogDispatcher.INSTANCE.stop();
    }

    public static void release() {
        EventLogDispatcher.INSTANCE.release();
    }
}
