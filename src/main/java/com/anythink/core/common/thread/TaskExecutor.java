/*
 * Runs background work through a lazily created singleton that picks one of several executor
 * services by a mode number. execute and postDelayed wrap a plain Runnable in a ThreadTask stamped
 * with the current time in seconds, then pass it to executeInMode. executeInMode sets the task's
 * thread name and submits it. The cached and single pools are built in the constructor, while the
 * single-low, fixed and single-high pools are created on first use and rebuilt if found shut down.
 */
package com.anythink.core.common.thread;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile TaskExecutor instance;
    public static final int MODE_CACHED = 2; // 缓存线程池
    public static final int MODE_SINGLE = 1; // 单线程线程池
    public static final int MODE_FIXED = 5; // 固定大小线程池
    public static final int MODE_SINGLE_LOW = 4; // 单线程线程池
    public static final int MODE_SINGLE_HIGH = 6; // 单线程线程池

    public static final int MODE_DEFAULT = 7; //默认线程池

    private ExecutorService cachedExecutor = null;
    private ExecutorService singleExecutor = null;
    private ExecutorService singleLowExecutor = null;
    private ExecutorService fixedExecutor = null;
    private ExecutorService singleHighExecutor = null;

    /**
     * Cached pool: no core threads, no thread limit, and idle threads end after 20 seconds; the
     * SynchronousQueue hands each task straight to a thread, so a new thread starts whenever none
     * is idle.
     */
    private TaskExecutor() {
        // 创建可缓存的线程池
        cachedExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                20L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        // 创建单线程线程池
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) { // 同步锁  锁内判断 提高效率
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public final void execute(final Runnable runnable) {
        // 当前线程名匹配时直接执行
        if (TextUtils.equals(Thread.currentThread().getName(), StringDecoder.decodeString(""))) {
            // A caller already on a thread with the matched name runs the work inline instead of
            // queueing it.
            runnable.run();
            return;
        }
        if (runnable != null) {
            ThreadTask task = new ThreadTask() {
                @Override
                public final void runTask() {
                    runnable.run();
                }
            };
            // Stored as whole epoch seconds cast to int, e.g. 12345678 ms gives 12345.
            task.setTime(Long.valueOf(System.currentTimeMillis() / 1000).intValue());
            // MODE_DEFAULT submits to the same cachedExecutor as MODE_CACHED.
            executeInMode(task, MODE_DEFAULT);
        }
    }

    /**
     * Stops only the two pools made in the constructor; lazily made pools stay running.
     */
    private void shutdown() {
        singleExecutor.shutdown();
        cachedExecutor.shutdown();
    }

    /**
     * The thread name set here is applied to the worker thread by ThreadTask.run when the task
     * starts; a mode matching no case reaches default and the task is not submitted.
     */
    public final void executeInMode(ThreadTask task, int mode) {
        switch (mode) {
            case MODE_SINGLE:
                task.setThreadName(StringDecoder.decodeString(""));
                singleExecutor.execute(task);
                break;
            case MODE_CACHED:
                task.setThreadName(StringDecoder.decodeString(""));
                cachedExecutor.execute(task);
                break;
            case MODE_SINGLE_LOW:
                task.setThreadName(StringDecoder.decodeString(""));
                // Checked again under this instance's lock so concurrent callers create one
                // executor; a shut-down executor is replaced because it would reject new tasks.
                if (singleLowExecutor == null || singleLowExecutor.isShutdown()) {
                    synchronized (this) {
                        if (singleLowExecutor == null || singleLowExecutor.isShutdown()) {
                            singleLowExecutor = Executors.newSingleThreadExecutor();
                        }
                    }
                }
                singleLowExecutor.execute(task);
                break;
            case MODE_FIXED:
                task.setThreadName(StringDecoder.decodeString(""));
                if (fixedExecutor == null || fixedExecutor.isShutdown()) {
                    synchronized (this) {
                        if (fixedExecutor == null || fixedExecutor.isShutdown()) {
                            // At most five worker threads; extra tasks wait in the pool's queue.
                            fixedExecutor = Executors.newFixedThreadPool(5);
                        }
                    }
                }
                fixedExecutor.execute(task);
                break;
            case MODE_SINGLE_HIGH:
                task.setThreadName(StringDecoder.decodeString(""));
                if (singleHighExecutor == null || singleHighExecutor.isShutdown()) {
                    synchronized (this) {
                        if (singleHighExecutor == null || singleHighExecutor.isShutdown()) {
                            singleHighExecutor = Executors.newSingleThreadExecutor();
                        }
                    }
                }
                singleHighExecutor.execute(task);
                break;
            case MODE_DEFAULT:
                task.setThreadName(StringDecoder.decodeString(""));
                cachedExecutor.execute(task);
                break;
            default:
                break;
        }
    }

    public final void executeCached(ThreadTask task) {
        executeInMode(task, MODE_CACHED);
    }

    public final void post(final Runnable runnable) {
        // A zero delay makes the sleep return at once.
        postDelayed(runnable, 0);
    }

    public final void postDelayed(final Runnable runnable, final long delay) {
        if (runnable == null) {
            return;
        }

        ThreadTask task = new ThreadTask() {
            @Override
            public final void runTask() {
                try {
                    // The wait happens inside the task on a cached-pool thread, so each pending
                    // delayed runnable occupies one thread; an interrupt ends the sleep early and
                    // the runnable still runs.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                }
                StringDecoder.decodeString("");
                getTime();

                runnable.run();
            }
        };
        task.setTime(Long.valueOf(System.currentTimeMillis() / 1000).intValue());
        executeInMode(task, MODE_CACHED);
    }
}
