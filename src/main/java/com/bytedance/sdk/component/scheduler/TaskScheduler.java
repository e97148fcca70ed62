/*
 * Runs ApiRequests through a single DispatchThread built around a shared priority queue, all
 * through one process-wide INSTANCE. submit lazily starts the worker, counts the request in the
 * static NetworkStats and hands it over; when the count reaches 200, a stats request built from
 * the counters is added and the counters reset. wakeWorker sends control code 2 to the worker,
 * leaving the main thread through the configured executor. startWorker and stopWorker synchronize
 * on the instance, so at most one live worker is referenced at a time.
 */
package com.bytedance.sdk.component.scheduler;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.e.a.ReportConfig;
import com.bytedance.sdk.component.e.a.SdkContext;
import com.bytedance.sdk.component.stats.NetworkStats;
import com.bytedance.sdk.component.network.dispatch.DispatchThread;
import com.bytedance.sdk.component.event.core.model.ApiRequest;
import com.bytedance.sdk.component.e.a.task.Task2;
import com.bytedance.sdk.component.e.a.report.CacheReporter;
import com.bytedance.sdk.component.e.a.report.ReportFlusher;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();
    public static final NetworkStats STATS = new NetworkStats();
    public static final AtomicLong submitCount = new AtomicLong(0);
    public static final AtomicLong completeCount = new AtomicLong(0);
    public static final long startTime = System.currentTimeMillis();
    /**
     * Set when a request whose meta sequence is 1 passes through dispatch with stats enabled.
     */
    public static long firstRunTime = 0;
    /**
     * Read without the lock by submit, wakeWorker and runBatch, each copying it into a local so a
     * concurrent stopWorker that nulls it cannot change the value mid-call.
     */
    private volatile DispatchThread worker;
    private volatile Handler handler;
    public volatile boolean running = false;
    public volatile boolean idle = false;
    private final Comparator<ApiRequest> comparator = new Comparator<ApiRequest>() {
        @Override
        public int compare(ApiRequest itemA, ApiRequest itemB) {
            return TaskScheduler.this.compareTasks(itemA, itemB);
        }
    };
    /**
     * The head is the least element under compareTasks, so lower priority numbers sort first; 8 is
     * only the initial capacity.
     */
    private final PriorityBlockingQueue<ApiRequest> queue = new PriorityBlockingQueue<>(8, this.comparator);

    private TaskScheduler() {
    }

    public void start() {
        startWorker();
        wakeWorker();
    }

    /**
     * Does nothing unless a live worker exists; otherwise clears pending handler messages, marks
     * the worker stopped, calls quitSafely and drops the reference so startWorker can create a
     * fresh one.
     */
    public synchronized void stopWorker() {
        if (this.worker != null && this.worker.isAlive()) {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            this.worker.setRunning(false);
            this.worker.quitSafely();
            this.worker = null;
        }
    }

    /**
     * Returns true only when a new thread was started; a dead worker is replaced, and any
     * Throwable from creating or starting one is passed to flushAll with false returned.
     */
    public synchronized boolean startWorker() {
        try {
            if (this.worker != null && this.worker.isAlive()) {
                ReportFlusher.flushReports(StringDecoder.decodeString("") + this.worker.getState());
                return false;
            }
            ReportFlusher.flushReports(StringDecoder.decodeString(""));
            this.worker = new DispatchThread(this.queue);
            this.worker.start();
            return true;
        } catch (Throwable th) {
            ReportFlusher.flushAll(th.getMessage());
            return false;
        }
    }

    /**
     * On the main thread the enqueueControl(2) call is posted to the config's executor, or its
     * fallback; with neither executor, or no ReportConfig, no wake is sent. Other threads call the
     * worker directly. The worker is captured before the hop, so the task targets the thread
     * current at call time.
     */
    public void wakeWorker() {
        CacheReporter.increment(STATS.getReuseCount(), 1);
        ReportFlusher.flushCached(StringDecoder.decodeString(""));
        final DispatchThread dispatchThread = this.worker;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ReportConfig reportConfigM = SdkContext.getInstance().getReportConfig();
            if (reportConfigM != null) {
                Executor executorE = reportConfigM.getExecutor();
                if (executorE == null) {
                    executorE = reportConfigM.getFallbackExecutor();
                }
                if (executorE != null) {
                    executorE.execute(new Task2(StringDecoder.decodeString("")) {
                        @Override
                        public void run() {
                            DispatchThread dispatchThread2 = dispatchThread;
                            if (dispatchThread2 != null) {
                                dispatchThread2.enqueueControl(2);
                            }
                        }
                    });
                    return;
                }
                return;
            }
            ReportFlusher.flushCached(StringDecoder.decodeString(""));
            return;
        }
        if (dispatchThread != null) {
            dispatchThread.enqueueControl(2);
        }
    }

    /**
     * Skipped when config or worker is missing, leaving the counters unreset; otherwise the JSON
     * snapshot is queued with the flag set, and only then are the counters cleared.
     */
    private void runBatch(ReportConfig config, long currentCount) {
        DispatchThread w2 = this.worker;
        if (config == null || w2 == null) {
            return;
        }
        w2.addTask(config.createStatsRequest(STATS.toJson(currentCount)), true);
        STATS.resetAll();
    }

    public PriorityBlockingQueue<ApiRequest> getQueue() {
        return this.queue;
    }

    // Orders by priority, then by timestamp, then by sequence.
    private int compareTasks(ApiRequest a2, ApiRequest b2) {
        // Null sorts before any request.
        if (a2 == null) {
            return b2 == null ? 0 : -1;
        }
        if (b2 == null) {
            return 1;
        }
        if (a2.getPriority() != b2.getPriority()) {
            return a2.getPriority() - b2.getPriority();
        }
        long timeA = 0;
        long timeB = 0;
        if (a2.getMeta() != null) {
            timeA = a2.getMeta().getTimestamp();
            timeB = a2.getMeta().getSequence();
        }
        long deadlineB = 0;
        long scheduleTimeB = 0;
        if (b2.getMeta() != null) {
            deadlineB = b2.getMeta().getTimestamp();
            scheduleTimeB = b2.getMeta().getSequence();
        }
        // A missing meta or a zero timestamp on either side makes the pair equal.
        if (timeA == 0 || deadlineB == 0) {
            return 0;
        }
        long deltaTime = timeA - deadlineB;
        // Differences past int range would wrap on the cast, e.g. 3,000,000,000 ms would turn
        // negative, so they count as equal.
        if (Math.abs(deltaTime) > 2147483647L) {
            return 0;
        }
        if (deltaTime != 0) {
            // Earlier timestamp first: 1000 against 1500 gives -500.
            return (int) deltaTime;
        }
        if (timeB == 0 || scheduleTimeB == 0) {
            return 0;
        }
        long deltaSchedule = timeB - scheduleTimeB;
        return (int) deltaSchedule;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * If no worker could be started, the request is not queued; priority 4 passes true to addTask.
     */
    public void submit(final ApiRequest task, final int taskType) {
        startWorker();
        ReportConfig reportConfigM = SdkContext.getInstance().getReportConfig();
        final DispatchThread w2 = this.worker;
        if (w2 != null) {
            dispatch(reportConfigM, task);
            w2.addTask(task, task.getPriority() == 4);
        }
    }

    /**
     * Works only with stats enabled and catches any Exception, so an Exception here does not stop
     * submit from adding the task.
     */
    private void dispatch(ReportConfig config, ApiRequest request) {
        long currentCount;
        try {
            if (config != null && config.isStatsEnabled()) {
                if (request != null && request.getMeta() != null) {
                    currentCount = request.getMeta().getSequence();
                } else {
                    currentCount = 0;
                }
                if (currentCount == 1) {
                    firstRunTime = System.currentTimeMillis();
                }
                AtomicLong count = STATS.getRetryCount();
                CacheReporter.increment(count, 1);
                // Stats are flushed as a batch once 200 requests have been counted.
                if (count.get() == 200) {
                    // From the main thread, runBatch moves to the executor or its fallback and is
                    // skipped if neither exists; other threads log and run it inline.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        Executor executorE = config.getExecutor();
                        if (executorE == null) {
                            executorE = config.getFallbackExecutor();
                        }
                        if (executorE != null) {
                            final long taskCode = currentCount;
                            executorE.execute(new Task2(StringDecoder.decodeString("")) {
                                @Override
                                public void run() {
                                    runBatch(config, taskCode);
                                }
                            });
                            return;
                        }
                        return;
                    }
                    ReportFlusher.flushReports(StringDecoder.decodeString("") + currentCount);
                    runBatch(config, currentCount);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
