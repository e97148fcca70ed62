/*
 * Runnable that applies consent settings to the event manager: it updates the data-collection
 * state, persists the settings with the stored flags, timestamp and internal marker, and hands
 * both the new settings and secondRecord to handleConsentChange only when the consent flag is on
 * in the analytics config.
 */
package app.measurement;

public final class EventDispatchTask implements Runnable {
    public final AppMeasurementEventManager eventManager;
    public final ConsentSettings settings;
    public final int flags;
    public final long timestamp;
    public final boolean isInternal;
    public final ConsentSettings secondRecord;

    public EventDispatchTask(AppMeasurementEventManager eventManager, ConsentSettings defaultConsentSettings, int flags, long timestamp, boolean isInternal, ConsentSettings secondRecord) {
        this.eventManager = eventManager;
        this.settings = defaultConsentSettings;
        this.flags = flags;
        this.timestamp = timestamp;
        this.isInternal = isInternal;
        this.secondRecord = secondRecord;
    }

    @Override
    public final void run() {
        this.eventManager.updateDataCollectionState(this.settings);
        AppMeasurementEventManager.persistConsentSettings(this.eventManager, this.settings, this.flags, this.timestamp, false, this.isInternal);
        com.google.android.gms.internal.measurement.jb_2.xQ();
        // With the flag off the task ends right after persisting, and secondRecord goes unused.
        if (!this.eventManager.app.analyticsConfig.getBoolean(null, FlagKeys.consentFlag)) return;
        AppMeasurementEventManager.handleConsentChange(this.eventManager, this.settings, this.secondRecord);
    }
}
