/*
 * Base for work that runs on the main thread after a delay. schedule() cancels any pending post,
 * records the start time and posts the shared runnable to a main-looper handler, which all
 * instances share and which is created lazily. cancel() clears the recorded time, and subclasses
 * supply run().
 */
package app.measurement;

import android.os.Handler;

import platform.MainThreadHandler;
import util.Preconditions;

public abstract class DelayedTask {
    /**
     * Shared by every DelayedTask; volatile so the double-checked creation in getHandler publishes
     * a fully constructed handler.
     */
    public static volatile MainThreadHandler handler;
    public final TaskRunnable runnable;
    /**
     * Zero after cancel(), so zero marks a task with nothing scheduled.
     */
    public volatile long scheduledTime;
    public final AppComponents host;

    // Lazily creates the main-thread handler shared by all delayed tasks
    public final Handler getHandler() {
        if (handler != null) {
            return handler;
        }
        MainThreadHandler mainThreadHandler;
        synchronized (DelayedTask.class) {
            if (handler == null) {
                handler = new MainThreadHandler(this.host.getContext().getMainLooper());
            }
            mainThreadHandler = handler;
        }
        return mainThreadHandler;
    }

    public DelayedTask(AppComponents appComponents) {
        Preconditions.checkNotNull(appComponents);
        this.host = appComponents;
        this.runnable = new TaskRunnable(this, appComponents, 0);
    }

    public abstract void run();

    public final void cancel() {
        this.scheduledTime = 0;
        getHandler().removeCallbacks(this.runnable);
    }

    public final void schedule(long j) {
        // Cancelling first guarantees at most one pending post of this runnable per task.
        cancel();
        // A negative delay only cancels and leaves scheduledTime at 0.
        if (j >= 0) {
            this.scheduledTime = this.host.getConfig().currentTime();
            // Handler.postDelayed returns false when the looper is quitting; the failure is logged
            // with the requested delay and scheduledTime stays set.
            if (!getHandler().postDelayed(this.runnable, j)) {
                this.host.getLogger().errorLogger.logError(StringDecoder.decodeString(""), Long.valueOf(j));
            }
        }
    }
}
