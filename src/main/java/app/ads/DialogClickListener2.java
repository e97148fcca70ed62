/*
 * Click handler for a dialog. Every click first records the ad unit with the tracker. When an
 * event sink is present, it then builds an empty payload map and reports an event through
 * AdTrackingUtil. Last, it calls the overlay callback if one was given. Neither the dialog nor the
 * clicked button is inspected, so every button takes the same path.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.ads.internal.overlay.zzl;

import java.util.HashMap;

/**
 * {@link DialogInterface.OnClickListener} that notifies the tracker, reports
 * the event when a sink is present and then dismisses the optional overlay.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final AdRequestTracker tracker;
    public final String adUnitId;
    public final AdEventSink listener;
    public final Activity activity;
    public final ResultListener2 callback;
    public final zzl overlayCallback;

    public DialogClickListener2(
            final AdRequestTracker tracker,
            final String adUnitId,
            final AdEventSink listener,
            final Activity activity,
            final ResultListener2 callback,
            final zzl overlayCallback) {
        this.tracker         = tracker;
        this.adUnitId      = adUnitId;
        this.listener          = listener;
        this.activity          = activity;
        this.callback          = callback;
        this.overlayCallback = overlayCallback;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int action) {
        this.tracker.track(this.adUnitId);
        if (this.listener != null) {
            // One map object is handed both to the event-building call and to reportEvent, so the
            // two calls share it.
            final HashMap payload = new HashMap<>();
            AdTrackingUtil.reportEvent(
                    activity,
                    listener,
                    callback,
                    tracker,
                    adUnitId,
                    com.applovin.impl.mediation.XRJkd_2.xQ("", payload, Strings.decode(""), ""),
                    payload);
        }
        // Runs after any reporting, whether or not a sink was present.
        if (overlayCallback != null) {
            overlayCallback.zzb();
        }
    }

}
