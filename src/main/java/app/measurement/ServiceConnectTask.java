/*
 * Ends the current screen for the given token and clears it. It then restarts the owner's storage
 * helper and queues a ServiceUploadTask to run once the helper is connected.
 */
package app.measurement;

public final class ServiceConnectTask implements Runnable {
    public final ScreenTracker owner;
    public final TokenState token;
    public final long startTime;

    @Override
    public final void run() {
        this.owner.sendScreenEnd(token, false, startTime);
        this.owner.currentScreen = null;
        ServiceUploader storageHelper = this.owner.appManager.getStorageHelper();
        storageHelper.disconnectDelegate();
        storageHelper.start();
        storageHelper.runWhenConnected(new ServiceUploadTask(storageHelper, null));
    }

    public ServiceConnectTask(ScreenTracker owner, TokenState token, long startTime) {
        this.owner = owner;
        this.token = token;
        this.startTime = startTime;
    }
}
