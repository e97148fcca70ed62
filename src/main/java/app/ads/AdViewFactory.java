/*
 * Holds the collaborators that every ad web view needs and passes them, together with the
 * requested size, to AdWebViews.create. All seven fields are fixed at construction, and each
 * createAdView call adds only the zzq size, the listener and the JSON logic. clock is not passed
 * directly, but it stays reachable through the SignalQueue built with this factory.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzcet;

public final class AdViewFactory {
    public final Context context;
    public final AdUrlHandler config;
    public final HtmlFetcher factory;
    public final ReporterConfig loader;
    public final zza adsConfig;
    public final TaskMonitor taskRunner;
    public final AdClock clock;

    public AdViewFactory(Context context, AdUrlHandler adWebViewFactory, HtmlFetcher htmlFetcher, ReporterConfig loader, zza logicConfig, TaskMonitor monitor, AdClock clock) {
        this.context = context;
        this.config = adWebViewFactory;
        this.factory = htmlFetcher;
        this.loader = loader;
        this.adsConfig = logicConfig;
        this.taskRunner = monitor;
        this.clock = clock;
    }

    public final AdWebView createAdView(zzq zzq, com.google.android.gms.internal.ads.jb_2 adListener, JsonConfig logic) throws zzcet {
        // Each call builds a fresh SignalQueue tied to this factory with the value 6. The two
        // false arguments are the same for every view created here.
        return AdWebViews.create(context,
                AdSizeKind.of(zzq), zzq.zza, false, false, config, factory, loader, new SignalQueue(this,
                        6), adsConfig, taskRunner, adListener, logic);
    }
}
