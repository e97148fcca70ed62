/*
 * Holds one lazily created ActivityTracker behind activityTrackerLock and exposes the activity
 * that tracker currently records. initialize hooks the tracker into the Application's lifecycle
 * callbacks at most once. addListener and removeListener edit the tracker's listener list under
 * both the holder lock and the tracker's own lock, always taking the holder lock first.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

@ParametersAreNonnullByDefault
public final class ActivityTrackerHolder {
    /**
     * Guards tracker and initialized; every method here takes it before reading or writing either
     * field.
     */
    public final Object activityTrackerLock = new Object();

    @GuardedBy("activityTrackerLock")
    public ActivityTracker tracker = null;

    @GuardedBy("activityTrackerLock")
    public boolean initialized = false;

    @Nullable
    public final Activity getActivity() {
        synchronized (activityTrackerLock) {
            if (tracker == null) {
                return null;
            }

            return tracker.currentActivity;
        }
    }

    public final void initialize(Context context) {
        synchronized (activityTrackerLock) {
            if (initialized) {
                return;
            }

            // Falls back to the given context when getApplicationContext returns null. If neither
            // is an Application, a warning is logged and initialized stays false, so a later call
            // tries again.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = context;
            }
            Application application = applicationContext instanceof Application
                    ? (Application) applicationContext : null;
            if (application == null) {
                AdLog.warn(Strings.decodeString(""));
                return;
            }

            // addListener may already have created the tracker, so listeners added before
            // initialize are kept.
            if (tracker == null) {
                tracker = new ActivityTracker();
            }

            // tracker.changed records that registration has happened, so lifecycle callbacks are
            // registered on the Application only once per tracker.
            if (!tracker.changed) {
                application.registerActivityLifecycleCallbacks(tracker);
                if (context instanceof Activity) {
                    tracker.setCurrentActivity((Activity) context);
                }

                tracker.application = application;
                LongFlag delayFlag = AdsConstants.ACTIVITY_DELAY;
                tracker.delayMillis = (Long) zzba.zzc().e0nA(delayFlag);
                tracker.changed = true;
            }

            initialized = true;
        }
    }

    public final void addListener(BooleanCallback listener) {
        synchronized (activityTrackerLock) {
            if (tracker == null) {
                tracker = new ActivityTracker();
            }

            ActivityTracker tracker = this.tracker;
            synchronized (tracker.lock) {
                tracker.listeners.add(listener);
            }
        }
    }

    public final void removeListener(BooleanCallback listener) {
        synchronized (activityTrackerLock) {
            ActivityTracker tracker = this.tracker;
            if (tracker == null) {
                return;
            }

            synchronized (tracker.lock) {
                tracker.listeners.remove(listener);
            }
        }
    }
}
