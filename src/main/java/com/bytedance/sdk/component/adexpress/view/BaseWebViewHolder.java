/*
 * Holds an SSWebView used to render one ad and drives it through loading, render-result handling
 * and release. The view is taken from WebViewPool when one is idle and created otherwise. loadAd
 * checks the view, the resource cache, the page URL and the config, reporting failures through the
 * callback. Pooled views load a decoded URI, while new ones load pageUrl. handleRenderData
 * validates the result and stores its reusable flag, then on the main thread either resizes the
 * view and reports success or destroys it and reports failure. release runs once and pools or
 * destroys the view according to that flag.
 */
package com.bytedance.sdk.component.adexpress.view;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.component.sdk.annotation.UiThread;
import com.bytedance.sdk.component.adexpress.AdExpressEvent;
import com.bytedance.sdk.component.adexpress.AdExpressFeatures;
import com.bytedance.sdk.component.adexpress.render.AdClickListener;
import com.bytedance.sdk.component.adexpress.render.AdClickListener2;
import com.bytedance.sdk.component.adexpress.render.AdModel;
import com.bytedance.sdk.component.adexpress.render.AdRenderCallback;
import com.bytedance.sdk.component.adexpress.render.AdRenderResult;
import com.bytedance.sdk.component.adexpress.render.AdRenderer;
import com.bytedance.sdk.component.adexpress.cache.ResourceCache;
import com.bytedance.sdk.component.adexpress.model.DynamicRenderEngine;
import com.bytedance.sdk.component.adexpress.theme.ThemeListener;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class BaseWebViewHolder implements AdRenderer, AdClickListener2, ThemeListener {

    private Context context;

    /**
     * When null, loadAd additionally requires ResourceCache to have content for configJson.
     */
    public DynamicRenderEngine renderEngine;

    /**
     * Set from the latest accepted render result; release and renderAtSize read it to choose
     * between pooling and destroying the view.
     */
    public boolean reusable;

    /**
     * Volatile because render results may arrive off the main thread while renderAtSize runs on
     * it.
     */
    private volatile AdRenderCallback callback;

    /**
     * When true, renderAtSize destroys the view and reports failure even if the result is
     * reusable.
     */
    private boolean paused;


    private String adId;

    private AdModel adModel;


    private AdClickListener clickListener;

    private String pageUrl;

    /**
     * True when the view came from the pool; it selects the load path in loadAd and is recorded in
     * the render stats.
     */
    private boolean fromCache = false;

    private JSONObject configJson;

    public SSWebView webView;

    public int displayType = 8;

    /**
     * Makes release a one-time operation.
     */
    public AtomicBoolean released = new AtomicBoolean(false);

    private int activityHash;

    public BaseWebViewHolder(Context context, AdModel adModel, ThemeStatusBroadcastReceiver broadcastReceiver) {
        this.context = context;
        this.adModel = adModel;
        this.adId = adModel.getAdId();
        // Registers this holder for theme changes before the view is obtained.
        broadcastReceiver.addListener(this);

        webView = WebViewPool.getInstance().acquire();
        // With an empty pool and no global context the view stays null, and loadAd then reports
        // 102.
        if (webView == null) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            if (AdExpressFeatures.getContext() != null) {
                webView = new SSWebView(AdExpressFeatures.getContext());
            }
        } else {
            fromCache = true;
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }

    }

    private void notifyCallback(int errorCode) {
        if (callback != null) {
            callback.onRenderFail(errorCode);
        }
    }

    public void release() {
        if (released.get()) {
            return;
        }

        // Set before the teardown steps, so a call to release from beforeRelease returns early.
        released.set(true);

        beforeRelease();

        // A View that still has a parent cannot be added to another one, so it is detached before
        // reuse or destruction.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        // reusable defaults to false, so a holder that never accepted a render result destroys its
        // view instead of pooling it.
        if (reusable) {
            WebViewPool.getInstance().recycle(webView);
        } else {
            WebViewPool.getInstance().destroyWebView(webView);
        }
    }

    public abstract void beforeRelease();

    public void resumeWebView() {
        SSWebView webView = getWebView2();

        if (webView == null) {
            return;
        }

        // Any exception from resuming timers is swallowed, so this call never fails for the
        // caller.
        try {
            webView.getWebView().resumeTimers();
        } catch (Exception e) {
        }
    }

    public void recordActivity() {
        // Runs the detach hook first, then remembers the hash of the activity hosting the view, if
        // one is found.
        onDetached();
        Activity activity = ActivityUtils.getActivity(webView);

        if (activity != null) {
            activityHash = activity.hashCode();
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDetached() {

    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public SSWebView getContentView() {
        return getWebView2();
    }

    public SSWebView getWebView2() {
        return webView;
    }

    public abstract void onVisibilityChanged(int isVisible);

    public void setClickListener(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void loadAd(AdRenderCallback callback) {
        this.callback = callback;

        // Checks run in order: view present, resources ready, URL set, then config content. Each
        // failure reports its code and stops, so nothing is loaded.
        if (getWebView2() == null || getWebView2().getWebView() == null) {
            this.callback.onRenderFail(102);
            return;
        }

        if (!ResourceCache.isReady()) {
            this.callback.onRenderFail(102);
            return;
        }

        if (TextUtils.isEmpty(pageUrl)) {
            this.callback.onRenderFail(102);
            return;
        }

        // Config content is required only when no render engine has been set.
        if (renderEngine == null && !ResourceCache.hasContent(configJson)) {
            this.callback.onRenderFail(103);
            return;
        }
        adModel.getRenderStats().setFromCache(fromCache);

        // A pooled view loads a decoded URI through WebViewUtils; if that throws, the view is
        // destroyed and 102 is reported.
        if (fromCache) {
            try {
                String uri= StringDecoder.decodeString("");
                webView.prepareLoad();
                adModel.getRenderStats().markLoadStart();
                WebViewUtils.loadUrl(webView.getWebView(), uri);
            } catch (Exception e) {
                Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                WebViewPool.getInstance().destroyWebView(webView);
                this.callback.onRenderFail(102);
            }
        } else {
            // A new view loads the page URL set by setPageUrl.
            SSWebView webView1 = getWebView2();
            webView1.prepareLoad();
            adModel.getRenderStats().markLoadStart();
            webView1.loadUrl(pageUrl);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void handleRenderData(final AdRenderResult renderResult) {

        // A null result or a non-positive width or height reports 105 without changing reusable.
        if (renderResult == null) {
            if (callback != null) {
                callback.onRenderFail(105);
            }
            return;
        }

        boolean reusable = renderResult.isReusable();

        final float width = (float) renderResult.getWidth();
        final float height = (float) renderResult.getHeight();

        if (width <= 0 || height <= 0) {
            if (callback != null) {
                callback.onRenderFail(105);
            }
            return;
        }

        this.reusable = reusable;

        // Layout changes belong on the main thread, so off-thread callers post the work to the
        // main looper with the sizes captured as finals.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            renderAtSize(renderResult, width, height);
        } else {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    renderAtSize(renderResult, width, height);
                }
            });
        }
    }

    private void renderAtSize(AdRenderResult renderResult, float width, float height) {
        // Failure path: the view is destroyed and the callback receives the error code carried by
        // the result itself.
        if (!reusable || paused) {
            WebViewPool.getInstance().destroyWebView(webView);
            notifyCallback(renderResult.getErrorCode());
        } else {
            // Success path: the view is resized, the subclass gets displayType, and the callback
            // receives the view with the result.
            resizeView(width, height);
            onVisibilityChanged(displayType);
            if (callback != null) {
                callback.onRenderSuccess(getWebView2(), renderResult);
            }
        }
    }


    public AdModel getAdModel() {
        return adModel;
    }

    @Override
    public void onViewEvent(View clickView, int eventCode, AdExpressEvent clickExtra) {

        if (clickListener != null) {
            clickListener.onViewEvent(clickView, eventCode, clickExtra);
        }
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @UiThread
    private void resizeView(float width, float height) {
        // Render end is stamped before resizing. Result sizes are in dp and are truncated after
        // dpToPx's +0.5: 320 dp at density 2.0 gives 640.5, so 640.
        adModel.getRenderStats().markRenderEnd();
        int w = (int) DisplayUtils.dpToPx(context, width);
        int h = (int) DisplayUtils.dpToPx(context, height);
        final SSWebView contentView = getWebView2();

        // The cast expects FrameLayout params or none; new params are made only when the view has
        // none.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(w, h);
        }

        layoutParams.width = w;
        layoutParams.height = h;
        contentView.setLayoutParams(layoutParams);
    }

    @Override
    public View getView() {
        return getContentView();
    }

    public void setConfig(JSONObject c) {
        this.configJson = c;
    }
}
