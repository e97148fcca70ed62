/*
 * Shows an interstitial ad at most once and cleans up its web view when the controller is
 * finalized. show runs the before-show hook and may refuse when a settings flag is on and a
 * context check passes. It rejects a repeat show with error code 10, and otherwise asks the
 * presenter to present, recording success in shown. finalize reads shown to decide what to do with
 * the web view.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzded;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

public final class InterstitialController extends LoadEvent {
    public final Context context;

    /**
     * Held weakly so the controller does not keep the web view alive; cleanup in finalize happens
     * only if the web view is still reachable.
     */
    public final WeakReference webViewRef;

    public final ShowLifecycleListener showListener;

    public final AdPresenter presenter;

    public final ShowEventSink eventSink;

    public final ClientConnector connector;
    public final ShowErrorReporter errorReporter;
    /**
     * Set only after presenter.present returns without throwing; it gates repeat shows and the
     * web-view cleanup.
     */
    public boolean shown = false;

    public InterstitialController(AdEventContext eventContext, Context context, @Nullable AdWebView adWebView, ShowLifecycleListener showListener, AdPresenter presenter, ShowEventSink eventSink, ClientConnector connector, ShowErrorReporter errorReporter) {
        super(eventContext);
        this.context = context;
        this.webViewRef = new WeakReference(adWebView);
        this.showListener = showListener;
        this.presenter = presenter;
        this.eventSink = eventSink;
        this.connector = connector;
        this.errorReporter = errorReporter;
    }

    /**
     * Returns true only when the ad was presented during this call. Example: the first call
     * presents and returns true; a second call reports error 10 and returns false without
     * presenting.
     */
    public final boolean show(boolean z, @Nullable Activity activity) {
        this.showListener.beforeShow();
        // The guard is checked before the repeat-show check, so a blocked show returns early and
        // never reports the already-shown error.
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.SHOW_GUARD_ENABLED)).booleanValue()) {
            zzt.zzp();
            if (zzs.zzC(this.context)) {
                AdLog.logMessage(Strings.StringDecoder.decodeString(""));
                this.errorReporter.reportBlocked();
                // A second flag decides whether a blocked show also connects, using the title from
                // the loaded config.
                if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.REPORT_GUARDED_SHOW)).booleanValue()) {
                    this.connector.connect(((JsonConfig) coreConfig.response.config).title);
                }
                return false;
            }
        }
        // Reports the error but does not return; the next check on shown, which cannot change in
        // between, skips presenting and falls through to return false.
        if (this.shown) {
            AdLog.logMessage(Strings.StringDecoder.decodeString(""));
            this.errorReporter.reportError(AdErrorUtil.createError(10, null, null));
        }
        if (!this.shown) {
            // A supplied activity is used for presenting in place of the stored context.
            Context showContext = activity == null ? this.context : activity;
            try {
                this.presenter.present(z, showContext, this.errorReporter);
                this.showListener.afterShow();
                this.shown = true;
                return true;
            } catch (zzded e) {
                this.errorReporter.reportException(e);
                return false;
            }
        }
        return false;
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            AdWebView adWebView = (AdWebView) this.webViewRef.get();
            // With deferred cleanup on, only a never-shown web view is handed to a WebViewTask on
            // an executor. With it off, any web view still reachable is destroyed right here.
            if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.DEFER_WEBVIEW_CLEANUP)).booleanValue()) {
                if (!this.shown && adWebView != null) {
                    com.google.android.gms.internal.ads.rdQ_2.oz.execute(new WebViewTask(adWebView, 0));
                }
            } else if (adWebView != null) {
                adWebView.destroy();
            }
        } finally {
            super.finalize();
        }
    }
}
