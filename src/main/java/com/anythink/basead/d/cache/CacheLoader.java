/*
 * Loads one template ad per cache key, preferring a stored JSON reply over a network call.
 * requestAd marks the key busy in loadingFlags, tries fetchCachedAd, and on a miss or an expired
 * hit sends a BidRequest. Its CacheLoadCallback parses the reply, applies the adType and
 * package-availability rule, stores the raw JSON for later cache hits and hands the entity to
 * fireAdLoad. fireAdLoad asks AdCacheManager to cache the creative and clears the busy flag before
 * telling the listener. Each failure path in the callback also clears the flag, so a new request
 * for the same key is accepted once the previous one has ended.
 */
package com.anythink.basead.d.cache;

import text.Strings;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.click.AdCacheManager;
import com.anythink.basead.click.ClickHandler;
import com.anythink.basead.click.cache.CacheCallbacks.CacheCallback;
import com.anythink.basead.loader.frequency.AdSnapshotStore;
import com.anythink.basead.frequency.FrequencyCapManager;
import com.anythink.basead.loader.frequency.FrequencyTracker;
import com.anythink.basead.model.AdConstants;
import com.anythink.basead.model.AdDisplayConfig;
import com.anythink.basead.model.KeyValuePair;
import com.anythink.basead.request.BidRequest;
import com.anythink.core.api.AdError;
import com.anythink.core.basead.BaseAdManager;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.model.TemplateAdInfo;
import com.anythink.core.common.net.LoadListener;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 缓存型广告加载器。
 *
 * <p>先查找本地缓存的广告 JSON，未命中或已过期时向服务端请求，解析为 {@link TemplateAdInfo}
 * 后交给 {@link AdCacheManager} 缓存素材，并通过 {@link CacheListener} 回调结果。</p>
 *
 * <p>主要功能：</p>
 * <ul>
 *     <li>构建请求并通过 {@link #requestAd(AdUnitInfo, String, CacheListener)} 发起请求</li>
 *     <li>解析广告响应数据为 {@link TemplateAdInfo}</li>
 *     <li>以 {@link BaseAdManager} 的缓存 Key 为 key，把返回的 JSON 存入缓存，并通过 {@link FrequencyTracker} 记录</li>
 *     <li>通过 {@link CacheListener} 在缓存完成、失败时回调</li>
 * </ul>
 *
 * @see TemplateAdInfo
 * @see AdCacheManager
 * @see AdResponseParser
 */
public class CacheLoader {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile CacheLoader sInstance;
    /**
     * Holds only the application context, taken in the constructor, so the singleton never keeps
     * an Activity passed in by the first caller.
     */
    private Context appContext;

    /**
     * 加载中标识：缓存 Key -> 是否加载中。
     *
     * <p>用于防止同一广告重复请求。</p>
     */
    public ConcurrentHashMap<String, Boolean> loadingFlags;

    /**
     * 单例模式：获取 {@link CacheLoader} 实例。
     *
     * @param context Context 实例
     * @return {@link CacheLoader} 的单例实例
     */
    public static CacheLoader getInstance(Context context) {
        // Double-checked locking. The outer test skips the lock once the instance exists; the
        // inner test stops two threads that both saw null from building two loaders. The first
        // caller's context is kept and later contexts are ignored.
        if (sInstance == null) {
            synchronized (CacheLoader.class) {
                if (sInstance == null) {
                    sInstance = new CacheLoader(context);
                }
            }
        }
        return sInstance;
    }

    private CacheLoader(Context context) {
        this.appContext = context.getApplicationContext();
        // This is only an initial capacity; the map grows with the number of distinct cache keys.
        loadingFlags = new ConcurrentHashMap<>(3);
    }


    /**
     * Static accessor for the nested static CacheLoadCallback, which has no implicit reference to
     * the outer instance.
     */
    private static Context getContext(CacheLoader cacheLoader) {
        return cacheLoader.appContext;
    }

    /**
     * 发起广告请求。
     *
     * <p>流程包括：</p>
     * <ol>
     *     <li>同一缓存 Key 正在加载时直接回调失败</li>
     *     <li>在缓存中查找是否已有广告且未过期，如果有则直接回调并缓存素材</li>
     *     <li>否则构建请求参数并使用 {@link BidRequest} 发起请求</li>
     *     <li>请求完成后根据返回结果创建广告或回调错误</li>
     *     <li>adType 为 1 且应用可用，或 adType 为 2 且应用不可用时，通过 {@link FrequencyCapManager} 记录并回调失败</li>
     * </ol>
     *
     * @param unitInfo  广告单元信息
     * @param payload   透传给请求的附加内容
     * @param listener  广告加载回调
     */
    public final void requestAd(AdUnitInfo unitInfo, String payload, CacheListener listener) {
        BaseAdManager manager = BaseAdManager.getInstance();
        // The same key built from unitInfo indexes both the busy flags and the stored JSON, which
        // keeps the two in step.
        String cacheKey = manager.buildKeyFrom(unitInfo);
        // containsKey is checked first because unboxing the result of get would throw for a key
        // never seen. A key seen before holds false once its last request has finished.
        boolean inProgress = loadingFlags.containsKey(cacheKey) && loadingFlags.get(cacheKey);

        // A call that overlaps a running one for the same key is rejected with a failure, not
        // queued. The running request keeps ownership of the flag and is the one that clears it.
        if (inProgress) {
            String failCode = Strings.decodeString("");
            String failMsg = Strings.decodeString("");

            KeyValuePair keyValuePair = AdConstants.newKeyValuePair(failCode, failMsg);
            listener.onAdFailed(null, keyValuePair);
            return;
        }

        // Mark request state
        loadingFlags.put(cacheKey, true);

        // Attempt to parse cached ad quickly
        TemplateAdInfo fromCache = null;
        // A cache read that throws is treated the same as a miss.
        try {
            fromCache = fetchCachedAd(unitInfo);
        } catch (Throwable t) {
            // ignore cache parse errors and proceed to request
        }

        // An entity that exists but has expired falls through to a new network request. By then
        // fetchCachedAd has already written its snapshot and frequency record.
        if (fromCache != null && !fromCache.isExpired()) {
            // Use the cached ad while it has not expired
            listener.onPrepared();
            // The busy flag set above is cleared inside fireAdLoad's callbacks, not here.
            fireAdLoad(fromCache, unitInfo, listener);
            return;
        }

        // Request from server
        int batchSize = 0;

        // Both counts stay 0 when no retry config is set.
        int reissueCount = 0;
        if (!TextUtils.isEmpty(unitInfo.adSetting.getRetryConfig())) {
            try {
                // The config is split on a decoded separator. For a config that splits into "3"
                // and "2", batchSize is 3 and reissueCount is 2. If it yields only one part,
                // parts[1] throws, the catch keeps batchSize at 3 and reissueCount stays 0. A
                // non-number in the first part leaves both at 0.
                String[] parts = unitInfo.adSetting.getRetryConfig().split(Strings.decodeString(""));
                batchSize = Integer.parseInt(parts[0]);
                reissueCount = Integer.parseInt(parts[1]);
            } catch (Throwable parseErr) {
                // keep the values parsed so far
            }
        }

        // Entries remembered under the placement-and-unit key are sent with the request. This key
        // is built by FrequencyCapManager, not by the BaseAdManager that builds the busy-flag key.
        String[] cachedIds = FrequencyCapManager.getInstance().getStoredEntries(appContext, FrequencyCapManager.buildCacheKey(unitInfo.placementId, unitInfo.unitId));

        BidRequest bidRequest = new BidRequest(unitInfo, batchSize, reissueCount, cachedIds, payload);
        // From here the request owns the busy flag, and each terminal callback of
        // CacheLoadCallback resets it.
        bidRequest.load(0, new CacheLoadCallback(this, unitInfo, listener));
    }

    /**
     * Shared final step for cache hits and fresh replies. Both outcomes clear the busy flag before
     * notifying, so a listener that starts a new request from inside its callback is not rejected
     * as still loading.
     */
    private void fireAdLoad(TemplateAdInfo entity, AdUnitInfo unitInfo, CacheListener listener) {
        AdCacheManager.getInstance().loadAd(unitInfo.placementId, entity, unitInfo, new CacheCallback() {
            @Override
            public void onCached() {
                loadingFlags.put(BaseAdManager.getInstance().buildKeyFrom(unitInfo), false);
                if (listener != null) {
                    listener.onAdReady(entity);
                }
            }

            @Override
            public void onCacheFailed(KeyValuePair error) {
                loadingFlags.put(BaseAdManager.getInstance().buildKeyFrom(unitInfo), false);
                if (listener != null) {
                    listener.onAdFailed(entity, error);
                }
            }
        });
    }

    /**
     * Reads the raw JSON that onLoadFinish saved under the same key and parses it again, so cached
     * ads pass through the same parser as server replies. An empty value or unparsable text gives
     * null. The snapshot and frequency record are written for any parsed entity, before the caller
     * checks expiry.
     */
    private TemplateAdInfo fetchCachedAd(AdUnitInfo unitInfo) {
        BaseAdManager manager = BaseAdManager.getInstance();
        String cacheKey = manager.buildKeyFrom(unitInfo);
        String cachedBody = BaseAdManager.getInstance().loadValue(appContext, cacheKey);
        TemplateAdInfo entity = null;

        if (TextUtils.isEmpty(cachedBody)) {
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(cachedBody);
                entity = AdResponseParser.parseAdResponse(unitInfo, jsonObject);
            } catch (Throwable e) {
            }
        }
        if (entity != null) {
            AdSnapshotStore.save(entity);
            FrequencyTracker.record(unitInfo, entity);
        }
        return entity;
    }

    /**
     * Static, so it captures no outer instance implicitly. It reaches the loader, its context and
     * its busy flags through the explicit cacheLoader field.
     */
    static final class CacheLoadCallback implements LoadListener {
        private final CacheLoader cacheLoader;
        private final AdUnitInfo unitInfo;
        private final CacheListener listener;

        CacheLoadCallback(CacheLoader cacheLoader, final AdUnitInfo unitInfo, CacheListener listener) {
            this.cacheLoader = cacheLoader;
            this.unitInfo = unitInfo;
            this.listener = listener;
        }

        @Override
        public void onLoadStart(int callType) {
            // no-op for caching load
        }

        @Override
        public void onLoadFinish(int callType, Object data) {
            JSONObject json = null;
            TemplateAdInfo entity = null;
            try {
                // A null or non-JSONObject data makes the cast or the put throw. That lands in the
                // catch and leads to the else branch below.
                json = (JSONObject) data;
                // The current time is written into the reply before it is parsed and later saved,
                // so the stored JSON carries when it was received.
                json.put(Strings.decodeString(""), System.currentTimeMillis());
                entity = AdResponseParser.parseAdResponse(unitInfo, json);
            } catch (Exception e) {
                entity = null;
            }

            if (entity != null) {
                AdSnapshotStore.save(entity);
                // Two cases are rejected: adType 1 with the package available, and adType 2 with
                // it unavailable. In both, the show is still recorded with FrequencyCapManager,
                // the flag is cleared and a failure is reported, and nothing is saved to the
                // cache. For example, adType 2 with the package absent enters the second block,
                // while adType 2 with it present goes on to delivery.
                if (entity.getAdType() == 1 && ClickHandler.isAvailable(
                        getContext(cacheLoader).getApplicationContext(), entity.getPackageName())) {

                    FrequencyCapManager fc = FrequencyCapManager.getInstance();
                    String cacheKey = FrequencyCapManager.buildCacheKey(unitInfo.placementId, unitInfo.unitId);
                    fc.recordShow(getContext(cacheLoader), cacheKey, entity, unitInfo.adSetting);
                    cacheLoader.loadingFlags.put(BaseAdManager.getInstance().buildKeyFrom(unitInfo), false);
                    if (listener != null) {
                        listener.onAdFailed(null, AdConstants.newKeyValuePair(
                                Strings.decodeString(""), Strings.decodeString("")));
                    }
                    return;
                }
                if (entity.getAdType() == 2 && !ClickHandler.isAvailable(
                        getContext(cacheLoader).getApplicationContext(), entity.getPackageName())) {

                    FrequencyCapManager fc = FrequencyCapManager.getInstance();
                    String cacheKey = FrequencyCapManager.buildCacheKey(unitInfo.placementId, unitInfo.unitId);
                    fc.recordShow(getContext(cacheLoader), cacheKey, entity, unitInfo.adSetting);
                    cacheLoader.loadingFlags.put(BaseAdManager.getInstance().buildKeyFrom(unitInfo), false);
                    if (listener != null) {
                        listener.onAdFailed(null, AdConstants.newKeyValuePair(
                                Strings.decodeString(""), Strings.decodeString("")));
                    }
                    return;
                }

                // Only accepted ads reach this point, so only they are recorded, reported with
                // event 10 and stored.
                FrequencyTracker.record(unitInfo, entity);
                ClickHandler.dispatchEvent(10, entity, new AdDisplayConfig(unitInfo.adSource, ""));
                // store raw JSON for future cached requests
                BaseAdManager.getInstance().saveValue(getContext(cacheLoader),
                        BaseAdManager.getInstance().buildKeyFrom(unitInfo), json.toString());
                // onPrepared fires before creative caching starts, in the same order as a cache
                // hit in requestAd.
                if (listener != null) {
                    listener.onPrepared();
                }
                deliverCachedAd(cacheLoader, entity, unitInfo, listener);
            } else {
                // Parse-failure path. When data is present, its text becomes the error message;
                // otherwise a decoded default is used.
                cacheLoader.loadingFlags.put(BaseAdManager.getInstance().buildKeyFrom(unitInfo), false);
                if (listener != null) {
                    String errCode = Strings.decodeString("");
                    String errMsg = data != null ? data.toString() : Strings.decodeString("");
                    KeyValuePair keyValuePair = AdConstants.newKeyValuePair(errCode, errMsg);
                    listener.onAdFailed(null, keyValuePair);
                }
            }
        }

        @Override
        public void onLoadError(int callType, String requestId, AdError error) {
            // The requestId is reported as the error message, and the AdError itself is not passed
            // on.
            cacheLoader.loadingFlags.put(BaseAdManager.getInstance().buildKeyFrom(unitInfo), false);
            if (listener != null) {
                String errCode = Strings.decodeString("");
                KeyValuePair errKey = AdConstants.newKeyValuePair(errCode, requestId);
                listener.onAdFailed(null, errKey);
            }
        }

        @Override
        public void onLoadCanceled(int callType) {
            cacheLoader.loadingFlags.put(BaseAdManager.getInstance().buildKeyFrom(unitInfo), false);
            if (listener != null) {
                String cancelCode = Strings.decodeString("");
                String cancelMsg = Strings.decodeString("");
                KeyValuePair cancelKey = AdConstants.newKeyValuePair(cancelCode, cancelMsg);
                listener.onAdFailed(null, cancelKey);
            }
        }
    }

    /**
     * Static bridge that lets the static callback reach the instance method fireAdLoad.
     */
    private static void deliverCachedAd(CacheLoader cacheLoader,
                                        TemplateAdInfo entity,
                                        AdUnitInfo unitInfo,
                                        CacheListener listener) {
        cacheLoader.fireAdLoad(entity, unitInfo, listener);
    }

    /**
     * 缓存型广告加载器的监听接口。
     *
     * <p>回调方法：</p>
     * <ul>
     *     <li>{@link #onPrepared()} - 广告数据可用，开始缓存素材前</li>
     *     <li>{@link #onAdReady(TemplateAdInfo)} - 广告素材已缓存完成</li>
     *     <li>{@link #onAdFailed(TemplateAdInfo, KeyValuePair)} - 广告加载或缓存失败</li>
     * </ul>
     *
     * @see TemplateAdInfo
     */
    public interface CacheListener {
        /**
         * 广告数据可用、开始缓存素材前回调。
         */
        void onPrepared();

        /**
         * 当广告缓存完成时回调。
         *
         * @param entity 已缓存的广告
         */
        void onAdReady(TemplateAdInfo entity);

        /**
         * 当广告缓存/加载失败时回调。
         *
         * @param entity  对应的广告，可能为 null
         * @param keyValuePair 错误信息（code -> description）
         */
        void onAdFailed(TemplateAdInfo entity, KeyValuePair keyValuePair);
    }
}
