/*
 * Runnable that works on its target according to kind: 0 updates EventTimer's timers at the
 * timestamp; any other value resets AppComponent's analytics data and requests the app instance
 * id. The target must be the type that matches kind, or run() throws ClassCastException.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class SwitchTask implements Runnable {
    public final int kind;
    public final DelegatingHelper target;
    public final long timestamp;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((EventTimer) this.target).updateTimers(this.timestamp);
                return;
            default:
                AppComponent lifecycleHelper = (AppComponent) this.target;
                lifecycleHelper.resetAnalyticsData(this.timestamp, true);
                // A fresh AtomicReference is passed and not kept, so the id is requested here but
                // never read.
                lifecycleHelper.app.getStorageHelper().requestAppInstanceId(new AtomicReference<>());
                return;
        }
    }

    public SwitchTask(DelegatingHelper target, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.timestamp = timestamp;
    }
}
