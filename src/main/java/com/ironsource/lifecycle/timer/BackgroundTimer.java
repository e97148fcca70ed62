package com.ironsource.lifecycle.timer;

import app.measurement.StringDecoder;

import com.ironsource.lifecycle.AdLoadTracker;
import com.ironsource.lifecycle.LifecycleListener;
import com.ironsource.mediationsdk.server.SessionStore;

import java.util.Timer;

import tasks.ExpireTask;

/**
 * Schedules an {@link ExpireTask} after a session duration; the schedule is restarted when the tracker
 * reports a resume and cancelled when it reports a pause.
 */
public class BackgroundTimer {

    public final AdLoadTracker observer;
    public final LifecycleListener listener = new LifecycleListener() {
        @Override
        public final void onResume() {
            sessionStore.setResumeTime(System.currentTimeMillis());
            long maxSession = sessionStore.getRemainingTime();
            cancelTimer();
            timer = new Timer();
            timer.schedule(new ExpireTask(BackgroundTimer.this), maxSession);
        }

        @Override
        public final void onPause() {
            sessionStore.setPauseTime(System.currentTimeMillis());
            cancelTimer();
        }
    };
    public final Runnable callback;
    public final SessionStore sessionStore;

    public Timer timer;

    public BackgroundTimer(Runnable callback, AdLoadTracker observer, SessionStore sessionStore) {
        this.callback = callback;
        this.observer = observer;
        this.sessionStore = sessionStore;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Starts the timer unless the tracker currently reports a pause; negative durations are ignored.
     * @param maxSessionMs the delay in milliseconds before the task runs
     */
    public final void startTimer(long maxSessionMs) {
        if (maxSessionMs < 0) {
            StringDecoder.decodeString("");
            return;
        }

        observer.addListener(listener);
        sessionStore.setDuration(maxSessionMs);
        if (observer.isPaused()) {
            sessionStore.setPauseTime(System.currentTimeMillis());
        } else {
            cancelTimer();
            timer = new Timer();
            timer.schedule(new ExpireTask(this), maxSessionMs);
        }
    }
}
