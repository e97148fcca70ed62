/*
 * Loads an HTML ad into an off-screen AdViewPreloader on the UI thread and reports whether it
 * loaded. The page signals its result by navigating to URLs whose scheme and host match configured
 * lists, which AdWebViewClient checks. A mediation load event for the same placement also
 * completes the load. Every path that notifies the listener sets it to null afterwards, so the
 * caller hears at most once.
 */
package com.applovin.impl.sdk.task;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.webkit.WebView;

import com.applovin.impl.adview.AdViewPreloader;
import com.applovin.impl.adview.BaseAdWebViewClient;
import com.applovin.impl.mediation.ads.MediationAd;
import com.applovin.impl.mediation.MediationEventBus.MediationLoadListener;
import com.applovin.impl.sdk.Logger3;
import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.ad.AdImpl;
import com.applovin.impl.sdk.ad.AdSpec;
import com.applovin.impl.sdk.cache.ConfigKey;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import org.json.JSONObject;

public class WebViewAdLoadTask extends AbstractSdkTask implements MediationLoadListener {
    /**
     * Not final: set to null after the first notification so that later signals are ignored.
     */
    private AppLovinAdLoadListener loadListener;
    private final AdImpl ad;

    /**
     * Assigned on the UI thread inside run(), so it is null until that runnable has executed.
     */
    private AdViewPreloader adView;

    public WebViewAdLoadTask(JSONObject response, JSONObject meta, AdSpec adSpec, AppLovinAdLoadListener listener, Sdk sdk) {
        super(StringDecoder.decodeString(""), sdk);

        this.ad = new AdImpl(response, meta, adSpec, sdk);
        this.loadListener = listener;

        // Registration happens in the constructor, so mediation events can arrive before run(). It
        // is undone when building the preloader fails or when a matching mediation load arrives.
        sdk.getEventBus().register(this);
    }

    /**
     * Reads navigation URLs from the preloaded page as load signals.
     */
    public class AdWebViewClient extends BaseAdWebViewClient {
        private AdWebViewClient(Sdk sdk) {
            super(null, sdk);
        }

        @Override
        public boolean handleUrlLoading(WebView webView, String url) {
            if (Logger3.isEnabled()) {
                logger.logInfo(taskName, StringDecoder.decodeString("") + url + StringDecoder.decodeString(""));
            }

            // Acts only on non-null URLs coming from an AdViewPreloader, and returns true for
            // every URL whether or not it matched.
            if (url != null && webView instanceof AdViewPreloader) {
                Uri parsed = Uri.parse(url);
                String scheme = parsed.getScheme();
                String host = parsed.getHost();

                // The scheme must appear in AD_LOAD_SCHEMES first. The host then picks the
                // outcome: a loaded host reports the ad, a failed host reports code 204, and any
                // other host is only logged.
                if (matchesAnyEntry(scheme, ConfigKey.AD_LOAD_SCHEMES)) {
                    if (matchesAnyEntry(host, ConfigKey.AD_LOADED_HOSTS)) {
                        if (Logger3.isEnabled()) {
                            logger.logDebug(taskName, StringDecoder.decodeString(""));
                        }

                        if (loadListener != null) {
                            loadListener.adReceived(ad);
                            loadListener = null;
                        }
                    } else if (matchesAnyEntry(host, ConfigKey.AD_FAILED_HOSTS)) {
                        if (Logger3.isEnabled()) {
                            logger.logDebug(taskName, StringDecoder.decodeString(""));
                        }

                        if (loadListener != null) {
                            loadListener.failedToReceiveAd(204);
                            loadListener = null;
                        }
                    } else {
                        if (Logger3.isEnabled()) {
                            logger.logError(taskName, StringDecoder.decodeString(""));
                        }
                    }
                }
            }

            return true;
        }

        /**
         * Case-insensitive exact match against each entry of the configured list. For example,
         * "Foo" matches a list holding "foo". A null str or an empty list gives false, because
         * equalsIgnoreCase(null) is false.
         */
        private boolean matchesAnyEntry(String str, ConfigKey<String> key) {
            for (String wc : sdk.getSettingList(key)) {
                if (wc.equalsIgnoreCase(str)) return true;
            }

            return false;
        }
    }

    /**
     * Static accessors that give outside code read and write access to the private fields.
     */
    public static AdViewPreloader setAdView(WebViewAdLoadTask webViewAdLoadTask, AdViewPreloader adViewPreloader) {
        webViewAdLoadTask.adView = adViewPreloader;
        return adViewPreloader;
    }

    public static AppLovinAdLoadListener getLoadListener(WebViewAdLoadTask webViewAdLoadTask) {
        return webViewAdLoadTask.loadListener;
    }

    public static AppLovinAdLoadListener setLoadListener(WebViewAdLoadTask webViewAdLoadTask, AppLovinAdLoadListener appLovinAdLoadListener) {
        webViewAdLoadTask.loadListener = appLovinAdLoadListener;
        return appLovinAdLoadListener;
    }

    public static AdImpl getAd(WebViewAdLoadTask webViewAdLoadTask) {
        return webViewAdLoadTask.ad;
    }

    public static AdViewPreloader getAdView(WebViewAdLoadTask webViewAdLoadTask) {
        return webViewAdLoadTask.adView;
    }

    @Override
    public void run() {
        if (Logger3.isEnabled()) {
            logger.logDebug(taskName, StringDecoder.decodeString("") + ad.getAdIdNumber());
        }

        // The WebView-based preloader is created and loaded on the UI thread.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adView = new AdViewPreloader(new AdWebViewClient(sdk), sdk, getContext());
                } catch (Throwable th) {
                    sdk.getEventBus().unregister(WebViewAdLoadTask.this);

                    if (Logger3.isEnabled()) {
                        logger.logDebug(taskName, StringDecoder.decodeString(""), th);
                    }

                    if (loadListener != null) {
                        loadListener.failedToReceiveAd(-1);
                        loadListener = null;
                    }

                    return;
                }

                // Loads the ad's HTML against its base URL with a decoded MIME type, a null
                // encoding and an empty history URL.
                adView.loadDataWithBaseURL(ad.getBaseUrl(), ad.getHtml(), StringDecoder.decodeString(""), null, "");
            }
        });
    }

    @Override
    public void onMediationAdLoaded(MediationAd mediationAd) {
        // Placements are compared case-insensitively. Events for other placements are ignored, and
        // the task stays registered.
        if (mediationAd.getPlacement().equalsIgnoreCase(ad.getPlacementId())) {
            sdk.getEventBus().unregister(this);

            if (loadListener != null) {
                loadListener.adReceived(ad);
                loadListener = null;
            }
        }
    }
}
