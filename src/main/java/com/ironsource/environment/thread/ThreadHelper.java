/*
 * Offers a singleton with a main-thread Handler and one background LooperThread, which is started
 * during class initialisation, so first use of the class spawns it. Work is posted to either
 * thread immediately or after a delay; newThreadPool instead builds a separate executor per call.
 */
package com.ironsource.environment.thread;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.Looper;

import dots.CommonHelpers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadHelper {

    public static final ThreadHelper INSTANCE = new ThreadHelper();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final LooperThread workerThread;

    static {
        String workerThreadName = StringDecoder.decodeString("");
        LooperThread thread = new LooperThread(workerThreadName);
        thread.start();
        thread.initHandler();
        workerThread = thread;
    }

    private ThreadHelper() {}

    /**
     * Core and maximum size both equal the processor count, and the queue is unbounded, so no
     * extra threads are ever created; with 4 processors, a fifth task waits in the queue until one
     * of the 4 threads frees. Every call returns a new pool the caller must shut down.
     */
    public static ThreadPoolExecutor newThreadPool() {
        int numberOfCores = Runtime.getRuntime().availableProcessors();
        return new ThreadPoolExecutor(
                numberOfCores,
                numberOfCores,
                Long.MAX_VALUE,
                TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<>());
    }

    /**
     * Only removes pending posts from the main handler; runnables posted to the worker thread are
     * untouched.
     */
    public static void cancelPosted(Runnable runnable) {
        CommonHelpers.checkNotNullParameter(runnable, StringDecoder.decodeString(""));
        mainHandler.removeCallbacks(runnable);
    }

    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        CommonHelpers.checkNotNullParameter(runnable, StringDecoder.decodeString(""));
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postToWorkerDelayed(Runnable runnable, long delayMillis) {
        CommonHelpers.checkNotNullParameter(runnable, StringDecoder.decodeString(""));
        workerThread.postDelayed(runnable, delayMillis);
    }

    /**
     * A zero delay still goes through the queue, so the runnable runs later, never inline.
     */
    public final void postToMain(Runnable runnable) {
        CommonHelpers.checkNotNullParameter(runnable, StringDecoder.decodeString(""));
        postToMainDelayed(runnable, 0L);
    }

    public final void postToWorker(Runnable runnable) {
        CommonHelpers.checkNotNullParameter(runnable, StringDecoder.decodeString(""));
        postToWorkerDelayed(runnable, 0L);
    }
}
