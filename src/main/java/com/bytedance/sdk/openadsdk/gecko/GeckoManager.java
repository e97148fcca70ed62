/*
 * Wraps the GeckoHubImp resource hub in a singleton and looks the hub up by the application
 * context on every call. Callers get a loader from getResLoader, use it with findRes2 and
 * getResCount2, and hand it back through releaseResLoader. preload2 reads a preload key, picks a
 * host, and starts a download whose statistic events are reported against the ad model matching
 * each event's policy id. Each method catches Throwable, logs it, and returns null or 0 or does
 * nothing, so hub failures never reach callers. setExecutor is static and configures the hub's
 * thread pool without touching the singleton.
 */
package com.bytedance.sdk.openadsdk.gecko;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.bykv.vk.openvk.preload.falconx.loader.ILoader;
import com.bykv.vk.openvk.preload.geckox.GeckoHubImp;
import com.bykv.vk.openvk.preload.geckox.statistic.IStatisticMonitor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSdkUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.AdReporter;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * Gecko资源管理类
 */

public class GeckoManager {

    /**
     * Last-resort hosts for pickHost when settings give none or the picked entry is empty; with
     * one entry, the fallback pick always takes index 0.
     */
    private static String[] fallbackHosts = {StringDecoder.decodeString("")};

    /**
     * Private, so the only instance comes from SingletonHolder; calling inst here starts the hub
     * once, and a failure is only logged, so later calls try inst again on their own.
     */
    private GeckoManager() {
        try {
            GeckoHubImp.inst(AppContext.getContext());
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        }
    }

    public static GeckoManager getInstance() {
        return GeckoManager.SingletonHolder.getInstance();
    }

    /**
     * Returns null when the hub cannot be reached; callers should hand a non-null loader back to
     * releaseResLoader when done.
     */
    public ILoader getResLoader() {
        try {
            return GeckoHubImp.inst(AppContext.getContext()).getGeckoResLoader();
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
            return null;
        }
    }

    public void releaseResLoader(ILoader loader) {
        try {
            if(loader != null) {
                GeckoHubImp.inst(AppContext.getContext()).releaseGeckoResLoader(loader);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        }
    }

    /**
     * A null loader or any hub failure gives null, so the caller falls back to loading the URL
     * normally.
     */
    public WebResourceResponse findRes2(ILoader loader, String url, String policyId) {
        try {
            if(loader != null) {
                return GeckoHubImp.inst(AppContext.getContext()).findRes(loader, url, policyId);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        }
        return null;
    }

    /**
     * The loader is not checked for null here as it is in findRes2; anything the hub throws is
     * caught and the count stays 0.
     */
    public int getResCount2(ILoader loader, String policyId) {
        int resCount = 0;
        try {
            resCount = GeckoHubImp.inst(AppContext.getContext()).getResCount(loader, policyId);
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        }
        return resCount;
    }

    /**
     * 预下载Gecko资源
     */
    public void preload2(final Map<String, AdModel> models) {
        try {
            // Without a preload key the preload is skipped entirely and no host is picked.
            String assetIds = AdSdkUtils.getPreloadKey(AppContext.getContext());
            if(TextUtils.isEmpty(assetIds)) {
                Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                return;
            }

            // The host is set statically before preload starts so that this download uses it.
            GeckoHubImp.setRandomHost(pickHost());
            GeckoHubImp.inst(AppContext.getContext()).preload(assetIds, new IStatisticMonitor() {
                @Override
                public void upload(String event, JSONObject json) {
                    // Only one event type is forwarded; an event whose policy id has no entry in
                    // models is dropped rather than reported without an ad.
                    if(StringDecoder.decodeString("").equals(event)) {
                        String policyId = json.optString(StringDecoder.decodeString(""));
                        AdModel ad = models.get(policyId);
                        if(ad != null) {
                            AdReporter.AdEventSender.reportPayload(event, json, ad);
                        }
                    }
                }
            }, models.keySet(), new HttpNetWork());
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        }
    }

    /**
     * Picks a uniformly random configured host, for example nextInt(3) gives index 0, 1 or 2 for
     * three hosts, and replaces an empty pick with a fallback host.
     */
    private static String pickHost() {
        String[] domainArray = AppContext.getSettings().getGeckoHosts();
        Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("") + (domainArray == null ? 0 : domainArray.length));
        // 没有配置域名时使用默认域名
        if (domainArray == null || domainArray.length == 0) domainArray = fallbackHosts;
        String random = domainArray[new SecureRandom().nextInt(domainArray.length)];
        if(TextUtils.isEmpty(random)) {
            random = fallbackHosts[new SecureRandom().nextInt(fallbackHosts.length)];
        }
        Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("") + random);
        return random;
    }


    /**
     * Static, so it can be called before getInstance; failures are only logged.
     */
    public static void setExecutor(ThreadPoolExecutor pool) {
        try {
            GeckoHubImp.setThreadPoolExecutor(pool);
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
        }
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the constructor runs
     * once even when threads race.
     */
    public static class SingletonHolder {
        private static GeckoManager instance = new GeckoManager();
        public static GeckoManager getInstance() {
            return instance;
        }
    }

}
