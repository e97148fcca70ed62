/*
 * Opens an ad overlay for a web view from stored ad configuration. launchOverlay resolves an
 * AdComponent from the stored future, marks the web view overlay-active and builds the zzj
 * parameter set. It then notifies the event listener, settles the orientation and passes a new
 * AdOverlayInfoParcel carrying all of these to zzm.zza.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.ads.internal.zzt;
import app.measurement.StringTable;

public final class OverlayLauncher implements OverlayLaunch {

    public final ReporterConfig deviceInfo;
    public final ExecutableFuture adListener;
    public final com.google.android.gms.internal.ads.jb_2 adConfig;
    public final AdWebView adCallback;
    public final AdConfig adInfo;

    /**
     * When false, launchOverlay ignores settings and uses fixed values for the matching zzj
     * arguments.
     */
    public final boolean useFlag;
    public final ReferrerInfo2 settings;

    public OverlayLauncher(ReporterConfig deviceInfo, ExecutableFuture adListener, com.google.android.gms.internal.ads.jb_2 adConfig, AdWebView adCallback, AdConfig adInfo, boolean useFlag, ReferrerInfo2 settings) {
        this.deviceInfo = deviceInfo;
        this.adListener = adListener;
        this.adConfig = adConfig;
        this.adCallback = adCallback;
        this.adInfo = adInfo;
        this.useFlag = useFlag;
        this.settings = settings;
    }

    @Override
    public final void launchOverlay(boolean flag, Context context, AdEventListener eventListener) {
        AdComponent component = (AdComponent) com.google.android.gms.internal.ads.zuehF_2.siE(this.adListener);
        this.adCallback.setOverlayActive(true);
        Object parameterCreator = zzj.CREATOR;
        // Values come from settings only when useFlag is set; with useFlag false the first four
        // arguments are true, true, false and 0.0F.
        zzj parameters = new zzj(this.useFlag ? this.settings.resolveFlag(true) : true, true, this.useFlag ? this.settings.isFlagSet() : false, this.useFlag ? this.settings.getScale() : 0.0F, -1, flag, this.adConfig.bn08, false);
        // The listener may be null; in that case the launch goes ahead without the notification.
        if (eventListener != null) {
            eventListener.onOverlayLaunch();
        }

        zzt.zzi();
        Object overlayCreator = AdOverlayInfoParcel.CREATOR;
        AdClickListener clickListener = component.getClickListener();
        ReporterConfig reporter = this.deviceInfo;
        AdWebView webView = this.adCallback;
        com.google.android.gms.internal.ads.jb_2 config = this.adConfig;
        // Only an OQ2e of -1 triggers derivation from adInfo; any other value, such as 3, is
        // passed through unchanged.
        int orientation = config.OQ2e;
        if (orientation == -1) {
            zzw orientationInfo = this.adInfo.orientationInfo;
            // A missing orientationInfo is logged, and the -1 from OQ2e stays in place.
            if (orientationInfo == null) {
                String message = StringTable.StringDecoder.decodeString("");
                AdLog.error(message);
                orientation = this.adConfig.OQ2e;
            } else {
                // A zza of 1 becomes 7 and a zza of 2 becomes 6; for example, zza 2 yields 6.
                orientation = orientationInfo.zza;
                if (orientation == 1) {
                    orientation = 7;
                } else if (orientation == 2) {
                    orientation = 6;
                } else {
                    // Any other zza is logged and falls back to OQ2e, which is -1 on this path, so
                    // the parcel carries -1.
                    String message = StringTable.StringDecoder.decodeString("");
                    AdLog.error(message);
                    orientation = this.adConfig.OQ2e;
                }
            }
        }

        String tag = this.adConfig.tq;
        AdSignalInfo signalInfo = this.adConfig.fgbCS;
        String label = signalInfo.label;
        String detail = signalInfo.detail;
        String slotId = this.adInfo.slotId;
        zzm.zza(context, new AdOverlayInfoParcel(null, clickListener, null, webView, orientation, reporter, tag, parameters, label, detail, slotId, eventListener), true);
    }
}
