/*
 * Cancelling a dialog runs this listener. It cancels the tracked request for one ad unit, reports
 * an event when an ad response is present, and notifies an overlay listener when one is set. Every
 * input is captured at construction and read once per cancel.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

import com.applovin.impl.mediation.XRJkd_2;
import com.google.android.gms.ads.internal.overlay.zzl;

import java.util.HashMap;

import app.strings.Strings;

public final class AdCancelListener implements DialogInterface.OnCancelListener {
    public final AdRequestTracker requestTracker;
    public final String adUnitId;
    public final AdEventSink adResponse;
    public final Activity activity;
    public final ResultListener2 signals;
    public final zzl overlayListener;

    public AdCancelListener(AdRequestTracker requestTracker, String adUnitId, AdEventSink adResponse, Activity activity, ResultListener2 signals, zzl overlayListener) {
        this.requestTracker = requestTracker;
        this.adUnitId = adUnitId;
        this.adResponse = adResponse;
        this.activity = activity;
        this.signals = signals;
        this.overlayListener = overlayListener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AdRequestTracker requestTracker = this.requestTracker;
        String adUnitId = this.adUnitId;
        AdEventSink adResponse = this.adResponse;
        Activity activity = this.activity;
        ResultListener2 signals = this.signals;
        zzl overlayListener = this.overlayListener;
        // The tracker is cancelled first, so the report below is always sent after this ad unit's
        // request has been cancelled.
        requestTracker.cancel(adUnitId);
        if (adResponse != null) {
            HashMap adData = new HashMap<>();
            // The same map goes to the key builder and to the report, so anything the builder adds
            // to it travels with the event.
            AdTrackingUtil.reportEvent(activity, adResponse, signals, requestTracker, adUnitId, XRJkd_2.xQ("", adData, Strings.decode(""), ""), adData);
        }
        // A null overlay listener is skipped, so callers may omit it.
        if (overlayListener != null) {
            overlayListener.zzb();
        }
    }
}
