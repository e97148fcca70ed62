/*
 * Builds an ad web view with an empty size and starts loading the given URL. load returns an
 * ObjectDispatcher at once and does not wait for the page. The listener's load callback is a
 * TaskCallback of type 2 wrapping that dispatcher, so its onLoadFinished calls dispatch on the
 * dispatcher. The stored AdUrlHandler, ReporterConfig and zza listener are passed straight into
 * AdWebViews.create.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcet;

public final class WebViewFactory implements ViewLoader {
    public final Context context;
    public final AdUrlHandler adSize;
    public final ReporterConfig adConfig;
    public final zza adListener;
    public final String url;

    public WebViewFactory(Context context, AdUrlHandler adSize, ReporterConfig adConfig,
                          zza adListener, String url) {
        this.context = context;
        this.adSize = adSize;
        this.adConfig = adConfig;
        this.adListener = adListener;
        this.url = url;
    }

    @Override
    public final LoadResult load() throws zzcet {
        Context context = this.context;
        AdUrlHandler urlHandler = this.adSize;
        ReporterConfig reporterConfig = this.adConfig;
        zza listener = this.adListener;
        String url = this.url;
        zzt.zzz();
        // Both boolean options are false, the extra string is empty, and several optional
        // arguments are null. Only the handler, reporter config, listener and a fresh
        // WebViewExtras are supplied.
        AdWebView webView = AdWebViews.create(context, AdSizeKind.empty(), "",
                false, false, urlHandler, null, reporterConfig, null, listener, new WebViewExtras(), null, null);
        ObjectDispatcher dispatcher = new ObjectDispatcher(webView);
        // The cast assumes AdWebViews.create returned an AdWebViewContainer, whose listener is an
        // AdWebListener.
        AdWebViewContainer container = (AdWebViewContainer) webView;
        ((AdWebListener) container.getListener()).loadCallback = new TaskCallback(dispatcher, 2);
        container.loadUrl(url);
        return dispatcher;
    }
}
