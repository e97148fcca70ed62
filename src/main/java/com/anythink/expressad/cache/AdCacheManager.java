package com.anythink.expressad.cache;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import text.TextBuilder;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.util.UrlUtils;
import com.anythink.expressad.net.AppOpenHelper;
import com.anythink.expressad.setting.AdCacheConfig;
import com.anythink.expressad.setting.SettingManager;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告缓存管理器
 * 负责缓存条目、过期判断和延时重试，收到广播时重新处理所有缓存的条目
 */
public final class AdCacheManager {
    
    private static String keyPrefix = StringDecoder.decodeString("");
    public static String cacheSuffix = StringDecoder.decodeString("");
    public static int requestTimeoutMs = 10000;
    public static int maxRetryCount = 3;
    public static int maxCacheSize = 50;
    public static int cacheExpireMs = 600000;
    private static int typeAPreloadCount = 0;
    private static int typeBPreloadCount = 0;

    public static final int MODE_AUTO = 1;
    public static final int MODE_MANUAL = 2;

    public static int MODE_UNKNOWN = 0;
    public static int MODE_TYPE_A = 1;
    public static int MODE_TYPE_B = 2;
    public static int MODE_TYPE_C = 3;
    public static int MODE_TYPE_D = 4;
    public static int MODE_TYPE_E = 5;
    
    private ConcurrentHashMap<String, CacheEntry> cacheMap = new ConcurrentHashMap<>();
    private LimitedLruCache lruCache = new LimitedLruCache(maxCacheSize);
    private final Handler mainHandler = new CacheHandler(Looper.getMainLooper());
    private android.content.BroadcastReceiver actionReceiver;

    public static final class SingletonHolder {
        private static AdCacheManager instance = new AdCacheManager();
        
        private SingletonHolder() {}
        
        public static AdCacheManager getInstance() {
            return instance;
        }
    }
    
    /**
     * 处理缓存事件的Handler
     */
    public static final class CacheHandler extends Handler {
        
        public CacheHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(@NonNull Message message) {
            switch (message.what) {
                case 1:
                    Object obj = message.obj;
                    if (obj instanceof String) {
                        loadAdForMode(getInstance(), (String) obj, CacheEntry.TRIGGER_DELAYED);
                        break;
                    }
                    break;
                case 2:
                    preloadAllFrom(getInstance());
                    break;
            }
        }
    }
    
    private AdCacheManager() {
        SettingManager.getInstance();
        AppInfo2.getInstance().getAppId();
        
        AdCacheConfig settings = SettingManager.getSettings();
        maxRetryCount = settings.getMaxRetryCount();
        requestTimeoutMs = settings.getRequestTimeoutSeconds() * 1000;
        cacheExpireMs = settings.getCacheExpireSeconds() * 1000;
        typeAPreloadCount = settings.getTypeAPreloadCount();
        typeBPreloadCount = settings.getTypeBPreloadCount();
        
        // 注册广播接收器
        try {
            if (actionReceiver == null) {
                actionReceiver = new android.content.BroadcastReceiver() {
                    @Override
                    public final void onReceive(Context context, Intent intent) {
                        if (StringDecoder.decodeString("").equals(intent.getAction())) {
                            getHandler(AdCacheManager.this).sendEmptyMessage(2);
                        }
                    }
                };
                Context appContext = SdkManager.getInstance().getAppContext();
                if (appContext != null) {
                    IntentFilter filter = new IntentFilter(StringDecoder.decodeString(""));
                    appContext.registerReceiver(actionReceiver, filter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取单例实例
     */
    public static AdCacheManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 注册广播接收器
     */
    private void registerActionReceiver() {
        try {
            if (actionReceiver == null) {
                actionReceiver = new android.content.BroadcastReceiver() {
                    @Override
                    public final void onReceive(Context context, Intent intent) {
                        if (StringDecoder.decodeString("").equals(intent.getAction())) {
                            getHandler(AdCacheManager.this).sendEmptyMessage(2);
                        }
                    }
                };
                Context appContext = SdkManager.getInstance().getAppContext();
                if (appContext != null) {
                    IntentFilter filter = new IntentFilter(StringDecoder.decodeString(""));
                    appContext.registerReceiver(actionReceiver, filter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 释放资源，取消注册广播接收器
     */
    private void releaseResource() {
        if (actionReceiver != null) {
            Context appContext = SdkManager.getInstance().getAppContext();
            if (appContext != null) {
                appContext.unregisterReceiver(actionReceiver);
            }
        }
    }
    
    /**
     * 重新处理所有缓存的条目
     */
    private void reloadAllCached() {
        if (lruCache == null) {
            return;
        }
        Collection<String> keys = lruCache.keys();
        for (String key : keys) {
            reuseCachedAd(key, CacheEntry.TRIGGER_BROADCAST);
        }
    }
    
    /**
     * 将广告放入缓存
     */
    private void putToCache(String adSourceId, CacheEntry cacheEntry) {
        if (lruCache == null) {
            lruCache = new LimitedLruCache(maxCacheSize);
        }
        lruCache.put(adSourceId, cacheEntry);
    }

    private static boolean isTypeAOrB(int adMode) {
        return adMode == MODE_TYPE_A || adMode == MODE_TYPE_B;
    }

    private void scheduleLoadDelayed(String adSourceId) {
        Message message = mainHandler.obtainMessage();
        message.what = 1;
        message.obj = adSourceId;
        mainHandler.sendMessageDelayed(message, requestTimeoutMs);
    }

    private static boolean isAnyMode(int adMode) {
        return isTypeCOrD(adMode) || isTypeAOrB(adMode) || adMode == MODE_TYPE_E;
    }

    private void reuseCachedAd(String adSourceId, int loadMode) {
        if (lruCache == null) return;
        CacheEntry lruEntry = lruCache.get(adSourceId);
        lruCache.remove(adSourceId);
        String adKey;
        if (lruEntry != null) {
            if (System.currentTimeMillis() <= AdCacheManager.cacheExpireMs + lruEntry.getCreateTime()) {
                lruEntry.setTrigger(loadMode);
                cacheMap.put(adSourceId, lruEntry);
                if (UrlUtils.getQueryParamCount(adSourceId) == 0) {
                    StringBuilder keyBuilder = TextBuilder.newBuilder(adSourceId);
                    keyBuilder.append(StringDecoder.decodeString(""));
                    keyBuilder.append(cacheSuffix);
                    adKey = keyBuilder.toString();
                } else {
                    StringBuilder keyBuilder = TextBuilder.newBuilder(adSourceId);
                    keyBuilder.append(StringDecoder.decodeString(""));
                    keyBuilder.append(cacheSuffix);
                    adKey = keyBuilder.toString();
                }
                Campaign2 campaign = lruEntry.getCampaign();
                AppOpenHelper.openClickUrl(SdkManager.getInstance().getAppContext(),
                        campaign, lruEntry.getUnitId(), adKey, lruEntry.isPreload(), lruEntry.isOffline(),
                        lruEntry.getAdMode());
            }
            return;
        }
        CacheEntry mapEntry = cacheMap.get(adSourceId);
        if (mapEntry == null) return;
        if (System.currentTimeMillis() <= AdCacheManager.cacheExpireMs + mapEntry.getCreateTime()
                && mapEntry.getRetryCount() < AdCacheManager.maxRetryCount
                && loadMode != CacheEntry.TRIGGER_BROADCAST) {
            scheduleLoadDelayed(adSourceId);
        }
    }

    public static void loadAdForMode(AdCacheManager manager, String adSourceId, int loadMode) {
        manager.reuseCachedAd(adSourceId, loadMode);
    }

    public static Handler getHandler(AdCacheManager manager) {
        return manager.mainHandler;
    }

    private static boolean isTypeCOrD(int adMode) {
        return adMode == MODE_TYPE_C || adMode == MODE_TYPE_D;
    }

    public final void cacheAd(String adumkey, String ecpm, Campaign2 campaign, String umkey, boolean isPreload, boolean isOffline, int adMode) {
        boolean typeCOrD = isTypeCOrD(adMode);
        boolean typeAOrB = isTypeAOrB(adMode);
        boolean typeE = (typeCOrD || typeAOrB) || adMode == MODE_TYPE_E;
        boolean acceptLoad = typeE;
        if (!acceptLoad || TextUtils.isEmpty(adumkey)) return;
        StringBuilder originKeyBuilder = new StringBuilder();
        originKeyBuilder.append(StringDecoder.decodeString(""));
        originKeyBuilder.append(cacheSuffix);
        String cache_key = adumkey.replace(originKeyBuilder.toString(), "");
        StringBuilder originKeyBuilder2 = new StringBuilder();
        originKeyBuilder2.append(StringDecoder.decodeString(""));
        originKeyBuilder2.append(cacheSuffix);
        String cacheKey = cache_key.replace(originKeyBuilder2.toString(), "");
        if (cacheMap == null) {
            cacheMap = new ConcurrentHashMap<>();
        }
        CacheEntry cacheEntry = cacheMap.remove(cacheKey);
        if (cacheEntry == null) {
            cacheEntry = new CacheEntry(adumkey, ecpm);
            cacheEntry.setAdMode(adMode);
            cacheEntry.setPreload(isPreload);
            cacheEntry.setOffline(isOffline);
            cacheEntry.setCampaign(campaign);
            cacheEntry.setUnitId(umkey);
        } else if (cacheEntry.getTrigger() != CacheEntry.TRIGGER_BROADCAST) {
            cacheEntry.setEcpm(ecpm);
        }
        boolean preloadAllowed = (isTypeCOrD(adMode) && typeAPreloadCount != 0)
                || (isTypeAOrB(adMode) && typeBPreloadCount != 0);
        preloadAllowed = preloadAllowed || adMode == MODE_TYPE_E;
        if (!preloadAllowed) return;
        long nowTime = System.currentTimeMillis();
        boolean freshness = nowTime < cacheEntry.getCreateTime() + cacheExpireMs;
        if (freshness) {
            if (lruCache == null) {
                lruCache = new LimitedLruCache(maxCacheSize);
            }
            lruCache.put(cacheKey, cacheEntry);
            if (cacheEntry.getTrigger() != CacheEntry.TRIGGER_DELAYED || cacheEntry.getRetryCount() > maxRetryCount) return;
            scheduleLoadDelayed(cacheKey);
            return;
        }
        cacheEntry.getTrigger();
    }

    public static void preloadAllFrom(AdCacheManager manager) {
        if (manager.lruCache == null) return;
        for (String key : manager.lruCache.keys()) {
            manager.reuseCachedAd(key, CacheEntry.TRIGGER_BROADCAST);
        }
    }

}
