/*
 * Process-wide singleton that owns one HandlerThread and posts runnables to its looper, so work
 * handed to post runs one at a time on that background thread. The constructor starts the thread
 * before building the handler, because getLooper needs a started thread. post silently drops the
 * runnable when the thread or its handler is null.
 */
package com.ironsource.mediationsdk.cache;

import android.os.Handler;
import android.os.HandlerThread;

import com.ironsource.mediationsdk.logger.ThreadExceptionHandler;

public final class CallbackThread extends Thread {

    public static CallbackThread instance;

    public LooperThread thread;

    private CallbackThread() {
        thread = new LooperThread();
        thread.start();
        thread.handler = new Handler(thread.getLooper());
    }

    public static synchronized CallbackThread getInstance() {
        if (instance == null) {
            instance = new CallbackThread();
        }

        return instance;
    }

    public final synchronized void post(Runnable runnable) {

        if (thread == null) {
            return;
        }

        if (thread.handler != null) {
            thread.handler.post(runnable);
        }
    }

    public final class LooperThread extends HandlerThread {
        public Handler handler;

        public LooperThread() {
            // Installs ThreadExceptionHandler so an exception thrown by a posted runnable goes to
            // that handler.
            super("i");
            setUncaughtExceptionHandler(new ThreadExceptionHandler());
        }
    }
}
