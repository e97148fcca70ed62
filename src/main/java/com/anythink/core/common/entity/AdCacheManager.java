/*
 * Keeps bid responses per placement in a ConcurrentHashMap in memory, backed by a TokenCacheStore
 * database that is opened on demand from an Android context. getOfferById checks the map first and
 * otherwise loads that placement's valid entries from the store, keeping the result in the map;
 * saveOffer parses the response's JSON payload into a NativeAdInfo before storing the response.
 * saveAdKey and loadOffer post their store writes to TaskExecutor, while saveOffer, storeSetting
 * and getSetting use the store on the calling thread. A shared-preferences flag keyed by an id is
 * written by putString, read by readFlag and removed by saveAdKey.
 */
package com.anythink.core.common.entity;

import android.content.Context;
import android.text.TextUtils;

import app.measurement.StringDecoder;
import text.TextBuilder;

import com.anythink.core.common.adcache.AdPlacementCache;
import com.anythink.core.common.adcache.AdSourceCache;
import com.anythink.core.common.adselect.PrefsUtil;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.cache.DatabaseHelper;
import com.anythink.core.common.cache.TokenCacheStore;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.BidCache;
import com.anythink.core.common.model.BidResponse;
import com.anythink.core.common.model.NativeAdInfo;
import com.anythink.core.common.model.TokenRecord;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdCacheManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to an
     * instance that is only partly built.
     */
    private static volatile com.anythink.core.common.entity.AdCacheManager instance;

    /**
     * Stays null if the SDK application context was missing at construction, so each method that
     * uses the store first reopens it from a context.
     */
    private TokenCacheStore storage;

    /**
     * Maps a placement id to the BidCache loaded for it, so later lookups skip the database; it
     * starts with a capacity of 3.
     */
    public java.util.concurrent.ConcurrentHashMap<String, BidCache> bidCaches;

    private AdCacheManager() {
        if (SdkManager.getInstance().getAppContext() != null) {
            this.storage = TokenCacheStore.getInstance(DatabaseHelper.getDbHelper(SdkManager.getInstance().getAppContext()));
        }
        this.bidCaches = new ConcurrentHashMap<>(3);
    }

    public static TokenCacheStore getStorage(AdCacheManager manager) {
        return manager.storage;
    }

    public static TokenCacheStore setStorage(AdCacheManager manager, TokenCacheStore storage) {
        manager.storage = storage;
        return storage;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the null check
     * is repeated inside it so two racing threads build a single instance.
     */
    public static com.anythink.core.common.entity.AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (com.anythink.core.common.entity.AdCacheManager.class) {
                if (instance == null) {
                    instance = new com.anythink.core.common.entity.AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes an ad source's cached data. The database delete runs later on the executor, but the
     * preference removal runs at once on the caller's thread, so either may finish first.
     */
    public final void saveAdKey(final Context context, final String unitGroupUnitId) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                // The caller's application context is used here because the constructor may have
                // run before the SDK context was set.
                if (AdCacheManager.this.storage == null) {
                    AdCacheManager.this.storage = TokenCacheStore.getInstance(DatabaseHelper.getDbHelper(context.getApplicationContext()));
                }
                AdCacheManager.this.storage.deleteByKey(unitGroupUnitId);
            }
        });
        PrefsUtil.remove(context, StringDecoder.decodeString(""),
                TextBuilder.from(unitGroupUnitId).append(StringDecoder.decodeString("")).toString());
    }

    /**
     * 根据广告源ID与广告源策略id，在缓存中查询是否有缓存，并且是否有效
     *
     * @param placementId 广告源id
     * @param strategyId  广告源策略id
     * @return 广告位缓存
     */
    public final BidResponse getOfferById(String placementId, String strategyId) {
        // When the map has this placement, the store is not read, and the same BidCache is polled
        // on every later call.
        BidCache bidCache = this.bidCaches.get(placementId);
        if (bidCache == null) {
            if (this.storage == null) {
                this.storage = TokenCacheStore.getInstance(DatabaseHelper.getDbHelper(SdkManager.getInstance().getAppContext()));
            }
            // The first lookup for a placement reads only the entries the store considers valid
            // and keeps them in the map for later polls.
            bidCache = this.storage.queryValid(placementId);
            this.bidCaches.put(placementId, bidCache);
        }
        // The BidCache picks the bid to return for the given strategy id.
        return bidCache.pollBestBid(strategyId);
    }

    /**
     * 保存命中的服务端广告，并处理、转换数据
     *
     * @param unitgroup_unit_id 广告源id
     * @param offer             广告源转换json后的对象
     */
    public final void saveOffer(String unitgroup_unit_id, BidResponse offer) {
        if (this.storage == null) {
            this.storage = TokenCacheStore.getInstance(DatabaseHelper.getDbHelper(SdkManager.getInstance().getAppContext()));
        }
        NativeAdInfo nativeAdInfo;
        // networkName carries the offer's JSON text, and it is parsed only when it is non-empty.
        if (!TextUtils.isEmpty(offer.networkName)) {
            try {
                nativeAdInfo = OfferParser.parseOffer(offer.token, new JSONObject(offer.networkName), offer.priceType);
                if (nativeAdInfo == null) {
                    // When the payload cannot be turned into a NativeAdInfo, networkName is
                    // cleared, so the response is stored without it.
                    offer.networkName = "";
                } else {
                    nativeAdInfo.setExpireTime(offer.expireTime);
                    // Only responses with price type 67 also get the parsed payload written to
                    // both the ad-source cache and the placement cache, each under its own key.
                    if (offer.priceType == 67) {
                        AdSourceCache.getInstance(SdkManager.getInstance().getAppContext()).save(nativeAdInfo.getSourceCacheKey(), nativeAdInfo.getCachePayload());
                        AdPlacementCache.getInstance(SdkManager.getInstance().getAppContext()).save(nativeAdInfo.getPlacementCacheKey(), nativeAdInfo.getCachePayload());
                    }
                }
            } catch (Throwable th) {
            }
        }
        // Runs whatever the parse gave, including when the JSON text threw, so the response is
        // stored in every case once the store exists.
        this.storage.save(unitgroup_unit_id, offer);
    }
    /**
     * 在后台线程更新缓存中的offer
     *
     * @param offer 要更新的offer
     */
    public final void loadOffer(final BidResponse offer) {
        // The update is posted to TaskExecutor, so it completes after this method returns.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                if (AdCacheManager.this.storage == null) {
                    AdCacheManager.this.storage = TokenCacheStore.getInstance(DatabaseHelper.getDbHelper(SdkManager.getInstance().getAppContext()));
                }
                AdCacheManager.this.storage.updateOffer(offer);
            }
        });
    }

    /**
     * Runs the same parse-and-cache step as saveOffer but stores nothing; a null parse clears
     * networkName and returns early.
     */
    private static void prepareOffer(BidResponse bidResponse) {
        if (!TextUtils.isEmpty(bidResponse.networkName)) {
            try {
                NativeAdInfo parseOffer = OfferParser.parseOffer(bidResponse.token, new JSONObject(bidResponse.networkName), bidResponse.priceType);
                if (parseOffer == null) {
                    bidResponse.networkName = "";
                    return;
                }
                parseOffer.setExpireTime(bidResponse.expireTime);
                if (bidResponse.priceType == 67) {
                    AdSourceCache.getInstance(SdkManager.getInstance().getAppContext()).save(parseOffer.getSourceCacheKey(), parseOffer.getCachePayload());
                    AdPlacementCache.getInstance(SdkManager.getInstance().getAppContext()).save(parseOffer.getPlacementCacheKey(), parseOffer.getCachePayload());
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * A stored value of 1 reads as true; a missing key falls back to 0 and reads as false.
     */
    private static boolean readFlag(Context context, String key) {
        return PrefsUtil.getInt(context, StringDecoder.decodeString(""),
                TextBuilder.from(key).append(StringDecoder.decodeString("")).toString(), 0) == 1;
    }

    /**
     * Writes 1 under the same derived key that readFlag builds, so readFlag returns true
     * afterwards for the same str.
     */
    public static void putString(Context context, String str) {
        PrefsUtil.put(context, StringDecoder.decodeString(""),
                TextBuilder.from(str).append(StringDecoder.decodeString("")).toString(), 1);
    }

    /**
     * Runs on the calling thread, with the store reopened from the caller's context when needed.
     */
    public final void storeSetting(Context context, String str, String str2, String str3) {
        if (this.storage == null) {
            this.storage = TokenCacheStore.getInstance(DatabaseHelper.getDbHelper(context.getApplicationContext()));
        }
        this.storage.updateByKey(str, str2, str3);
    }

    public final TokenRecord getSetting(Context context, String str) {
        if (this.storage == null) {
            this.storage = TokenCacheStore.getInstance(DatabaseHelper.getDbHelper(context.getApplicationContext()));
        }
        return this.storage.queryInfo(str);
    }
}
