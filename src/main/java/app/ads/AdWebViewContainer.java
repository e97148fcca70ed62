/*
 * Wraps an AdWebView in a FrameLayout and forwards most AdWebView calls to the wrapped instance,
 * adding its own behaviour in a few places. The constructor adds the wrapped view as a child and
 * builds an OverlayController that can hold an AdVideoContainer. destroyDeferred, onPause and
 * setOverlayBackground work on that container before or instead of forwarding. An AtomicBoolean
 * records render-process loss, and isDestroyed reports it. The wrapped object must be a View and
 * an AdWebView2 for the constructor to succeed, and asWebView also needs it to be a WebView;
 * several methods switch behaviour on flags read through zzba.zzc().
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.util.zzab;
import com.google.android.gms.ads.internal.util.zzbr;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class AdWebViewContainer extends FrameLayout implements AdWebView {

    /**
     * The wrapped view, set once in the constructor; the delegating methods below forward to it.
     */
    public final AdWebView webView;

    /**
     * Holds the optional AdVideoContainer used by destroyDeferred, onPause and
     * setOverlayBackground; it is built from the layout parent of the wrapped view.
     */
    public final OverlayController overlay;

    /**
     * Set only by handleRenderGone, where compareAndSet lets just the first call do the work.
     * destroy and destroyDeferred never set it.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean();

    /**
     * super needs a Context before any field can be used, so it borrows the wrapped view's own.
     * addView throws IllegalStateException if the wrapped view already has a parent, so it must be
     * passed in unattached.
     */
    public AdWebViewContainer(AdWebView adWebView) {
        super(((View) adWebView).getContext());
        this.webView = adWebView;
        this.overlay = new OverlayController(((AdWebView2) adWebView).layout.parent, this, this);
        addView((View) adWebView);
    }

    @Override
    public final void clearBackground() {
        setBackgroundColor(Color.TRANSPARENT);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void dispatchJsonEvent(String eventName, JSONObject data) {
        ((AdWebView2) webView).notifyJsEvent(eventName, data.toString());
    }

    @Override
    public final boolean handleRenderGone(boolean didCrash, int rendererPriorityAtExit) {
        if (!destroyed.compareAndSet(false, true)) {
            return true;
        }
        if (zzba.zzc().e0nA(
                AdSettingsKt.removeViewFlag)) {
            return false;
        }
        // The instanceof check also covers a child that has already been detached, whose parent is
        // null.
        if (webView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView((View) webView);
        }

        webView.handleRenderGone(didCrash, rendererPriorityAtExit);
        return true;
    }

    @Override
    public final void setOverlayBackground(int color) {
        AdVideoContainer videoContainer = overlay.videoContainer;
        if (videoContainer == null) {
            return;
        }

        if (!zzba.zzc().e0nA(
                AdSettingsKt.backgroundFlag)) {
            return;
        }

        videoContainer.container.setBackgroundColor(color);
        videoContainer.overlayView.setBackgroundColor(color);
    }

    @Override
    public final void destroy() {
        AdSessionHandle.IObjectWrapper sessionHandle = getSessionHandle();
        if (sessionHandle != null) {
            final Handler handler = zzs.zza;
            handler.post(new Tasks.DeferredDestroy(sessionHandle, 3));

            final AdWebView webView = this.webView;
            Objects.requireNonNull(webView);
            final DelayedDestroy delayedDestroy = new DelayedDestroy(webView, 2);
            int delay = zzba.zzc().e0nA(
                    AdSettingsKt.destroyDelay).intValue();
            handler.postDelayed(delayedDestroy, delay);
        } else {
            this.webView.destroy();
        }
    }

    @Override
    public final void destroyDeferred() {
        OverlayController controller = this.overlay;
        Objects.requireNonNull(controller);
        Assertions.Conditions.check(Strings.Codec.decodeString(""));
        AdVideoContainer videoContainer = controller.videoContainer;
        if (videoContainer != null) {
            videoContainer.progressTask.cancel();
            VideoPlayer player = videoContainer.player;
            if (player != null) {
                player.destroy();
            }
            videoContainer.detach();
            controller.parentView.removeView(controller.videoContainer);
            controller.videoContainer = null;
        }
        this.webView.destroyDeferred();
    }

    @Override
    public final void onPause() {
        OverlayController controller = this.overlay;
        Objects.requireNonNull(controller);
        Assertions.Conditions.check(Strings.Codec.decodeString(""));
        AdVideoContainer videoContainer = controller.videoContainer;
        if (videoContainer != null) {
            VideoPlayer player = videoContainer.player;
            if (player != null) {
                player.pause();
            }
        }
        this.webView.onPause();
    }

    @Override
    public final void onHeightChanged(int heightChange) {
    }

    @Override
    public final void addWatermark() {
        TextView textView = new TextView(getContext());
        zzt.zzp();
        textView.setText(zzs.zzu());
        textView.setTextSize(15.0f);
        textView.setTextColor(-1);
        textView.setPadding(5, 0, 5, 0);
        GradientDrawable background = new GradientDrawable();
        background.setShape(0);
        background.setColor(-12303292);
        background.setCornerRadius(8.0f);
        textView.setBackground(background);
        // -2 is WRAP_CONTENT for both sizes, and gravity 49 is Gravity.TOP | CENTER_HORIZONTAL, so
        // the label sits at the top centre. bringChildToFront then draws it above the web view
        // child added in the constructor.
        addView(textView, new FrameLayout.LayoutParams(-2, -2, 49));
        bringChildToFront(textView);
    }

    @Override
    public final void reportDeviceInfo() {
        Map hashMap = new HashMap(3);
        String decodeString = String.valueOf(zzt.zzr().zze());
        hashMap.put(Strings.Codec.decodeString(
                ""), decodeString);
        String decodeString2 = String.valueOf(zzt.zzr().zza());
        hashMap.put(Strings.Codec.decodeString(
                ""), decodeString2);
        AdWebView2 adWebView2 = (AdWebView2) this.webView;
        String decodeString3 = String.valueOf(zzab.zzb(adWebView2.getContext()));
        hashMap.put(Strings.Codec.decodeString(
                ""), decodeString3);
        adWebView2.postMessage(Strings.Codec.decodeString(
                ""), hashMap);
    }

    @Override
    public final void onLoadFinished() {
    }

    @Override
    public final int getContentHeight() {
        if (zzba.zzc().e0nA(
                AdSettingsKt.measureFlag)) {
            return this.webView.getMeasuredHeight();
        }

        return getMeasuredHeight();
    }

    @Override
    public final int getContentWidth() {
        if (zzba.zzc().e0nA(
                AdSettingsKt.measureFlag)) {
            return this.webView.getMeasuredWidth();
        }

        return getMeasuredWidth();
    }

    @Override
    public final void flushState() {
        this.webView.flushState();
    }

    @Override
    public final void setActive(boolean active) {
        this.webView.setActive(active);
    }

    @Override
    public final void registerHandler(String name, EventCallback callback) {
        this.webView.registerHandler(name, callback);
    }

    @Override
    public final void notifyJsEvent(String eventName, String data) {
        this.webView.notifyJsEvent(Strings.Codec.decodeString(""), data);
    }

    @Override
    public final String getStateTag() {
        return this.webView.getStateTag();
    }

    @Override
    public final AdUrlHandler getUrlHandler() {
        return this.webView.getUrlHandler();
    }

    @Override
    public final void reportLoadError(int errorCode) {
        this.webView.reportLoadError(errorCode);
    }

    @Override
    public final void onAudioState(VisibilityEvent audioState) {
        this.webView.onAudioState(audioState);
    }

    @Override
    public final void onStateEvent(AdStateEvent stateEvent) {
        this.webView.onStateEvent(stateEvent);
    }

    @Override
    public final void showOverlay(boolean visible, int orientationIndex, String callbackUrl, boolean forceOrientation) {
        this.webView.showOverlay(visible, orientationIndex, callbackUrl, forceOrientation);
    }

    @Override
    public final void postMessage(String eventType, Map params) {
        this.webView.postMessage(eventType, params);
    }

    @Override
    public final void ensurePendingRequest() {
        this.webView.ensurePendingRequest();
    }

    @Override
    public final ExecutableFuture getSignals() {
        return this.webView.getSignals();
    }

    @Override
    public final JsMessageListener getListener(String messageType) {
        return this.webView.getListener(messageType);
    }

    @Override
    public final boolean isReady() {
        return this.webView.isReady();
    }

    @Override
    public final void setInterstitial(boolean interstitial) {
        this.webView.setInterstitial(interstitial);
    }

    @Override
    public final void notifyReady() {
        this.webView.notifyReady();
    }

    @Override
    public final void showOverlayWithUrl(boolean visible, int orientationIndex, String url, String overlayConfig, boolean forceOrientation) {
        this.webView.showOverlayWithUrl(visible, orientationIndex, url, overlayConfig, forceOrientation);
    }

    @Override
    public final void notifyCountdown(boolean isHidden, long currentCountdown) {
        this.webView.notifyCountdown(isHidden, currentCountdown);
    }

    @Override
    public final void setBaseContext(Context context) {
        this.webView.setBaseContext(context);
    }

    @Override
    public final void configureLayout(com.google.android.gms.internal.ads.jb_2 adConfiguration, JsonConfig layoutConfig) {
        this.webView.configureLayout(adConfiguration, layoutConfig);
    }

    @Override
    @Nullable
    public final TouchHandler getTouchHandler() {
        return this.webView.getTouchHandler();
    }

    @Override
    public final boolean hasLoadError() {
        return this.webView.hasLoadError();
    }

    @Override
    public final String getLayoutVisible() {
        return this.webView.getLayoutVisible();
    }

    @Override
    public final void setBackgroundVisible(boolean visible) {
        this.webView.setBackgroundVisible(visible);
    }

    @Override
    public final boolean isShowing() {
        return this.webView.isShowing();
    }

    @Override
    public final void setDesiredSize(AdSizeKind desiredSize) {
        this.webView.setDesiredSize(desiredSize);
    }

    @Override
    public final void setVideoController(VideoStateController controller) {
        this.webView.setVideoController(controller);
    }

    @Override
    public final void loadHtmlWithBase(String baseUrl, String htmlContent) {
        this.webView.loadHtmlWithBase(baseUrl, htmlContent);
    }

    @Override
    public final void setAttached(boolean attached) {
        this.webView.setAttached(attached);
    }

    /**
     * destroy reads this value to decide between split teardown and an immediate destroy.
     */
    @Override
    public final AdSessionHandle.IObjectWrapper getSessionHandle() {
        return this.webView.getSessionHandle();
    }

    @Override
    public final com.google.android.gms.internal.ads.jb_2 getLastRequest() {
        return this.webView.getLastRequest();
    }

    @Override
    public final void release() {
        this.webView.release();
    }

    @Override
    public final void removeListener(String messageType, EventListener3 listener) {
        this.webView.removeListener(messageType, listener);
    }

    @Override
    public final void putListener(String messageType, JsMessageListener listener) {
        this.webView.putListener(messageType, listener);
    }

    @Override
    public final boolean isInterstitial() {
        return this.webView.isInterstitial();
    }

    @Override
    public final boolean canGoBack() {
        return this.webView.canGoBack();
    }

    @Override
    public final void setTouchHandler(@Nullable TouchHandler touchHandler) {
        this.webView.setTouchHandler(touchHandler);
    }

    @Override
    public final void showOverlayState(boolean visible, int orientationIndex, boolean forceOrientation) {
        this.webView.showOverlayState(visible, orientationIndex, forceOrientation);
    }

    @Override
    public final void sendEvent(String eventType, JSONObject params) {
        this.webView.sendEvent(eventType, params);
    }

    @Override
    public final void setInputEnabled(boolean inputEnabled) {
        this.webView.setInputEnabled(inputEnabled);
    }

    @Override
    public final Context getHostContext() {
        return this.webView.getHostContext();
    }

    @Override
    public final void addListener(String messageType, EventListener3 listener) {
        this.webView.addListener(messageType, listener);
    }

    @Override
    public final zzl getLoadConfig() {
        return this.webView.getLoadConfig();
    }

    @Override
    public final void setWebListener(WebListener listener) {
        this.webView.setWebListener(listener);
    }

    /**
     * Reads the webViewClient field of the wrapped AdWebView2 directly rather than calling a
     * getter, so the cast fails for any other AdWebView.
     */
    @Override
    public final AdWebListener getAdWebListener() {
        return ((AdWebView2) this.webView).webViewClient;
    }

    @Override
    public final void goBack() {
        this.webView.goBack();
    }

    @Override
    public final void setFullScreen(int screenState) {
        this.webView.setFullScreen(screenState);
    }

    @Override
    public final AdSizeKind getAdSize() {
        return this.webView.getAdSize();
    }

    @Override
    public final void setScrollEnabled(boolean scrollEnabled) {
        this.webView.setScrollEnabled(scrollEnabled);
    }

    @Override
    public final void setOverlayConfig(zzl overlayConfig) {
        this.webView.setOverlayConfig(overlayConfig);
    }

    @Override
    public final void setLoadConfig(zzl loadConfig) {
        this.webView.setLoadConfig(loadConfig);
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        this.webView.loadData(data, Strings.Codec.decodeString(
                ""), encoding);
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        this.webView.loadDataWithBaseURL(baseUrl, data, Strings.Codec.decodeString(""), Strings.Codec.decodeString(""), null);
    }

    @Override
    public final void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public final boolean isLoading() {
        return this.webView.isLoading();
    }

    @Override
    public final boolean isDestroyed() {
        return this.destroyed.get();
    }

    @Override
    public final void setWindowFlags(int flags) {
        this.webView.setWindowFlags(flags);
    }

    @Override
    public final void onAdClicked() {
        zza adListener = this.webView;
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    @Override
    public final JsonConfig getJsonConfig() {
        return this.webView.getJsonConfig();
    }

    @Override
    public final void onResume() {
        this.webView.onResume();
    }

    @Override
    public final void sendSizeEvent() {
        this.webView.sendSizeEvent();
    }

    @Override
    public final void evaluateScript(String jsCode) {
        ((AdWebView2) this.webView).evaluateScript(jsCode);
    }

    @Override
    public final View asView() {
        return this;
    }

    @Override
    public final void pauseWebView() {
        this.webView.pauseWebView();
    }

    @Override
    public final void resumeWebView() {
        this.webView.resumeWebView();
    }

    @Override
    public final int getStatus() {
        return this.webView.getStatus();
    }

    @Override
    @Nullable
    public final Activity getActivity() {
        return this.webView.getActivity();
    }

    @Override
    public final com.google.android.gms.ads.internal.zza getAdListener() {
        return this.webView.getAdListener();
    }

    @Override
    public final ChainedEntry getEntry() {
        return this.webView.getEntry();
    }

    @Override
    public final PrimitiveHolder getPrimitive() {
        return this.webView.getPrimitive();
    }

    @Override
    public final ReporterConfig getReporterConfig() {
        return this.webView.getReporterConfig();
    }

    @Override
    public final void setSessionHandle(AdSessionHandle.IObjectWrapper sessionHandle) {
        this.webView.setSessionHandle(sessionHandle);
    }

    @Override
    public final WebViewClient getWebViewClient() {
        return this.webView.getWebViewClient();
    }

    @Override
    public final OverlayController getOverlayHolder() {
        return this.overlay;
    }

    @Override
    public final VideoStateController getVideoController() {
        return this.webView.getVideoController();
    }

    @Override
    public final WebView asWebView() {
        return (WebView) this.webView;
    }

    @Override
    public final zzl getOverlayConfig() {
        return this.webView.getOverlayConfig();
    }

    @Override
    public final void showOverlayConfig(zzc overlayAction, boolean isVolleyStart) {
        this.webView.showOverlayConfig(overlayAction, isVolleyStart);
    }

    @Override
    public final void onMetadataStart() {
        // Forwards the metadata start to the wrapped view, seen as an AdMetadataListener.
        AdMetadataListener adMetadataListener = this.webView;
        if (adMetadataListener != null) {
            adMetadataListener.onMetadataStart();
        }
    }

    @Override
    public final void onMetadataEnd() {
        // Forwards the metadata end the same way as onMetadataStart.
        AdMetadataListener adMetadataListener = this.webView;
        if (adMetadataListener != null) {
            adMetadataListener.onMetadataEnd();
        }
    }

    @Override
    public final void setOnClickListener(View.OnClickListener onClickListener) {
        this.webView.setOnClickListener(onClickListener);
    }

    @Override
    public final void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.webView.setOnTouchListener(onTouchListener);
    }

    @Override
    public final void setWebChromeClient(WebChromeClient webChromeClient) {
        this.webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public final void setWebViewClient(WebViewClient webViewClient) {
        this.webView.setWebViewClient(webViewClient);
    }

    @Override
    public final WebListener getWebListener() {
        return this.webView.getWebListener();
    }

    @Override
    public final void updateLayout() {
        this.webView.updateLayout();
    }

    @Override
    public final void setInteractive(boolean interactive) {
        this.webView.setInteractive(interactive);
    }

    @Override
    public final String getUrl() {
        return this.webView.getUrl();
    }

    @Override
    public final void initWebView(zzbr context, AdRequestTracker gmsgInfoTracker, AdEventSink gmsgHandlerPrototype, ResultListener2 eventDispatcher, String sessionId, String privateCookies) {
        this.webView.initWebView(context, gmsgInfoTracker, gmsgHandlerPrototype, eventDispatcher, sessionId, privateCookies);
    }
}
