/*
 * Provides one lazily created singleton that posts ScheduledTasks with a delay to either the main
 * looper or a dedicated HandlerThread. The constructor starts that thread. schedule picks a
 * handler from the mainThread flag, and the one-argument overload uses 3000 ms on the main thread.
 * remove clears a task from both handlers, so callers need not remember which thread they chose.
 */
package com.anythink.core.common.scheduler;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerScheduler implements Scheduler {
    private static final String TAG = StringDecoder.decodeString("");
    private final Handler workerHandler;

    private final Handler mainHandler;

    // 使用 volatile 确保多线程环境下的可见性
    private static volatile HandlerScheduler instance;

    // 私有化构造方法，防止外部实例化
    private HandlerScheduler() {
        // 初始化工作线程
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decodeString(""));
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());

        // 初始化主线程Handler
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例实例的方法，使用双重检查锁定确保线程安全
     */
    public static Scheduler getInstance() {
        if (instance == null) {
            synchronized (HandlerScheduler.class) {
                if (instance == null) {
                    instance = new HandlerScheduler();
                }
            }
        }
        return instance;
    }


    @Override
    public final void remove(ScheduledTask task) {
        // Removing from both handlers is harmless when the task was posted to only one of them.
        if (this.mainHandler != null && task != null) {
            this.mainHandler.removeCallbacks(task);
        }

        if (this.workerHandler != null && task != null) {
            this.workerHandler.removeCallbacks(task);
        }
    }

    private Handler getHandler(boolean mainThread) {
        return mainThread ? this.mainHandler : this.workerHandler;
    }

    @Override
    public final void schedule(ScheduledTask task) {
        this.schedule(task, 3000L, true);
    }

    @Override
    public final void schedule(ScheduledTask task, long delayMillis, boolean mainThread) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        Handler t = this.getHandler(mainThread);
        if (t != null) {

            t.postDelayed(task, delayMillis);
        }
    }
}
