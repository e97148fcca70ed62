/*
 * Runnable that sends a configuration query, with an app id, origin and force-refresh flag, to the
 * storage helper's upload service. The caller's AtomicReference is handed on unchanged to the
 * queued ServiceQueryTask, so the caller reads the outcome from that same reference.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigUpdateTask implements Runnable {
    public final String appId;
    public final boolean forceRefresh;
    public final AppComponent owner;
    public final String origin;
    public final AtomicReference result;

    public ConfigUpdateTask(AppComponent appComponent, AtomicReference atomicReference, String str, String str2, boolean z) {
        this.owner = appComponent;
        this.result = atomicReference;
        this.appId = str;
        this.origin = str2;
        this.forceRefresh = z;
    }

    @Override
    public final void run() {
        UploadService storageHelper = this.owner.context.getStorageHelper();
        AtomicReference atomicReference = this.result;
        String str = this.appId;
        String str2 = this.origin;
        boolean z = this.forceRefresh;
        // prepareUpload and checkReady run before anything is queued, and buildUploadParams(false)
        // is evaluated on this thread before runWhenConnected receives the task.
        storageHelper.prepareUpload();
        storageHelper.checkReady();
        storageHelper.runWhenConnected(new ServiceQueryTask(storageHelper, atomicReference, str, str2, storageHelper.buildUploadParams(false), z));
    }
}
