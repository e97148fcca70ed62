/*
 * On an impression, passes the stored context, a version value from the reporter config, the
 * request info turned into a string and the ad config's params together to one call.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

public final class AdRequestTask implements ImpressionListener {
    public final ReporterConfig adConfig;
    public final AdConfig listener;
    public final com.google.android.gms.internal.ads.jb_2 requestInfo;
    public final Context context;

    public AdRequestTask(Context context, ReporterConfig reporterConfig, com.google.android.gms.internal.ads.jb_2 requestInfo, AdConfig adConfig) {
        this.context = context;
        // The constructor's reporterConfig goes into the field named adConfig, and its adConfig
        // goes into the field named listener; onImpression reads them by these field names.
        this.adConfig = reporterConfig;
        this.requestInfo = requestInfo;
        this.listener = adConfig;
    }

    @Override
    public final void onImpression() {
        zzt.zzs().zzn(this.context, this.adConfig.versionInfo, this.requestInfo.niN4.toString(), this.listener.params);
    }
}
