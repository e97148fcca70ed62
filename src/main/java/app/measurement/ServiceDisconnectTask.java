/*
 * Disconnects the service connection using the stored time, then clears the tracker's
 * disconnectTask field, which held this task.
 */
package app.measurement;

public final class ServiceDisconnectTask implements Runnable {
    public final long timeMillis;
    public final ScreenTracker tracker;

    public ServiceDisconnectTask(ScreenTracker tracker, long timeMillis) {
        this.tracker = tracker;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        this.tracker.appContext.getServiceConnection().disconnect(this.timeMillis);
        this.tracker.disconnectTask = null;
    }
}
