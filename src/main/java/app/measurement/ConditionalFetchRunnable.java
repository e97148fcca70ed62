/*
 * Runnable that, on the thread that runs it, builds upload parameters from the storage helper and
 * queues a RemoteQueryTask that receives the shared AtomicReference, key, origin and those
 * parameters, to run once the helper is connected.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalFetchRunnable implements Runnable {
    public final AppMeasurementEventManager host;
    public final String key;
    public final String origin;
    public final AtomicReference result;

    public ConditionalFetchRunnable(AppMeasurementEventManager appMeasurementEventManager, AtomicReference atomicReference, String str, String str2) {
        this.host = appMeasurementEventManager;
        this.result = atomicReference;
        this.key = str;
        this.origin = str2;
    }

    @Override
    public final void run() {
        ServiceManager storageHelper = this.host.appContext.getStorageHelper();
        AtomicReference atomicReference = this.result;
        String str = this.key;
        String str2 = this.origin;
        // Both guards run before any parameters are built: the helper must be off the main thread
        // and already started, or these calls reject the run.
        storageHelper.ensureNotMainThread();
        storageHelper.checkStarted();
        RequestParcel buildUploadParams = storageHelper.buildUploadParams(false);
        storageHelper.runWhenConnected(new RemoteQueryTask(storageHelper, atomicReference, str, str2, buildUploadParams));
    }
}
