/*
 * Builds three ThreadPoolExecutors, each on the first call to its getter, keeps them in static
 * fields and returns the same pool on later calls. Each pool gets a thread factory that takes
 * threads from the default factory and names them from a decoded string. Each pool uses a bounded
 * LinkedBlockingQueue and DiscardPolicy, so a task that arrives when the queue is full and the
 * pool is at its maximum thread count is dropped without an exception. The pools differ only in
 * core size, maximum size, keep-alive time and queue capacity.
 */
package com.anythink.expressad.foundation.threading;

import app.measurement.StringDecoder;

import android.support.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager {

    private static ThreadPoolExecutor cachedExecutor;
    private static ThreadPoolExecutor singleExecutor;
    public static  ThreadPoolExecutor ioExecutor;

    /**
     * 获取线程池(有消息队列 5-10)
     */
    public static ThreadPoolExecutor getIoExecutor() {
        if (ioExecutor == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread th = Executors.defaultThreadFactory().newThread(r);
                    th.setName(StringDecoder.decodeString(""));
                    return th;
                }
            };
            // Five core threads run first, then up to 60 tasks wait in the queue, and only after
            // that are up to five more threads started. So 10 running tasks plus 60 queued ones
            // fill the pool, and a 71st concurrent task is discarded. Threads above the core five
            // end after 15 ms idle.
            ioExecutor = new ThreadPoolExecutor(5, 10, 15, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(60), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return ioExecutor;
    }


    /**
     * 获取单线程池
     */
    public static ThreadPoolExecutor getSingleExecutor() {
        if (singleExecutor == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread th = Executors.defaultThreadFactory().newThread(r);
                    th.setName(StringDecoder.decodeString(""));
                    return th;
                }
            };

            // One thread and one queue slot: while a task runs and another waits, every further
            // submission is discarded. Core and maximum are equal, so the zero keep-alive never
            // ends the thread.
            singleExecutor = new ThreadPoolExecutor(1, 1, 0,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return singleExecutor;
    }

    private static ThreadPoolExecutor getCachedExecutor() {
        if (cachedExecutor == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread th = Executors.defaultThreadFactory().newThread(r);
                    th.setName(StringDecoder.decodeString(""));
                    return th;
                }
            };


            // Extra threads beyond the core five start only once 60 tasks are queued, so 200
            // running plus 60 queued tasks are held before discards begin. Threads above the core
            // count end after 5 ms idle.
            cachedExecutor = new ThreadPoolExecutor(5, 200, 5,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(60), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return cachedExecutor;
    }
}
