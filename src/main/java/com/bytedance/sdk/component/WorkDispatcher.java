/*
 * Runs queued Runnables in batches on one lazily started HandlerThread. post appends a task and
 * schedules message 1 either at once or after 100 ms. Whichever message fires first drains the
 * whole queue and cancels the rest, so several posts run in one batch in the order they were
 * added.
 */
package com.bytedance.sdk.component;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.LinkedList;

public class WorkDispatcher {
    private static final Object handlerLock = new Object();
    private static final LinkedList<Runnable> queue = new LinkedList<>();
    private static Handler handler;
    private static Object drainLock = new Object();
    public static class QueueHandler extends Handler {
        public QueueHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) flush();
        }
    }


    /**
     * Runs everything queued so far on the calling thread.
     */
    public static void flush() { drainQueue(); }

    private static Handler getHandler() {
        synchronized (handlerLock) {
            if (handler == null) {
                HandlerThread dt = new HandlerThread(
                        StringDecoder.decodeString(""),
                        Process.THREAD_PRIORITY_FOREGROUND
                );
                dt.start();
                handler = new QueueHandler(dt.getLooper());
            }
            return handler;
        }
    }

    /**
     * Takes a copy of the queue under handlerLock and runs it outside that lock, so post is not
     * blocked while tasks run. drainLock keeps batches from overlapping.
     */
    private static void drainQueue() {
        synchronized (drainLock) {
            LinkedList<Runnable> batch;
            synchronized (handlerLock) {
                batch = (LinkedList<Runnable>) queue.clone();
                queue.clear();
                getHandler().removeMessages(1);
            }
            if (batch.size() > 0) {
                for (Runnable r : batch) {
                    r.run();
                }
            }
        }
    }

    public static void post(Runnable task, boolean delay) {
        Handler h = getHandler();
        synchronized (handlerLock) {
            queue.add(task);
            if (delay) {
                h.sendEmptyMessageDelayed(1, 100);
            } else {
                h.sendEmptyMessage(1);
            }
        }
    }
}
