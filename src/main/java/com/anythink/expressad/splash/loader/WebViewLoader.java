/*
 * Loads a campaign's H5 page into the splash view's WebView and reports when it can be shown.
 * loadCampaignWebView builds a JS bridge for the campaign. It then either reuses the page already
 * in the WebView, when the request id matches and a readiness flag is set, or clears the flags,
 * tags the WebView with the request id, installs a listener and loads the URL. The listener's
 * callbacks set the two flags and the view's H5 flag, and forward to an optional LoadCallback.
 * Both flags live on one singleton, so every splash view shares them.
 */
package com.anythink.expressad.splash.loader;

import app.measurement.StringDecoder;

import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.anythink.expressad.atsignalcommon.webview.DefaultWebViewListener;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.splash.js.SplashJSBridgeImpl;
import com.anythink.expressad.splash.js.SplashJsUtils;
import com.anythink.expressad.splash.view.ATSplashView;
import com.anythink.expressad.splash.view.ATSplashWebview;

import java.util.ArrayList;

/**
 * 开屏广告WebView加载器
 * <p>
 * 主要功能：
 * 1. 管理开屏广告WebView的加载过程
 * 2. 处理WebView和JS Bridge的初始化
 * 3. 维护WebView加载状态
 * 4. 提供回调接口处理加载结果
 *
 */
public final class WebViewLoader {

    private static final String TAG = StringDecoder.decodeString("");

    /**
     * JS Bridge是否就绪标识
     */
    private boolean jsBridgeReady = false;

    /**
     * 页面是否加载完成标识
     */
    private boolean pageFinished = false;


    private WebViewLoader() {
    }

    /**
     * 单例模式实现
     */
    public static final class WebViewLoaderHolder {
        /**
         * One instance for the process, so jsBridgeReady and pageFinished describe the most recent
         * load, not a particular WebView.
         */
        private static final WebViewLoader INSTANCE = new WebViewLoader();

        public static WebViewLoader getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取加载器实例
     */
    private static WebViewLoader getInstance() {
        return WebViewLoaderHolder.getInstance();
    }

    /**
     * 重置加载器状态
     * <p>
     * 主要功能：
     * 1. 重置JS Bridge就绪标识
     * 2. 重置页面加载完成标识
     */
    public final void reset() {
        // Called before each fresh load and after load errors, so the next call with the same
        // request id loads again instead of reusing.
        this.jsBridgeReady = false;
        this.pageFinished = false;
    }

    /**
     * 加载广告WebView
     * <p>
     * 主要功能：
     * 1. 初始化开屏广告WebView
     * 2. 配置JS Bridge
     * 3. 处理WebView加载
     * 4. 管理加载状态回调
     *
     * @param splashView 开屏广告视图
     * @param params     加载参数
     * @param callback   加载回调
     */
    public final void loadCampaignWebView(final ATSplashView splashView, LoadParams params, final LoadCallback callback) {
        // A null view or WebView returns silently: no callback fires and no flag changes.
        if (splashView == null) {
            return;
        }

        String placementId = params.getCampaignId();
        String bridgeName = params.getBridgeName();
        final Campaign2 campaign = params.getCampaign();
        String url = params.getWebUrl();
        boolean allowSkip = params.isAllowSkip();
        int countdownS = params.getCountdownSeconds();

        // 初始化WebView
        final int closeAlertConfirmType = allowSkip ? 1 : 0;
        final ATSplashWebview webView = splashView.getSplashWebview();
        if (webView == null) {
            return;
        }

        // 配置JS Bridge
        SplashJSBridgeImpl jsBridge = new SplashJSBridgeImpl(splashView.getContext(), bridgeName, placementId);
        // The bridge always gets a one-element list holding this campaign.
        ArrayList<Campaign2> campaignList = new ArrayList<>();
        campaignList.add(campaign);
        jsBridge.setCampaignList(campaignList);
        jsBridge.setAllowSkip(closeAlertConfirmType);
        jsBridge.setCountdownS(countdownS);

        // The new bridge is attached before the reuse check, so even a reused page gets a fresh
        // bridge object.
        splashView.setSplashJSBridgeImpl(jsBridge);

        String primaryRequestId;
        // The fallback id is used when the primary one is empty; the result is what identifies the
        // page held in the WebView.
        if (TextUtils.isEmpty(campaign.getPrimaryRequestId())) {
            primaryRequestId = campaign.getFallbackRequestId();
        } else {
            primaryRequestId = campaign.getPrimaryRequestId();
        }
        final String campaignId = primaryRequestId;

        // 检查WebView状态
        final String currentRequestId = webView.getRequestId();
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");

        // 如果WebView的请求ID匹配且状态正常，直接返回就绪状态
        if (!TextUtils.isEmpty(currentRequestId) &&
                currentRequestId.equals(campaignId) &&
                (this.jsBridgeReady || this.pageFinished)) {
            // Reuse needs the same request id and either flag. Example: a second call for a
            // campaign whose page already finished loading marks the view ready at once, reports
            // state 1 and skips the reload.
            splashView.setH5Ready(true);
            if (callback != null) {
                callback.onReadyState(1);
            }
            return;
        }

        // 重新加载WebView
        reset();
        // Tagged before loading so a later call for the same campaign can match it.
        webView.setRequestId(campaignId);

        long loadStartTime = System.currentTimeMillis();

        // 设置WebView监听器
        webView.setWebViewListener(new DefaultWebViewListener() {
            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (callback != null) {
                    callback.onError(description);
                }
                // Clearing both flags makes the next call reload rather than reuse a failed page.
                WebViewLoader.this.reset();
                splashView.setH5Ready(false);
            }

            @Override
            public final void onPageFinished(WebView view, final String pageUrl) {
                super.onPageFinished(view, pageUrl);
                if (callback != null) {
                    callback.onLoaded();
                }
                // Campaigns that require H5 stay not ready here and wait for readyState 1 from the
                // page.
                markPageFinished(WebViewLoader.this);
                if (!campaign.isH5Required()) {
                    splashView.setH5Ready(true);
                }
                // Tells the page its bridge is connected once loading finishes.
                SplashJsUtils.fireOnJSBridgeConnected(view);
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(view, sslErrorHandler, sslError);
                if (callback != null) {
                    callback.onError(sslError.toString());
                }
                // Handled like onReceivedError: both flags are cleared and the view is marked not
                // ready.
                WebViewLoader.this.reset();
                splashView.setH5Ready(false);
            }

            @Override
            public final void readyState(WebView view, int state) {
                super.readyState(view, state);
                if (callback != null) {
                    callback.onReadyState(state);
                }
                // Only state 1 counts as ready; any other value clears the bridge flag and the
                // view's flag. pageFinished stays set, so a later call with the same request id
                // can still reuse the page.
                if (state == 1) {
                    setJsBridgeReady(WebViewLoader.this, true);
                    splashView.setH5Ready(true);
                } else {
                    setJsBridgeReady(WebViewLoader.this, false);
                    splashView.setH5Ready(false);
                }
            }

        });

        // 开始加载URL
        if (!webView.isDestroyed()) {
            // A destroyed WebView is only marked not ready; nothing loads, so the listener never
            // fires and no callback is made.
            webView.loadUrl(url);
        } else {
            splashView.setH5Ready(false);
        }
    }

    /**
     * 加载参数类
     */
    public static final class LoadParams {

        private boolean skipEnabled;

        /**
         * 桥接名称
         */
        private String bridgeName;

        /**
         * loadCampaignWebView passes this to the JS bridge constructor as its third argument.
         */
        private String campaignId;

        /**
         * Web地址
         */
        private String webUrl;

        /**
         * 广告配置
         */
        private Campaign2 campaign;

        /**
         * 是否允许跳过
         */
        private boolean allowSkip;

        /**
         * 倒计时秒数
         */
        private int countdownSeconds;

        /**
         * @param skipEnabled skipEnabled 标识
         */
        public final void setSkipEnabled(boolean skipEnabled) {
            this.skipEnabled = skipEnabled;
        }

        /**
         * 获取桥接名称
         *
         * @return 桥接名称
         */
        public final String getBridgeName() {
            return this.bridgeName;
        }

        public final String getCampaignId() {
            return this.campaignId;
        }

        /**
         * 获取Web地址
         *
         * @return Web地址
         */
        public final String getWebUrl() {
            return this.webUrl;
        }

        /**
         * 设置桥接名称
         *
         * @param bridgeName 桥接名称
         */
        public final void setBridgeName(String bridgeName) {
            this.bridgeName = bridgeName;
        }

        public final void setCampaignId(String campaignId) {
            this.campaignId = campaignId;
        }

        /**
         * 设置Web地址
         *
         * @param webUrl Web地址
         */
        public final void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        /**
         * 设置是否允许跳过
         *
         * @param allowSkip 是否允许跳过
         */
        public final void setAllowSkip(boolean allowSkip) {
            this.allowSkip = allowSkip;
        }

        /**
         * 设置广告配置
         *
         * @param campaign 广告配置
         */
        public final void setCampaign(Campaign2 campaign) {
            this.campaign = campaign;
        }

        /**
         * 设置倒计时秒数
         *
         * @param countdownSeconds 倒计时秒数
         */
        public final void setCountdownSeconds(int countdownSeconds) {
            this.countdownSeconds = countdownSeconds;
        }

        private boolean isSkipEnabledInternal() {
            return this.skipEnabled;
        }

        /**
         * 获取广告配置
         *
         * @return 广告配置
         */
        public final Campaign2 getCampaign() {
            return this.campaign;
        }

        /**
         * 是否允许跳过
         *
         * @return 是否允许跳过
         */
        public final boolean isAllowSkip() {
            return this.allowSkip;
        }

        /**
         * 获取倒计时秒数
         *
         * @return 倒计时秒数
         */
        public final int getCountdownSeconds() {
            return this.countdownSeconds;
        }
    }

    /**
     * 加载回调接口
     */
    public interface LoadCallback {

        /**
         * 就绪状态回调
         */
        void onReadyState(int status);

        /**
         * 加载完成回调
         * <p>
         * 在页面加载完成时调用
         */
        void onLoaded();

        /**
         * 错误回调
         * <p>
         * 在加载发生错误时调用
         *
         * @param error 错误信息
         */
        void onError(String error);
    }

    /**
     * 设置JS Bridge就绪状态
     *
     * @param ready 是否就绪
     */
    public static boolean setJsBridgeReady(WebViewLoader instance, boolean ready) {
        // Gives the anonymous listener access to the flag; it passes WebViewLoader.this. Returns
        // the value that was set.
        instance.jsBridgeReady = ready;
        return ready;
    }

    /**
     * 标记页面加载完成
     */
    public static boolean markPageFinished(WebViewLoader instance) {
        // Always returns true; the flag is cleared only by reset.
        instance.pageFinished = true;
        return true;
    }
}
