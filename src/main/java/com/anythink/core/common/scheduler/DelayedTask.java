/*
 * Provides a pausable one-shot timer. start schedules the task on HandlerScheduler's worker
 * handler for remainingTime. pause subtracts the elapsed time and unschedules the task, so a later
 * start resumes with what is left. cancel sets remainingTime to -1, which blocks every later
 * start. When the task fires it marks itself done, then hands the callback to the main thread
 * through postToMain if keepAlive is true, and otherwise to runOnWorker.
 */
package com.anythink.core.common.scheduler;

import android.os.SystemClock;

import com.anythink.core.common.config.SdkManager;

public final class DelayedTask {
    public      long             remainingTime;
    public      long             startTime;
    public      boolean          running     = false;
    public Runnable callback;
    public boolean keepAlive;
    private final Scheduler scheduler;
    public ScheduledTask task;

    public DelayedTask(long delay, Runnable runnable) {
        this.scheduler = HandlerScheduler.getInstance();
        this.keepAlive = true;
        this.task = new ScheduledTask() {
            public void run() {
                DelayedTask.this.running = false;
                // Marking the time as spent means start will not reschedule a timer that has
                // already fired.
                DelayedTask.this.remainingTime = -1L;
                if (DelayedTask.this.keepAlive) {
                    SdkManager.getInstance().postToMain(DelayedTask.this.callback);
                } else {
                    SdkManager.getInstance();
                    SdkManager.runOnWorker(DelayedTask.this.callback);
                }

            }
        };
        this.remainingTime = delay;
        this.callback = runnable;
    }


    public synchronized void start() {
        // A delay of 5000 started at 1000 and paused at 3000 leaves 3000, which the next start
        // schedules.
        if (this.remainingTime >= 0L) {
            if (!this.running) {
                this.running = true;
                this.startTime = SystemClock.elapsedRealtime();
                this.scheduler.schedule(this.task, this.remainingTime, false);
            }
        }
    }

    public synchronized void pause() {
        if (this.running) {
            this.running = false;
            this.remainingTime -= SystemClock.elapsedRealtime() - this.startTime;
            this.scheduler.remove(this.task);
        }

    }


    public synchronized void cancel() {
        this.running = false;
        this.scheduler.remove(this.task);
        this.remainingTime = -1L;
    }

    // the byte parameter only selects this overload, whose callback runs via runOnWorker
    public DelayedTask(long delay, Runnable runnable, byte flag) {
        this(delay, runnable);
        this.keepAlive = false;
    }
}
