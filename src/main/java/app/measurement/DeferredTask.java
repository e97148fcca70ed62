/*
 * Runnable that uploads pending bundles through the owner's service when run, then resets the
 * owner's upload clock. If the service is null by then, it logs an error and stops.
 */
package app.measurement;

public final class DeferredTask implements Runnable {
    public final boolean skipCallback;
    public final Action action;
    public final ParcelableRequestData callback;
    public final ServiceUploader owner;

    @Override
    public final void run() {
        ServiceUploader uploader = this.owner;
        IMeasurementService service = uploader.service;
        if (service == null) {
            uploader.appManager.getLogger().errorLogger.logMessage(StringDecoder.decodeString(""));
            return;
        }
        ArgumentChecks.Preconditions.checkNotNull(action);
        // When skipCallback is set, null is passed instead of the stored callback.
        ParcelableRequestData cb = this.skipCallback ? null : this.callback;
        this.owner.uploadPendingBundles(service, cb, action);
        this.owner.resetUploadClock();
    }

    public DeferredTask(ServiceUploader owner, Action action, boolean trigger, ParcelableRequestData callback) {
        this.owner = owner;
        this.action = action;
        this.skipCallback = trigger;
        this.callback = callback;
    }
}
