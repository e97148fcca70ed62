/*
 * Creates non-daemon threads that share one ThreadGroup named from the constructor argument. Each
 * thread is named with a fixed prefix plus a counter that starts at 1.
 */
package com.bytedance.sdk.component.thread;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup threadGroup;

    public NamedThreadFactory(String str) {
        threadGroup = new ThreadGroup(TextAppendUtil.concat("", new StringBuilder(), str));
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement makes names unique per factory even when threads are created
        // concurrently.
        Thread thread = new Thread(threadGroup, runnable, StringDecoder.decodeString("") + threadNumber.getAndIncrement());
        // New threads inherit daemon status from the creating thread, so this forces them back to
        // non-daemon.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }
}
