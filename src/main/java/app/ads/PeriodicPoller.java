/*
 * Acts as a Runnable in one of two modes chosen by the constructor: mode 0 reports an
 * OverlayView's playback time every 250 ms on the zzs.zza handler, and mode 1 calls its
 * ConnectivityReceiver owner's refresh once per run. In mode 0, scheduled acts as a stop flag:
 * cancel sets it and reschedule clears it and queues the next run.
 */
package app.ads;

import android.os.Handler;

import com.google.android.gms.ads.internal.util.zzs;

public final class PeriodicPoller implements Runnable {
    public final int mode;
    public boolean scheduled;
    public final Object target;

    public PeriodicPoller(OverlayView overlay) {
        this.mode = 0;
        this.scheduled = false;
        this.target = overlay;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // A cancelled poller stops without reposting; removing before posting keeps at
                // most one pending copy of this runnable on the handler.
                if (this.scheduled) {
                    return;
                }
                ((OverlayView) this.target).reportPlaybackTime();
                Handler handler = zzs.zza;
                handler.removeCallbacks(this);
                handler.postDelayed(this, 250L);
                return;
            default:
                ((ConnectivityReceiver) this.target).owner.refresh();
                return;
        }
    }

    public final void reschedule() {
        this.scheduled = false;
        Handler handler = zzs.zza;
        handler.removeCallbacks(this);
        handler.postDelayed(this, 250L);
    }

    public PeriodicPoller(ConnectivityReceiver network, boolean cancelled) {
        this.mode = 1;
        this.target = network;
        this.scheduled = cancelled;
    }

    /**
     * Sets the stop flag before reporting once more; only valid in mode 0, since the cast fails
     * for a ConnectivityReceiver target.
     */
    public final void cancel() {
        this.scheduled = true;
        ((OverlayView) this.target).reportPlaybackTime();
    }
}
