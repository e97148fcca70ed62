/*
 * Hands out process-wide ThreadPoolExecutors with fixed shapes, plus a Handler on the main looper.
 * Each getter builds its pool on the first call that finds the field null and returns that
 * instance on later calls. Every pool uses a bounded LinkedBlockingQueue and DiscardPolicy. Once
 * all threads up to the maximum are busy and the queue is full, further tasks are dropped with no
 * exception and no signal to the caller.
 */
package com.mbridge.msdk.foundation.same.task;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Lazily created thread pools; tasks beyond the queue capacity are discarded.
 */
public final class ThreadPools {
    /**
     * 5 to 15 threads, queue of 100
     */
    public static ThreadPoolExecutor mainPool;
    /**
     * 5 to 15 threads, short keep-alive, queue of 100
     */
    private static ThreadPoolExecutor shortPool;
    /**
     * single thread, queue of 1
     */
    private static ThreadPoolExecutor singlePool;
    /**
     * 2 to 5 threads, queue of 10
     */
    private static ThreadPoolExecutor smallPool;
    /**
     * cpu count * 2 + 1 threads, queue of 30
     */
    private static ThreadPoolExecutor cpuPool;
    /**
     * cpu count * 2 + 1 threads, queue of 30
     */
    private static ThreadPoolExecutor cpuBurstPool;
    /**
     * cpu count * 2 + 1 core threads, twice that at most, queue of 30
     */
    private static ThreadPoolExecutor cpuDoublePool;


    /**
     * Threads past the 5 core ones start only when the 100-slot queue is full. With 15 busy
     * threads and 100 queued, the next task is discarded. Extra threads end after 15 ms idle,
     * while core threads stay.
     */
    public static ThreadPoolExecutor getMainPool() {
        if (null == mainPool) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // Starting from the default factory gives each thread its non-daemon status,
                    // normal priority and thread group, with only the name replaced.
                    final Thread result = Executors.defaultThreadFactory().newThread(r);
                    result.setName(StringDecoder.decodeString(""));
                    return result;
                }
            };
            mainPool = new ThreadPoolExecutor(5, 15, 15,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(100),
                    threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return mainPool;
    }

    public static ThreadPoolExecutor getShortPool() {
        if (null == shortPool) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    final Thread result = Executors.defaultThreadFactory().newThread(r);
                    result.setName(StringDecoder.decodeString(""));
                    return result;
                }
            };
            // Same shape as the main pool, except that threads above the core count end after just
            // 5 ms idle.
            shortPool = new ThreadPoolExecutor(5, 15, 5,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(100),
                    threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return shortPool;
    }

    public static ThreadPoolExecutor getSinglePool() {
        if (null == singlePool) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    final Thread result = Executors.defaultThreadFactory().newThread(r);
                    result.setName(StringDecoder.decodeString(""));
                    return result;
                }
            };
            // One thread and one queue slot: while a task runs and another waits, a third
            // submission is dropped. The keep-alive of 0 has no effect, since there are no
            // non-core threads and core time-out stays off.
            singlePool = new ThreadPoolExecutor(1, 1, 0,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1),
                    threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return singlePool;
    }

    public static ThreadPoolExecutor getSmallPool() {
        if (null == smallPool) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    final Thread result = Executors.defaultThreadFactory().newThread(r);
                    result.setName(StringDecoder.decodeString(""));
                    return result;
                }
            };
            // Two core threads, growing to 5 only once the 10-slot queue is full, so at most 15
            // tasks are held at a time. A keep-alive of 0 ends an extra thread as soon as it finds
            // the queue empty.
            smallPool = new ThreadPoolExecutor(
                    2, 5, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(10), threadFactory,
                    new ThreadPoolExecutor.DiscardPolicy());
        }
        return smallPool;
    }

    public static ThreadPoolExecutor getCpuPool() {
        if (null == cpuPool) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    final Thread result = Executors.defaultThreadFactory().newThread(r);
                    result.setName(StringDecoder.decodeString(""));
                    return result;
                }
            };
            // Fixed size: 4 cores gives 9 threads plus 30 queue slots, so a 40th task arriving
            // while 39 are held is dropped.
            int cpuCount = Runtime.getRuntime().availableProcessors();
            int corePoolSize = cpuCount * 2 + 1;
            cpuPool = new ThreadPoolExecutor(corePoolSize, corePoolSize, 0,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(30),
                    threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return cpuPool;
    }

    public static ThreadPoolExecutor getCpuBurstPool() {
        if (null == cpuBurstPool) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    final Thread result = Executors.defaultThreadFactory().newThread(r);
                    result.setName(StringDecoder.decodeString(""));
                    return result;
                }
            };
            // Same settings as the cpu pool but a separate instance, so tasks here do not compete
            // for its threads or queue slots.
            int cpuCount = Runtime.getRuntime().availableProcessors();
            int corePoolSize = cpuCount * 2 + 1;
            cpuBurstPool = new ThreadPoolExecutor(corePoolSize, corePoolSize, 0,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(30),
                    threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return cpuBurstPool;
    }

    public static ThreadPoolExecutor getCpuDoublePool() {
        if (null == cpuDoublePool) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // A plain Thread inherits daemon status and priority from the thread that
                    // creates it, which here is the submitting thread, unlike the default-factory
                    // pools above.
                    Thread result = new Thread(r);
                    result.setName(StringDecoder.decodeString(""));
                    return result;
                }
            };
            int cpuCount = Runtime.getRuntime().availableProcessors();
            int corePoolSize = cpuCount * 2  + 1;
            // 4 cores gives core 9 and max 18. Threads past the core start only once the 30-slot
            // queue is full and end after 5 ms idle. Fully busy, the pool holds 48 tasks before
            // dropping more.
            cpuDoublePool = new ThreadPoolExecutor(corePoolSize, corePoolSize * 2, 5,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(30),
                    threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return cpuDoublePool;
    }
    
    /**
     * Handler on the main looper
     */
    private static Handler mainHandler;

    /**
     * @return  handler bound to the main looper
     */
    public static Handler getMainHandler() {
        // Because MainHandler binds to the main looper explicitly, the first call may come from
        // any thread, and messages are still handled on the main thread.
        if (null == mainHandler) {
            mainHandler = new MainHandler();
        }
        return mainHandler;
    }

    /**
     * handleMessage only defers to Handler, so a plain message with no callback does nothing,
     * while posted Runnables run on the main thread as usual.
     */
    public static final class MainHandler extends Handler {
        public MainHandler() {
                super(Looper.getMainLooper());
            }
        @Override
        public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
        }
}
