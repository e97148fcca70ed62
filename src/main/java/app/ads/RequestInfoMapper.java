/*
 * A Transformer that builds a zzas from a jb_2 request info, adding the reporter data and the ad
 * unit from the configs held here.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzas;

public final class RequestInfoMapper implements Transformer {
    public final Context context;
    public final ReporterConfig reporterConfig;
    public final AdConfig adConfig;

    public RequestInfoMapper(Context context, ReporterConfig reporterConfig, AdConfig adConfig) {
        this.context = context;
        this.reporterConfig = reporterConfig;
        this.adConfig = adConfig;
    }

    @Override
    public final Object apply(Object obj) {
        Context context = this.context;
        ReporterConfig reporterConfig = this.reporterConfig;
        AdConfig adConfig = this.adConfig;
        com.google.android.gms.internal.ads.jb_2 requestInfo = (com.google.android.gms.internal.ads.jb_2) obj;
        zzas info = new zzas(context);
        info.zzp(requestInfo.tq);
        info.zzq(requestInfo.niN4.toString());
        info.zzo(reporterConfig.reportData);
        info.zzn(adConfig.adUnit);
        return info;
    }
}
