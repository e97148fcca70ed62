/*
 * Static facade over ThreadPools that maps each SDK-facing method name to one shared pool and adds
 * main-thread helpers. Most submit methods drop a null task; submitTask and executeTaskNow pass it
 * straight on.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.openadsdk.core.AdConstants;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 全局线程池的封装类，包括异步任务
 * 主线程的统一管理
 */

public class ExecutorUtils {

    /**
     * 获取调度池executor
     */
    public static ScheduledExecutorService getScheduledExecutor() {
        return ThreadPools.getScheduledExecutor();
    }

    /**
     * 获取默认的线程池executor service
     */
    public static ExecutorService getDefaultExecutor() {
        // The default executor is the serial pool from ThreadPools, so tasks submitted through it
        // run in the order that pool defines.
        return ThreadPools.getSerialExecutor();
    }

    public static ExecutorService getLogExecutor() {
        return ThreadPools.getPriorityExecutor();
    }

    public static ExecutorService getBackgroundExecutor() {
        return ThreadPools.getCachedExecutor();
    }

    /**
     * 主线程时直接执行，否则通过handler post
     */
    public static void runOnUiThread(Runnable r) {
        if (r == null) {
            return;
        }
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is posted to the shared handler from AdConstants and runs later.
        if (isMainThread()) {
            r.run();
        } else {
            AdConstants.getHandler().post(r);
        }
    }

    /**
     * 提交异步任务
     *
     * @param r named task
     */
    public static void submitTask(NamedRunnable r) {
        ThreadPools.executeBackground(r);
    }

    /**
     * 提交异步任务
     *
     * @param r named task
     */
    public static void submitBackgroundTask(NamedRunnable r) {
        if (r == null) {
            return;
        }
        ThreadPools.executePriority(r);
    }

    public static void cancelTask(NamedRunnable r) {
        if (r == null) {
            return;
        }
        ThreadPools.executeLog(r);
    }

    /**
     * 提交异步任务
     *
     * @param r named task
     */
    public static void submitTaskDelayed(NamedRunnable r, int delayMs) {
        if (r == null) {
            return;
        }
        // The task takes the same background path as submitTask, only after delayMs milliseconds.
        ThreadPools.executeBackground(r, delayMs);
    }

    /**
     * 提交异步任务
     *
     * @param r named task
     */
    public static void submitBackgroundTaskDelayed(NamedRunnable r, int delayMs) {
        if (r == null) {
            return;
        }
        ThreadPools.executePriority(r, delayMs);
    }

    /**
     * 提交异步任务
     *
     * @param r named task
     */
    public static void executeTaskNow(NamedRunnable r) {
        ThreadPools.executeCached(r);
    }

    /**
     * 提交异步任务
     *
     * @param r 提交得任务
     */
    public static void scheduleTask(NamedRunnable r, int priority1) {
        if (r == null) {
            return;
        }
        // Hands the task to the cached pool with a fixed argument of 5 alongside the caller's
        // priority.
        ThreadPools.executeCached(r, 5, priority1);
    }

    // 是否为mainThread
    public static boolean isMainThread() {
        // myLooper is null on threads without a looper, so those threads count as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    // 当前线程名是否为指定名称
    public static boolean isOnSpecialThread() {
        // Compares the current thread's name against one decoded constant, so only a thread with
        // exactly that name matches.
        return StringDecoder.decodeString("").equals(Thread.currentThread().getName());
    }

    /**
     * 获取背景线程执行器
     */
    public static ExecutorService getFixedExecutor() {
        // This returns ThreadPools' background executor, while getBackgroundExecutor returns the
        // cached one; the two names cross over.
        return ThreadPools.getBackgroundExecutor();
    }

}
