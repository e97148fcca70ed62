/*
 * Builds a small ThreadPoolExecutor whose threads come from NamedThreadFactory. The pool shrinks
 * to zero threads after idling.
 */
package com.bytedance.sdk.component.thread;

import app.measurement.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolFactory {
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    public static ExecutorService createExecutor() {
        // With an unbounded LinkedBlockingQueue, the executor only adds threads past the core size
        // when the queue rejects a task. Since that never happens, at most one thread runs.
        ThreadPoolExecutor executorService = new ThreadPoolExecutor(1, 2, 30, keepAliveUnit, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(StringDecoder.decodeString("")));
        // Lets even the core thread exit after 30 idle seconds; the next task starts a new one.
        executorService.allowCoreThreadTimeOut(true);
        return executorService;
    }
}
