/*
 * Base for a named unit of work scheduled by TaskQueue. The queue records itself in queue and sets
 * nextExecuteAt, and subclasses supply runOnce.
 */
package app.tasks;

import app.measurement.StringDecoder;

import dots.CommonHelpers;

public abstract class Task2 {
    public final String name;

    public final boolean cancelable;

    public TaskQueue queue;

    public long nextExecuteAt;

    public Task2(final String name, final boolean cancelable) {
        CommonHelpers.checkNotNullParameter(name, StringDecoder.decodeString(""));
        this.name = name;
        this.cancelable = cancelable;
        // Stays -1 until TaskQueue.enqueue assigns an absolute nanoTime.
        this.nextExecuteAt = -1L;
    }

    public abstract long runOnce();

    @Override
    public final String toString() {
        return this.name;
    }
}
