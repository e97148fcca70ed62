/*
 * Provides a shared Handler tied to one background HandlerThread, which starts when the class
 * loads. getHandler creates the Handler lazily. If the thread has died, getHandler replaces both
 * the thread and the Handler under the class lock.
 */
package com.bytedance.sdk.component.handler;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class BackgroundHandler {
    private volatile static HandlerThread thread = new HandlerThread(StringDecoder.decodeString(""), Process.THREAD_PRIORITY_BACKGROUND);
    private static volatile Handler handler;
    /**
     * Callers read this through getTimeout, which puts back the 3000 ms default whenever the value
     * is zero or negative.
     */
    private static int timeoutMillis = 3 * 1000;

    static {
        // 启动线程
        thread.start();
    }

    public static Handler getHandler() {
        // 检查线程是否已经初始化且正在运行
        if (thread != null && thread.isAlive()) {
            // 检查Handler是否已经初始化
            if (handler == null) {
                // Double-checked locking: handler is volatile, so a second caller sees a Handler
                // that another thread has just published.
                synchronized (BackgroundHandler.class) {
                    // 如果Handler未初始化，则使用后台线程的Looper进行初始化
                    if (handler == null) {
                        handler = new Handler(thread.getLooper());
                    }
                }
            }
        } else {
            synchronized (BackgroundHandler.class) {
                // 如果线程未初始化或者已经死亡，则重新初始化线程（优先级 -1）
                if (thread == null || !thread.isAlive()) {
                    thread = new HandlerThread(StringDecoder.decodeString(""), -1);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }
    public static int getTimeout(){
        if(timeoutMillis <= 0){
            timeoutMillis = 3 * 1000;
        }
         return timeoutMillis;
    }
}
