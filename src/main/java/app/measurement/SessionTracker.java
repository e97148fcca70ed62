/*
 * Starts and logs sessions for a ClientComponents owner. trackSessionStart and onAppForeground set
 * the storage sessionFlag when storage reports that the previous session expired. logSessionStart
 * then records the start time, sets a user property, logs one or two events and clears the flag. A
 * flag left set, for example because the app was not in the foreground or was disabled, is picked
 * up by a later trackSessionStart.
 */
package app.measurement;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Objects;

public final class SessionTracker {
    public final ClientComponents owner;

    public final void trackSessionStart(long timestampMillis, boolean withExtra) {
        owner.ensureInitialized();
        owner.ensureActive();
        // The expiry check uses the timestamp passed in, before the stored timer is moved to it.
        if (owner.app.getMeasurementHelper().isSessionExpired(timestampMillis)) {
            owner.app.getMeasurementHelper().sessionFlag.set(true);
            com.google.android.gms.internal.measurement.jb_2.xQ();
            // The instance id is reset on expiry only when schedulerFlag is on.
            if (owner.app.configFlags.getBoolean(null, FlagKeys.schedulerFlag)) {
                owner.app.getConfigHelper().resetInstanceId();
            }
        }
        owner.app.getMeasurementHelper().timer.set(timestampMillis);
        // Logs when this call found an expiry, or when an earlier expiry is still unlogged.
        if (owner.app.getMeasurementHelper().sessionFlag.get()) {
            logSessionStart(timestampMillis, withExtra);
        }
    }

    public final void onAppForeground() {
        owner.ensureInitialized();
        StorageContext storageContext = owner.app.getMeasurementHelper();
        Objects.requireNonNull(owner.app.clock);
        // Uses wall-clock time, unlike logSessionStart, which also stores elapsedRealtime.
        if (storageContext.isSessionExpired(System.currentTimeMillis())) {
            owner.app.getMeasurementHelper().sessionFlag.set(true);
            android.app.ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new android.app.ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // 100 is IMPORTANCE_FOREGROUND
            if (runningAppProcessInfo.importance == 100) {
                owner.app.getLogger().verboseLogger.log(Strings.decodeString(""));
                Objects.requireNonNull(owner.app.clock);
                logSessionStart(System.currentTimeMillis(), false);
            }
        }
    }

    /**
     * Returns early without changing any state unless getServiceStatus() is 0, so a pending
     * sessionFlag stays set.
     */
    public final void logSessionStart(long timestampMillis, boolean withExtra) {
        owner.ensureInitialized();
        if (!owner.app.isEnabled()) {
            return;
        }
        owner.app.getMeasurementHelper().timer.set(timestampMillis);
        Objects.requireNonNull(owner.app.clock);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        owner.app.getLogger().verboseLogger.set(Strings.decodeString(""), elapsedRealtime);
        // Integer division truncates; for example 12,345 ms becomes 12 seconds, which is used for
        // the user property, the stored value and the bundle.
        Long seconds = timestampMillis / 1000L;
        owner.app.getLifecycleHelper().setUserPropertyInternal(Strings.decodeString(""), Strings.decodeString(""), seconds, timestampMillis);
        owner.app.getMeasurementHelper().lastSessionSeconds.set(seconds);
        owner.app.getMeasurementHelper().sessionFlag.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong(Strings.decodeString(""), seconds.longValue());
        // The extra parameter is added only when sessionParamFlag is on and the caller asked for
        // it.
        if (owner.app.configFlags.getBoolean(null, FlagKeys.sessionParamFlag) && withExtra) {
            bundle.putLong(Strings.decodeString(""), 1L);
        }
        owner.app.getLifecycleHelper().logEventAtTime(Strings.decodeString(""), Strings.decodeString(""), timestampMillis, bundle);
        com.google.android.gms.internal.measurement.siE_2.xQ();
        if (owner.app.configFlags.getBoolean(null, FlagKeys.appInstanceIdFlag)) {
            String sessionId = owner.app.getMeasurementHelper().eventDatabase.getSessionId();
            // The second event is logged only when the database returns a non-empty session id.
            if (!TextUtils.isEmpty(sessionId)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString(Strings.decodeString(""), sessionId);
                owner.app.getLifecycleHelper().logEventAtTime(Strings.decodeString(""), Strings.decodeString(""), timestampMillis, bundle2);
            }
        }
    }

    public SessionTracker(ClientComponents owner2) {
        this.owner = owner2;
    }
}
