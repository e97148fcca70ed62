/*
 * Handles an event in one of two ways, set by the constructor used. Kind 0, under the holder's
 * lock, starts a load only while the holder's state is 0 and moves it to 2, then registers the
 * listener from the zzca with the lifecycle. Kind 1 treats the event source as an ad web view and
 * installs a load callback on it. When parameters are present, it also sizes and positions the
 * view's window from values in the map, tracks scrolling against an anchor view and loads a given
 * URL.
 */
package app.ads;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbx;
import com.google.android.gms.ads.internal.util.zzca;

import java.util.Map;
import java.util.Objects;

public final class ViewportHandler implements EventListener3 {
    public final int kind;
    public final Object context;
    public final Object owner;
    public final Object view;

    @Override
    public final void onEvent(Object obj, Map map) {
        switch (this.kind) {
            case 0:
                ListenerRegistry listenerRegistry = (ListenerRegistry) obj;
                // Holding the lock makes the state check and update one step, so concurrent events
                // start at most one load.
                synchronized (((CachedFutureHolder) this.context).lock) {
                    AdLog.log(Strings.decodeString(""));
                    if (((CachedFutureHolder) this.context).state == 0) {
                        AdLog.log(Strings.decodeString(""));
                        CachedFutureHolder cachedFutureHolder = (CachedFutureHolder) this.context;
                        // State moves to 2 before startLoad, so later events see a non-zero state
                        // and do not start another load.
                        cachedFutureHolder.state = 2;
                        cachedFutureHolder.startLoad();
                    }
                    ((AdLifecycle) this.owner).register(Strings.decodeString(""), (EventListener3) ((zzca) this.view).zza());
                }
                return;
            default:
                ViewportController viewportController = (ViewportController) this.owner;
                View view = (View) this.view;
                WindowManager windowManager = (WindowManager) this.context;
                AdWebView adWebView = (AdWebView) obj;
                Objects.requireNonNull(viewportController);
                AdWebListener listener = adWebView.getAdWebListener();
                BaseSession2 baseSession2 = new BaseSession2(viewportController, map);
                AdWebViewClient adWebViewClient = (AdWebViewClient) listener;
                // The callback is installed before the null check, so it is set even when no
                // parameters arrive.
                adWebViewClient.loadCallback = baseSession2;
                if (map == null) {
                    return;
                }
                Context context = view.getContext();
                // Width and height fall back to the stored size settings, while the x and y
                // offsets fall back to 0.
                int parsePixels = ViewportController.parsePixels(context, (String) map.get(Strings.decodeString("")), ((Integer) zzba.zzc().getValue(AdSettingsKt.WIDTH_PREF)).intValue());
                int parsePixels2 = ViewportController.parsePixels(context, (String) map.get(Strings.decodeString("")), ((Integer) zzba.zzc().getValue(AdSettingsKt.HEIGHT_PREF)).intValue());
                int parsePixels3 = ViewportController.parsePixels(context, (String) map.get(Strings.decodeString("")), 0);
                int parsePixels4 = ViewportController.parsePixels(context, (String) map.get(Strings.decodeString("")), 0);
                adWebView.setAdSize(AdSizeKind.fromSize(parsePixels, parsePixels2));
                // If any call in these chains yields null, the two view settings are skipped and
                // layout still goes ahead.
                try {
                    adWebView.getWebView().getSettings().setUseWideViewPort(((Boolean) zzba.zzc().getValue(AdSettingsKt.USE_WIDE_VIWEPORT)).booleanValue());
                    adWebView.getWebView().getSettings().setLoadWithOverviewMode(((Boolean) zzba.zzc().getValue(AdSettingsKt.LOAD_WITH_OVERVIEW)).booleanValue());
                } catch (NullPointerException e) {
                }
                // Fresh layout params from zzbx.zzb() get the parsed offsets before the window is
                // updated.
                WindowManager.LayoutParams layoutParams = zzbx.zzb();
                layoutParams.x = parsePixels3;
                layoutParams.y = parsePixels4;
                windowManager.updateViewLayout(adWebView.getView(), layoutParams);
                String str = (String) map.get(Strings.decodeString(""));
                Rect rect = new Rect();
                // Scroll tracking is set up only while the anchor view is visible on screen.
                if (view.getGlobalVisibleRect(rect)) {
                    int i = rect.top;
                    // For the two matching values of the parameter, the anchor's bottom edge is
                    // used instead of its top; with top 300, bottom 500 and y 40, the offset is
                    // 260 or 460.
                    int i2 = (Strings.decodeString("").equals(str) || Strings.decodeString("").equals(str)) ? rect.bottom : i;
                    viewportController.scrollListener = new ViewportScrollListener(view, adWebView, str, layoutParams, i2 - parsePixels4, windowManager);
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    // The listener is added only to a live observer, since a dead one rejects
                    // changes.
                    if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                        viewTreeObserver.addOnScrollChangedListener(viewportController.scrollListener);
                    }
                }
                String str2 = (String) map.get(Strings.decodeString(""));
                // A null or empty URL leaves the current content in place.
                if (!TextUtils.isEmpty(str2)) {
                    adWebView.loadUrl(str2);
                }
                return;
        }
    }

    /**
     * Kind 0: the slots hold the load holder, the lifecycle and the zzca.
     */
    public ViewportHandler(CachedFutureHolder cachedFutureHolder, AdLifecycle adLifecycle, zzca zzca) {
        this.kind = 0;
        this.context = cachedFutureHolder;
        this.owner = adLifecycle;
        this.view = zzca;
    }

    /**
     * Kind 1: the window manager goes into the slot named context and the anchor view into the
     * slot named view.
     */
    public ViewportHandler(ViewportController viewportController, View view, WindowManager windowManager) {
        this.kind = 1;
        this.owner = viewportController;
        this.view = view;
        this.context = windowManager;
    }
}
