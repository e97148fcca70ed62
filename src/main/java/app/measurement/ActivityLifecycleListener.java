/*
 * Relays Activity lifecycle callbacks to the measurement component's screen and session trackers.
 * On creation it reads the launching intent's hierarchical data URI and posts a DeepLinkTask, and
 * the screen tracker is told in every case. On resume and pause it flips the ScreenTracker flags
 * under that tracker's lock, then posts screen and session tasks stamped with
 * SystemClock.elapsedRealtime(). Saving instance state copies the activity's screen record into
 * the outgoing bundle, and destruction drops the tracker's references to the activity. Slow work
 * goes to the task dispatcher rather than running inside the callbacks, and start and stop do
 * nothing.
 */
package app.measurement;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import app.messaging.DispatchTask;

import java.util.Objects;

@TargetApi(14)
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Every callback reaches loggers, trackers, settings and the dispatcher through this
     * component's appContext.
     */
    public final AppMeasurementEventManager component;

    public ActivityLifecycleListener(AppMeasurementEventManager appMeasurementEventManager) {
        this.component = appMeasurementEventManager;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        try {
            this.component.appContext.getLogger().verboseLogger.log(StringDecoder.decodeString(""));
            Intent intent = activity.getIntent();
            // With no intent there is nothing to report, but the finally block still notifies the
            // screen tracker.
            if (intent == null) {
                return;
            }
            Uri data = intent.getData();
            // Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs, so
            // non-hierarchical data is skipped before it is queried.
            if (data == null || !data.isHierarchical()) {
                return;
            }
            this.component.appContext.getAnalyticsHelper();
            String stringExtra = intent.getStringExtra(StringDecoder.decodeString(""));
            int i;
            // The intent extra is matched against three decoded values; i becomes 1 on any match
            // and then picks one of two decoded labels for the task.
            if (StringDecoder.decodeString("").equals(stringExtra)
                    || StringDecoder.decodeString("").equals(stringExtra)
                    || StringDecoder.decodeString("").equals(stringExtra)) {
                i = 1;
            } else {
                i = 0;
            }
            String decodeString;
            if (1 == i) {
                decodeString = StringDecoder.decodeString("");
            } else {
                decodeString = StringDecoder.decodeString("");
            }
            // getQueryParameter returns null when the parameter is absent, and that null is passed
            // to the task unchanged.
            String queryParameter = data.getQueryParameter(StringDecoder.decodeString(""));
            // A null saved-state bundle means a fresh creation rather than a recreation, so z is
            // true only for the first launch of this activity instance.
            boolean z = bundle == null;
            this.component.appContext.getTaskDispatcher().post(new DeepLinkTask(this, z, data, decodeString, queryParameter));
        } catch (RuntimeException e) {
            this.component.appContext.getLogger().errorLogger.logError(StringDecoder.decodeString(""), e);
        } finally {
            // the screen tracker is notified on every path, failures included
            this.component.appContext.getScreenTracker().onActivityCreated(activity, bundle);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        SessionTracker sessionTracker = this.component.appContext.getSessionTracker();
        // The clock is only checked for presence; the timestamp itself comes straight from
        // elapsedRealtime, which is monotonic and ignores wall-clock changes.
        Objects.requireNonNull(sessionTracker.appContext.clock);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        sessionTracker.appContext.getTaskDispatcher().post(new SessionRefreshTask(sessionTracker, elapsedRealtime));
        ScreenTracker screenTracker = this.component.appContext.getScreenTracker();
        // tracking is set here and cleared in onActivityPaused, always under the same lock.
        synchronized (screenTracker.lock) {
            screenTracker.tracking = true;
            if (activity != screenTracker.resumedActivity) {
                // Java monitors are re-entrant, so taking the lock again while holding it cannot
                // deadlock.
                synchronized (screenTracker.lock) {
                    screenTracker.resumedActivity = activity;
                    // busy is cleared for a newly resumed activity; onActivityPaused sets it back
                    // to true.
                    screenTracker.busy = false;
                }
                if (screenTracker.appContext.settings.isEnabled()) {
                    screenTracker.overrideScreen = null;
                    screenTracker.appContext.getTaskDispatcher().post(new DispatchTask(screenTracker, 7));
                }
            }
        }
        // When enabled, the activity's screen becomes current and a SwitchTask is posted with a
        // fresh timestamp; otherwise pendingScreen is restored from overrideScreen and the state
        // is reset on the dispatcher.
        if (screenTracker.appContext.settings.isEnabled()) {
            screenTracker.setCurrentScreen(activity, screenTracker.getActivityScreen(activity), false);
            SchedulerHelper schedulerHelper = screenTracker.appContext.getSchedulerHelper();
            Objects.requireNonNull(schedulerHelper.appContext.clock);
            long elapsedRealtime2 = SystemClock.elapsedRealtime();
            schedulerHelper.appContext.getTaskDispatcher().post(new SwitchTask(schedulerHelper, elapsedRealtime2, 0));
        } else {
            screenTracker.pendingScreen = screenTracker.overrideScreen;
            screenTracker.appContext.getTaskDispatcher().post(new ResetStateTask(screenTracker));
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        ScreenTracker screenTracker = this.component.appContext.getScreenTracker();
        // A null outState bundle is skipped; otherwise the screen's timestamp, name and value are
        // packed into a nested bundle under decoded keys.
        if (screenTracker.appContext.settings.isEnabled() && bundle != null) {
            TokenState tokenState = (TokenState) screenTracker.activityScreens.get(activity);
            // Activities that have no recorded screen add nothing to the saved state.
            if (tokenState != null) {
                Bundle bundle2 = new Bundle();
                bundle2.putLong(StringDecoder.decodeString(""), tokenState.timestamp);
                bundle2.putString(StringDecoder.decodeString(""), tokenState.name);
                bundle2.putString(StringDecoder.decodeString(""), tokenState.value);
                bundle.putBundle(StringDecoder.decodeString(""), bundle2);
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ScreenTracker screenTracker = this.component.appContext.getScreenTracker();
        // The flags are flipped under the lock before any timestamp is read, mirroring
        // onActivityResumed.
        synchronized (screenTracker.lock) {
            screenTracker.tracking = false;
            screenTracker.busy = true;
        }
        Objects.requireNonNull(screenTracker.appContext.clock);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (screenTracker.appContext.settings.isEnabled()) {
            TokenState tokenState = screenTracker.getActivityScreen(activity);
            // pendingScreen is shifted into previousScreen and then cleared; the disabled branch
            // also clears it, so no pending screen survives a pause.
            screenTracker.previousScreen = screenTracker.pendingScreen;
            screenTracker.pendingScreen = null;
            screenTracker.appContext.getTaskDispatcher().post(new ServiceConnectTask(screenTracker, tokenState, elapsedRealtime));
        } else {
            screenTracker.pendingScreen = null;
            screenTracker.appContext.getTaskDispatcher().post(new ServiceDisconnectTask(screenTracker, elapsedRealtime));
        }
        // The session pause is posted after the screen task and reads its own elapsedRealtime
        // value.
        SessionTracker sessionTracker = this.component.appContext.getSessionTracker();
        Objects.requireNonNull(sessionTracker.appContext.clock);
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        sessionTracker.appContext.getTaskDispatcher().post(new SessionPauseTask(sessionTracker, elapsedRealtime2));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ScreenTracker screenTracker = this.component.appContext.getScreenTracker();
        synchronized (screenTracker.lock) {
            // The reference is cleared only when the destroyed activity is the one held, so
            // destroying a background activity leaves the resumed one tracked.
            if (activity == screenTracker.resumedActivity) {
                screenTracker.resumedActivity = null;
            }
        }
        // Screen records are removed only while enabled; when disabled, entries for destroyed
        // activities remain in activityScreens.
        if (screenTracker.appContext.settings.isEnabled()) {
            screenTracker.activityScreens.remove(activity);
        }
    }
}
