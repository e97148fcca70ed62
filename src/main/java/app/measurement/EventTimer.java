/*
 * Measures how long named timers stay active and reports the elapsed times as events. activeTimers
 * maps each name to the time it was last started or flushed, and lastTickTime holds the last flush
 * time, used for the combined duration. flushTimers reports every timer and the total, then
 * restarts them all at the given time; the schedule methods check the name and hand the work to
 * the app executor.
 */
package app.measurement;

import app.ads.SessionStartTask;

import android.os.Bundle;

public final class EventTimer extends DelegatingHelper {
    public final F.e0nA pendingTimers = new F.e0nA<>();
    public final F.e0nA activeTimers = new F.e0nA<>();
    public long lastTickTime;

    public EventTimer(AppContext appContext) {
        super(appContext);
    }

    /**
     * updateTimers must run after reporting so the next flush does not count the same span again:
     * with a timer stored at 1000 and j = 4000, 3000 is reported and the timer restarts at 4000.
     */
    public final void flushTimers(long j) {
        ReferrerInfo session = this.appContext.getNetworkHelper().getSession(false);
        for (String str : (Iterable<String>) this.activeTimers.keySet()) {
            logTimedEvent(str, j - ((Long) this.activeTimers.getOrDefault(str, null)).longValue(), session);
        }
        if (!this.activeTimers.isEmpty()) {
            logDuration(j - this.lastTickTime, session);
        }
        updateTimers(j);
    }

    /**
     * With no active timers, lastTickTime keeps its previous value.
     */
    public final void updateTimers(long j) {
        for (String str : (Iterable<String>) this.activeTimers.keySet()) {
            this.activeTimers.put(str, Long.valueOf(j));
        }
        if (!this.activeTimers.isEmpty()) {
            this.lastTickTime = j;
        }
    }

    /**
     * Drops the report when there is no session or the duration is under 1000, logging it
     * verbosely instead; otherwise it logs an event carrying the duration and the session details.
     */
    public final void logDuration(long j, ReferrerInfo referrerInfo) {
        if (referrerInfo == null) {
            this.appContext.getLogger().verboseLogger.logMessage(Strings.decodeString(""));
        } else if (j < 1000) {
            this.appContext.getLogger().verboseLogger.logWithOneArg(Strings.decodeString(""), Long.valueOf(j));
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong(Strings.decodeString(""), j);
            BundleSanitizer.putSessionInfo(referrerInfo, bundle, true);
            this.appContext.getLifecycleHelper().logEvent(Strings.decodeString(""), Strings.decodeString(""), bundle);
        }
    }

    /**
     * Same checks as logDuration, but the event also carries the timer name.
     */
    public final void logTimedEvent(String str, long j, ReferrerInfo referrerInfo) {
        if (referrerInfo == null) {
            this.appContext.getLogger().verboseLogger.logMessage(Strings.decodeString(""));
        } else if (j < 1000) {
            this.appContext.getLogger().verboseLogger.logWithOneArg(Strings.decodeString(""), Long.valueOf(j));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(Strings.decodeString(""), str);
            bundle.putLong(Strings.decodeString(""), j);
            BundleSanitizer.putSessionInfo(referrerInfo, bundle, true);
            this.appContext.getLifecycleHelper().logEvent(Strings.decodeString(""), Strings.decodeString(""), bundle);
        }
    }

    /**
     * A null or empty name is logged as an error and nothing is queued.
     */
    public final void scheduleTimedEvent(String str, long j) {
        if (str == null || str.length() == 0) {
            this.appContext.getLogger().errorLogger.logMessage(Strings.decodeString(""));
        } else {
            this.appContext.getExecutor().submit(new Logger2(this, str, j));
        }
    }

    public final void scheduleSessionStart(String str, long j) {
        if (str == null || str.length() == 0) {
            this.appContext.getLogger().errorLogger.logMessage(Strings.decodeString(""));
        } else {
            this.appContext.getExecutor().submit(new SessionStartTask(this, str, j));
        }
    }
}
