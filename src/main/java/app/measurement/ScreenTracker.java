/*
 * Keeps screen state for measurement and turns screen changes into logged screen-view events.
 * setCurrentScreen shifts the pending and previous screens and posts an EventTask with the current
 * elapsed time to the dispatcher. sendScreenView, on the worker thread, logs the event, optionally
 * ends engagement for the old screen, and records the new current screen before queuing an upload
 * through the storage helper. activityScreens maps each Activity to its state: restoreScreen fills
 * it from a saved Bundle and getActivityScreen creates entries on demand. currentScreen and
 * lastNamedScreen are touched only in methods that first call checkOnWorkerThread.
 */
package app.measurement;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import argumentchecks.Preconditions;
import common.Equality;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class ScreenTracker extends SingleUseOperation {

    /**
     * Keyed by Activity instance. Entries are added by restoreScreen and getActivityScreen and are
     * not removed anywhere in this class.
     */
    public final ConcurrentHashMap activityScreens;
    public Activity resumedActivity;
    public volatile boolean busy;
    /**
     * pendingScreen is the latest state handed to setCurrentScreen; previousScreen is the one it
     * replaced, which is null if none was pending.
     */
    public volatile TokenState pendingScreen;
    public volatile TokenState previousScreen;
    /**
     * currentScreen is the last state sendScreenView processed; lastNamedScreen is the last such
     * state that had hasExtra set.
     */
    public TokenState currentScreen;
    public TokenState lastNamedScreen;
    /**
     * When non-null, getActivityScreen returns this instead of the per-activity state.
     */
    public volatile TokenState overrideScreen;
    public final Object lock;
    public boolean tracking;

    @Override
    public boolean canComplete() {
        return false;
    }

    public ScreenTracker(AppContext appContext) {
        super(appContext);
        lock = new Object();
        activityScreens = new ConcurrentHashMap<>();
    }

    public void sendScreenEnd(TokenState screenState, boolean explicitScreenChange,
                              long timestamp) {
        AppContext appContext;
        TimerReconnect eventTimer;

        // Pending timers are flushed at the current elapsed time before engagement is recorded.
        appContext = context;
        eventTimer = appContext.getSchedulerHelper();
        Objects.requireNonNull(appContext.clock);
        eventTimer.flushTimers(SystemClock.elapsedRealtime());

        // A null state counts as inactive. If the tracker's result is true, the state's active
        // flag is cleared, so a later call with the same state passes false.
        boolean wasActive = (screenState != null) && screenState.active;
        EngagementTracker engagementTracker = context.getSessionManager().engagementTracker;

        boolean isActive = engagementTracker.recordEngagement(wasActive, explicitScreenChange, timestamp);
        if (isActive && screenState != null) {
            screenState.active = false;
        }
    }

    public void setCurrentScreen(Activity activity, TokenState tokenState, boolean forceImmediate) {

        TokenState targetState;
        // Chosen before the shift below: pending if set, else previous. Example: pending A and
        // previous B give A, after which previous becomes A and pending becomes the new state.
        // With pending null and previous B the result is B, and previous becomes null.
        if (pendingScreen == null) {
            targetState = previousScreen;
        } else {
            targetState = pendingScreen;
        }

        // A state without a value takes the activity's short class name as its value, or stays
        // valueless when no activity is given. Name, timestamp and extra fields are kept either
        // way.
        if (tokenState.value == null) {
            Class activityClass;
            if (activity != null) {
                StringDecoder.decodeString("");
                activityClass = activity.getClass();
                String activityName = getScreenName(activityClass);
                tokenState = new TokenState(tokenState.name,
                                            activityName, tokenState.timestamp,
                                            tokenState.hasExtra,
                                            tokenState.extraTimestamp);
            } else {
                tokenState = new TokenState(tokenState.name,
                                            null, tokenState.timestamp,
                                            tokenState.hasExtra,
                                            tokenState.extraTimestamp);
            }
        }

        previousScreen = pendingScreen;
        pendingScreen = tokenState;

        // The task carries elapsed-realtime rather than wall-clock time, together with the earlier
        // state chosen above.
        Objects.requireNonNull(context.clock);
        long now = SystemClock.elapsedRealtime();

        EventTask screenTask = new EventTask(this, tokenState, targetState, now, forceImmediate);
        context.getDispatcher().post(screenTask);
    }

    /**
     * Without explicitLookup the result may be null. With it, a null current screen falls back to
     * the last state that had hasExtra set, which may also be null.
     */
    public TokenState getCurrentScreen(boolean explicitLookup) {
        requireDone();
        checkOnWorkerThread();
        if (!explicitLookup) {
            return currentScreen;
        }
        TokenState resolved = currentScreen;
        if (resolved != null) {
            return resolved;
        }
        return lastNamedScreen;
    }

    public String getScreenName(Class clazz) {
        String canonicalName = clazz.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, which get a fixed decoded
        // name instead.
        if (canonicalName == null) {
            return StringDecoder.decodeString("");
        }

        // Keep the last part of the canonical name, capped at 100 characters.
        String[] parts = canonicalName.split(StringDecoder.decodeString(""));
        // Example: a 130-character last part is cut to its first 100 characters. An empty split
        // result gives an empty name.
        String shortName = parts.length > 0 ? parts[parts.length - 1] : "";

        int count = shortName.length();
        Objects.requireNonNull(context);
        if (count > 100) {
            shortName = shortName.substring(0, 100);
        }
        return shortName;
    }

    public void sendScreenView(TokenState tokenState, TokenState prevState, long timestamp,
                               boolean forceEnd, Bundle bundle) {
        checkOnWorkerThread();

        // A state equal to prevState in timestamp, value and name is a repeat: no event is logged,
        // but the current-screen update and the upload below still run.
        boolean newView = true;
        if (prevState != null
            && prevState.timestamp == tokenState.timestamp
            && Equality.equal(prevState.value, tokenState.value)
            && Equality.equal(prevState.name, tokenState.name)) {
            newView = false;
        }

        // Taken before currentScreen is replaced below, so it refers to the screen being left.
        boolean closePrevious = forceEnd && currentScreen != null;

        if (newView) {
            Bundle params;
            if (bundle != null) {
                // The Bundle copy constructor keeps the caller's bundle unchanged while parameters
                // are added.
                params = new Bundle(bundle);
            } else {
                params = new Bundle();
            }

            BundleSanitizer.putSessionInfo(tokenState, params, true);
            // The previous screen's name, value and timestamp are added only when a previous state
            // exists; a null name or value is left out.
            if (prevState != null) {
                String prevName = prevState.name;
                if (prevName != null) {
                    params.putString(StringDecoder.decodeString(""), prevName);
                }
                String prevValue = prevState.value;
                if (prevValue != null) {
                    params.putString(StringDecoder.decodeString(""), prevValue);
                }
                params.putLong(StringDecoder.decodeString(""), prevState.timestamp);
            }

            if (closePrevious) {
                EngagementTracker appInfo = context.getSessionManager().engagementTracker;
                // Engagement time is the gap since the tracker's last timestamp. Example: last
                // 3500 and timestamp 5000 add 1500. The stored timestamp moves to 5000 even when
                // the gap is zero or negative, in which case nothing is added.
                long deltaMs = timestamp - appInfo.lastTimestamp;
                appInfo.lastTimestamp = timestamp;
                if (deltaMs > 0) {
                    context.getAnalyticsHelper().putEngagementTime(params, deltaMs);
                }
            }

            AnalyticsFilter filter = context.analyticsConfig;
            // With the filter disabled, an extra long parameter of 1 is added.
            if (!filter.isEnabled()) {
                String countKey = StringDecoder.decodeString("");
                params.putLong(countKey, 1L);
            }

            String eventName;
            if (tokenState.hasExtra) {
                eventName = StringDecoder.decodeString("");
            } else {
                eventName = StringDecoder.decodeString("");
            }
            Objects.requireNonNull(context.clock);
            long now = System.currentTimeMillis();

            // A state with hasExtra and a nonzero extraTimestamp is logged at that value; every
            // other case uses the wall clock.
            long adjustedTime;
            if (tokenState.hasExtra) {
                long extraTime = tokenState.extraTimestamp;
                if (extraTime != 0) {
                    adjustedTime = extraTime;
                } else {
                    adjustedTime = now;
                }
            } else {
                adjustedTime = now;
            }

            LifecycleHelper lifecycleHelper = context.getLifecycleHelper();
            String category = StringDecoder.decodeString("");
            lifecycleHelper.logEvent(eventName, category, adjustedTime, params);
        }

        if (closePrevious) {
            // Ends engagement for the screen being left, which is still the old currentScreen at
            // this point.
            sendScreenEnd(currentScreen, true, timestamp);
        }

        currentScreen = tokenState;
        if (tokenState.hasExtra) {
            lastNamedScreen = tokenState;
        }

        // The new state is queued for upload only after the worker-thread and done checks pass.
        StorageHelper storageHelper = context.getStorageHelper();
        storageHelper.checkOnWorkerThread();
        storageHelper.requireDone();
        ServiceUploadTask task = new ServiceUploadTask(storageHelper, tokenState);
        storageHelper.runWhenConnected(task);
    }

    public void restoreScreen(Activity activity, Bundle savedState) {
        // Does nothing when the filter is disabled, the saved state is null, or the nested screen
        // bundle is absent.
        AnalyticsFilter filter = context.analyticsConfig;
        if (!filter.isEnabled()) {
            return;
        }
        if (savedState == null) {
            return;
        }

        String bundleKey;
        bundleKey = StringDecoder.decodeString("");
        BaseBundle screenBundle = savedState.getBundle(bundleKey);
        if (screenBundle == null) {
            return;
        }

        String keyName;
        keyName = StringDecoder.decodeString("");
        String tokenName = screenBundle.getString(keyName);

        keyName = StringDecoder.decodeString("");
        String tokenValue = screenBundle.getString(keyName);

        keyName = StringDecoder.decodeString("");
        long timestamp = screenBundle.getLong(keyName);

        // Missing keys give null strings and a timestamp of 0. The entry replaces any existing
        // state for this activity.
        TokenState screenState = new TokenState(tokenName, tokenValue, timestamp);
        activityScreens.put(activity, screenState);
    }

    public TokenState getActivityScreen(@NonNull Activity activity) {
        // On first lookup, creates and stores a state with a null name, the class's short name as
        // value, and a fresh id from nextId.
        Preconditions.checkNotNull(activity);
        TokenState current = (TokenState) activityScreens.get(activity);

        if (current == null) {
            Class clazz;
            StringDecoder.decodeString("");
            clazz = activity.getClass();
            String name = getScreenName(clazz);
            long extraTimestamp = context.getAnalyticsHelper().nextId();
            TokenState created = new TokenState(null, name, extraTimestamp);
            activityScreens.put(activity, created);
            current = created;
        }

        // The volatile override is read once, so the check and the return see the same value. The
        // per-activity entry is still created when an override wins.
        TokenState overrideScreen = this.overrideScreen;
        if (overrideScreen != null) {
            return overrideScreen;
        }
        return current;
    }
}
