/*
 * Keeps a singleton with a main-thread Handler plus two LooperThreads, worker and utility, both
 * started during class initialisation, and routes runnables to one of the three. These threads are
 * distinct from the one ThreadHelper starts.
 */
package com.ironsource.environment.thread;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.Looper;

import dots.CommonHelpers;

public final class ThreadUtils {
    public static final ThreadUtils INSTANCE = new ThreadUtils();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final LooperThread workerThread;
    public static final LooperThread utilityThread;

    static {
        // Each thread is started before initHandler so its looper exists; the utility thread is
        // set up only after the worker thread.
        String workerThreadName = StringDecoder.decodeString("");
        LooperThread workerThread_f = new LooperThread(workerThreadName);
        workerThread_f.start();
        workerThread_f.initHandler();
        workerThread = workerThread_f;

        String utilityThreadName = StringDecoder.decodeString("");
        LooperThread utilityThread_f = new LooperThread(utilityThreadName);
        utilityThread_f.start();
        utilityThread_f.initHandler();
        utilityThread = utilityThread_f;
    }

    private ThreadUtils() {}

    /**
     * Lets callers build their own Handler on the worker thread's looper.
     */
    public static Looper getWorkerLooper() {
        return workerThread.getLooper();
    }

    /**
     * A zero delay still queues the runnable on the main looper instead of running it inline.
     */
    public final void postToMain(Runnable runnable) {
        CommonHelpers.checkNotNullParameter(runnable, StringDecoder.decodeString(""));
        StringDecoder.decodeString("");
        mainHandler.postDelayed(runnable, 0);
    }

    public final void postToWorker(Runnable runnable) {
        CommonHelpers.checkNotNullParameter(runnable, StringDecoder.decodeString(""));
        StringDecoder.decodeString("");
        workerThread.postDelayed(runnable, 0);
    }

    /**
     * Keeps utility work off the worker thread's queue, so long worker tasks do not delay it.
     */
    public final void postToUtility(Runnable runnable) {
        CommonHelpers.checkNotNullParameter(runnable, StringDecoder.decodeString(""));
        StringDecoder.decodeString("");
        utilityThread.postDelayed(runnable, 0);
    }
}
