/*
 * Sends ad event reports through a background HandlerThread and on to a cached thread pool. send()
 * wraps the model, event name and current extra params in a DispatchTask and posts it as message
 * 100. The handler then checks DeviceInfo.hasActiveSession(): with no session the task runs at
 * once, flagged immediate; with a session it is re-posted every delayMillis until retries pass the
 * threshold, then run unflagged. The singleton's handler, executor, config and extraParams are
 * shared by every caller.
 */
package com.bytedance.sdk.openadsdk.report;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Queues ad event reports on a handler thread, holds them back while
 * DeviceInfo.hasActiveSession() is true and runs them on an executor.
 */
public class EventDispatcher {

    /**
     * Volatile so the double-checked locking in getInstance() publishes a fully constructed
     * dispatcher to other threads.
     */
    private static volatile EventDispatcher instance;
    private final Handler handler;
    private final Executor executor = Executors.newCachedThreadPool();
    /**
     * With the defaults of 500 ms delay and 5000 ms threshold, a task is held back for at most ten
     * re-posts, about five seconds.
     */
    private DispatchConfig config = DispatchConfig.create();
    private HandlerThread thread;
    /**
     * Read on every send() and handed to the task by reference, so a later withParams() call
     * affects only tasks queued after it.
     */
    private Map<String, Object> extraParams;

    private EventDispatcher() {
        if (thread == null) {
            thread = new HandlerThread(StringDecoder.decodeString(""), Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
        }
        // The callback runs on the handler thread and returns true for every message, so messages
        // with any other what value are dropped.
        handler = new Handler(thread.getLooper(), msg -> {
            if (msg.what == 100) {
                DispatchTask val = msg.obj != null && msg.obj instanceof DispatchTask ?
                        (DispatchTask) msg.obj : null;
                if (val != null) {
                    processTask(val);
                }
            }
            return true;
        });
    }

    /**
     * Handling asynchronous task
     */
    private void processTask(DispatchTask task) {
        if (task == null) {
            return;
        }
        // This check is repeated on each redelivery, so a task held back earlier runs at once,
        // flagged immediate, as soon as the session ends.
        if (DeviceInfo.hasActiveSession()) {
            dispatch(task);
        } else {
            execute(task.setImmediate(true));
        }
    }

    /**
     * Retrieve EventDispatcher
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Bind the auxiliary parameters
     */
    public EventDispatcher withParams(Map<String, Object> params) {
        // Sets the field on this object but returns the singleton; the two are the same only when
        // called on getInstance().
        this.extraParams = params;
        return getInstance();
    }

    /**
     * Queues a report for the given model and event
     */
    public void send(AdModel model, String eventType) {
        Message message = handler.obtainMessage();
        message.what = 100;
        message.obj = DispatchTask.of(model, eventType, extraParams);
        message.sendToTarget();
    }

    /**
     * Re-queues the task after a delay until retryCount * delay exceeds the threshold, then reports it
     */
    private void dispatch(DispatchTask task) {
        if (task == null) {
            return;
        }
        // Increment before computing, so the first check gives interval 500: retry 10 gives 5000,
        // not over the threshold and still delayed, and retry 11 gives 5500, so the task runs.
        task.incrementRetry();
        int interval = task.getRetryCount() * config.delayMillis;
        if (interval > config.threshold) {
            execute(task.setImmediate(false));
            return;
        }
        Message message = handler.obtainMessage();
        message.what = 100;
        message.obj = task;
        // The same task object is posted again, so its retry count keeps growing across
        // redeliveries.
        handler.sendMessageDelayed(message, config.delayMillis);
    }

    /**
     * Runs the task on the executor
     */
    private void execute(DispatchTask task) {
        if (task == null) {
            return;
        }
        executor.execute(task);
    }

    public static class DispatchConfig {
        public int delayMillis = 500;
        public int threshold = 5000;

        public static DispatchConfig create() {
            return new DispatchConfig();
        }
    }

    public static class DispatchTask implements Serializable, Runnable {
        public AdModel model;
        public String eventName;
        public Map<String, Object> params;
        /**
         * Atomic because the handler thread writes it and an executor thread may read the task
         * after handoff.
         */
        public final AtomicInteger retryCount = new AtomicInteger(0);
        public final AtomicBoolean immediate = new AtomicBoolean(false);

        public static DispatchTask of(AdModel model, String eventName, Map<String, Object> params) {
            return new DispatchTask(model, eventName, params);
        }

        public DispatchTask() {
        }

        /**
         * Reports the event; logs instead when the model or event name is missing
         */
        @Override
        public void run() {
            // A null model or a null or empty event name ends the task with only a log line, and
            // nothing is reported.
            if (model == null || TextUtils.isEmpty(eventName)) {
                Logger.log(StringDecoder.decodeString(""));
                return;
            }
            // The immediate flag picks one of two decoded prefixes: true when run for lack of a
            // session, false when the retry threshold was passed.
            String prefix = immediate.get() ? StringDecoder.decodeString("") : StringDecoder.decodeString("");
            if (params == null) {
                // When params came from withParams(), the key added below goes into that same
                // caller-owned map.
                params = new HashMap<>();
            }
            // The flag entry is added only when the model does not skip it; its value is the
            // negation of hasExtraFlag().
            if (model != null && !model.isExtraFlagSkipped()) {
                params.put(StringDecoder.decodeString(""), model != null && !model.hasExtraFlag());
            }
            AdReporter.reportBlockMap(AppContext.get(), model, eventName, prefix, params);
        }

        public DispatchTask(AdModel model, String eventName, Map<String, Object> params) {
            this.model = model;
            this.eventName = eventName;
            this.params = params;
        }

        public void incrementRetry() {
            retryCount.incrementAndGet();
        }

        public DispatchTask setImmediate(boolean immediate) {
            this.immediate.set(immediate);
            return this;
        }

        public int getRetryCount() {
            return retryCount.get();
        }
    }
}
