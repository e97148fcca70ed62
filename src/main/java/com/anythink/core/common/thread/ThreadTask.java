/*
 * Base for work submitted through TaskExecutor: run renames the current thread to the stored name
 * and then calls the subclass's runTask. Time, priority, enabled and params travel with the task
 * for other code to read.
 */
package com.anythink.core.common.thread;

import app.measurement.StringDecoder;

import com.anythink.core.common.info.RequestInfo;

public abstract class ThreadTask implements Runnable {
    public final static int PRIORITY_LOW = 1;

    public final static int PRIORITY_NORMAL = 2;

    public final static int PRIORITY_HIGH = 3;

    public boolean enabled = true;
    public int priority = PRIORITY_LOW;

    public abstract void runTask();

    public RequestInfo params;

    private long time = 0;

    public final long getTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    @Override
    public void run() {
        // The old name is not restored, so a pooled thread keeps this name until a later task
        // renames it.
        Thread.currentThread().setName(threadName);
        runTask();
    }

    private void setParams(RequestInfo params) {
        this.params = params;
    }


    private String threadName = StringDecoder.decodeString("");

    public final void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    private String getThreadName() {
        return threadName;
    }

}
