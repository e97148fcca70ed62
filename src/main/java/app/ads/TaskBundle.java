/*
 * Immutable group of an Executor, a TaskScheduler and a TaskHelper, set once in the constructor so
 * they can be passed around together.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class TaskBundle {
    public final Executor executor;
    public final TaskScheduler scheduler;
    public final TaskHelper helper;

    public TaskBundle(Executor executor, TaskScheduler scheduler, TaskHelper helper) {
        this.executor = executor;
        this.helper = helper;
        this.scheduler = scheduler;
    }
}
