/*
 * Applies a consent change when run. It updates the data-collection state, resets analytics data
 * at the stored timestamp, and persists the settings with priority, elapsed time and the force
 * flag. Only when the consent-change flag is on does it pass the settings and the next settings to
 * handleConsentChange.
 */
package app.measurement;

public final class EventBatchTask implements Runnable {
    public final AppMeasurementEventManager owner;
    public final ConsentSettings settings;
    public final long eventTimestamp;
    public final ConsentSettings nextEvent;
    public final boolean forceUpload;
    public final long elapsedMs;
    public final int priority;

    /**
     * Parameters fill differently named fields: delay goes to eventTimestamp, flags to priority,
     * previousDelay to elapsedMs and postpone to forceUpload.
     */
    public EventBatchTask(AppMeasurementEventManager owner, ConsentSettings consentSettings, long delay, int flags, long previousDelay, boolean postpone, ConsentSettings nextSettings) {
        this.owner = owner;
        this.settings = consentSettings;
        this.eventTimestamp = delay;
        this.priority = flags;
        this.elapsedMs = previousDelay;
        this.forceUpload = postpone;
        this.nextEvent = nextSettings;
    }

    @Override
    public final void run() {
        AppMeasurementEventManager mgr = this.owner;
        mgr.updateDataCollectionState(settings);
        mgr.resetAnalyticsData(this.eventTimestamp, false);
        AppMeasurementEventManager.persistConsentSettings(mgr, settings, priority, elapsedMs, true, forceUpload);
        com.google.android.gms.internal.measurement.jb_2.xQ();
        if(mgr.appManager.appInfo.isFlagEnabled(null, SettingsRegistry.consentChangeFlag)) {
        	AppMeasurementEventManager.handleConsentChange(mgr, settings, nextEvent);
        }
    }
}
