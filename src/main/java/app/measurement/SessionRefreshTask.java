/*
 * Runs session upkeep for a given time: it may restart the session timer at that time, cancels any
 * pending callback and clears the store's active flag, then lets the tracker record the current
 * wall-clock time.
 */
package app.measurement;

import app.work.TaskHolder;

import java.util.Objects;

public final class SessionRefreshTask implements Runnable {
    public final AppSession session;
    public final long time;

    public SessionRefreshTask(AppSession appSession, long j) {
        this.session = appSession;
        this.time = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppSession appSession = this.session;
        long j = this.time;
        appSession.checkState();
        appSession.checkInitialized();
        appSession.appContext.getLogger().verboseLogger.logWithOneArg(Strings.decodeString(""), j);
        // The active flag is read here before it is cleared below, so a session still marked
        // active restarts its timer.
        if (appSession.appContext.options.isEnabled() || appSession.appContext.getStore().activeFlag.get()) {
            TimerState timerState = appSession.timer;
            timerState.session.checkState();
            timerState.task.release();
            timerState.startTime = j;
            timerState.lastTime = j;
        }
        TaskHolder taskHolder = appSession.holder;
        ((AppSession) taskHolder.owner).checkState();
        PendingCallback callback = (PendingCallback) taskHolder.callback;
        if (callback != null) {
            ((AppSession) taskHolder.owner).handler.removeCallbacks(callback);
        }
        ((AppSession) taskHolder.owner).appContext.getStore().activeFlag.set(false);
        SessionTracker sessionTracker = appSession.tracker;
        sessionTracker.session.checkState();
        if (sessionTracker.session.appContext.isActive()) {
            // Throws NullPointerException if no clock is set; the time passed on is read from
            // System.currentTimeMillis.
            Objects.requireNonNull(sessionTracker.session.appContext.clock);
            sessionTracker.update(System.currentTimeMillis(), false);
        }
    }
}
