/*
 * Declares five callbacks that take plain flag, int and string arguments: two report state or
 * visibility, one reports navigation with two strings, one hands over a zzc, and one passes a zzbr
 * with a tracker, event sink, result listener and two strings.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.util.zzbr;

public interface OverlayCallbacks {
    void onStateChanged(boolean z11, int i11, String str, boolean z12);

    void onNavigate(boolean z11, int i11, String str, String str2, boolean z12);

    void onOverlayReady(zzc overlayInfo, boolean z11);

    void onLoadRequested(zzbr util, AdRequestTracker tracker, AdEventSink eventSink, ResultListener2 resultListener, String str, String str2);

    void onVisibilityChanged(boolean z11, int i11, boolean z12);
}
