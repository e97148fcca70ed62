/*
 * Keeps recent response bodies in memory, keyed by request parameters, so a repeated request can
 * be answered without the network. put stores a body only when its code is in the cacheable list,
 * read from AppConfig or a fixed default. getCachedResponse rebuilds the same key from a
 * RequestParams, fetches the entry through getCacheEntry and turns its JSON into a NetResponse.
 * Entries with code -1 never expire in getCacheEntry; getCachedResponse checks a per-unit batch
 * window for them instead. Other entries expire after the configured static timeout, and an
 * expired lookup also sweeps out other old entries.
 */
package com.mbridge.msdk.foundation.same.net.util;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import text.TextBuilder;

import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.response.NetworkResponse;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

// 缓存管理类
public final class ResponseCache {
    private final String logTag = StringDecoder.decodeString("");
    /**
     * Codes whose responses put will store; the list is filled once, in the constructor.
     */
    private ArrayList<Integer> cacheableErrorCodes;
    private ConcurrentHashMap<String, CacheEntry> cache;
    /**
     * Lifetime in milliseconds for entries whose code is not -1.
     */
    private int cacheTtlMillis;

    // 单例模式,确保只有一个实例
    public static ResponseCache getInstance() {
        return SingletonHolder.getInstance();
    }

    private ResponseCache() {
        cacheableErrorCodes = new ArrayList<>();
        cache = new ConcurrentHashMap<>();

        AppConfig config = LogStringHelper.resolveBuilder(CacheManager.getInstance());
        if (config == null) {
            // Falls back to CacheManager's default config, so the timeout and the code list always
            // have a source.
            config = CacheManager.getInstance().createDefaultConfig();
        }
        // Converts seconds to milliseconds in int arithmetic: 300 gives 300000, and a value above
        // 2147483 would overflow.
        cacheTtlMillis = config.getStaticTimeout() * 1000;

        // 初始化允许缓存的错误码列表
        if (config.getErrorCodes() != null && config.getErrorCodes().size() > 0) {
            cacheableErrorCodes.addAll(config.getErrorCodes());
        } else {
            cacheableErrorCodes.addAll(Arrays.asList(
                    -1,
                    -10,
                    -1201
                                , -1202
                                , -1203
                                , -1205
                                , -1206
                                , -1208
                                , -1301
                                , -1302
                                , -1305
                                , -1306
                                , -1307
                                , -1915
                                , 10602
                                , 10603
                                , 10604
                                , 10609
                                , 10610
                                , 10616
                        ));
        }
    }


    /**
     * 放缓存.
     */
    public final synchronized void put(String key, int responseEcode,
                                       String response, long timeout) {
        // The first entry stored for a key wins. A later put with the same key does not refresh
        // it, even after it has expired, until getCacheEntry removes it.
        if (cache.containsKey(key)) {
            // 已存在时不再缓存
            return;
        }
        if (TextUtils.isEmpty(response)) {
            // 报文为空不再缓存
            return;
        }

        if (cacheableErrorCodes.contains(
                responseEcode)) {
            // The timeout argument is stored as the entry's timestamp, which getCacheEntry treats
            // as a start time in milliseconds and adds the lifetime to.
            CacheEntry cacheEntry = new CacheEntry(timeout,
                    responseEcode, response);
            cache.put(key, cacheEntry);
        }
    }

    private synchronized CacheEntry getCacheEntry(String key) {
        // The containsKey check and the get both run under this object's lock, as put does.
        if (!cache.containsKey(key)) {
            return null;
        }
        CacheEntry cacheEntry = cache.get(key);
        if (cacheEntry == null) {
            return null;
        }
        // 返回类缓存不失效
        if (cacheEntry.errorCode == -1) {
            return cacheEntry;
        }

        // Example: timestamp 1000 and a 60000 ms lifetime keep the entry until the clock passes
        // 61000.
        long cacheTime = cacheEntry.timestamp + cacheTtlMillis;
        if (System.currentTimeMillis() > cacheTime) {
            // 缓存失效，删除缓存
            cache.remove(key);
            // The sweep tests only age, so code -1 entries older than the lifetime are removed
            // here too; ConcurrentHashMap allows removal while iterating its entry set.
            if (cache.size() > 0) {
                // 清理过期缓存
                for (Map.Entry<String, CacheEntry> d :
                        cache.entrySet()) {
                    CacheEntry entry = d.getValue();
                    if (System.currentTimeMillis() - entry.timestamp > cacheTtlMillis) {
                        cache.remove(d.getKey());
                    }
                }
            }
            return null;
        }
        return cacheEntry;
    }

    // 从缓存中获取响应
    public final NetResponse getCachedResponse(RequestParams requestParams) {
        // These reads happen outside the try, so requestParams and its map must be non-null and
        // each value must be a String or null.
        String unitId = (String) requestParams.getParams().get(StringDecoder.decodeString(""));
        String token = (String) requestParams.getParams().get(StringDecoder.decodeString(""));
        String type = (String) requestParams.getParams().get(StringDecoder.decodeString(""));
        String responseEcode = (String) requestParams.getParams().get(StringDecoder.decodeString(""));
        String placementId = (String) requestParams.getParams().get(StringDecoder.decodeString(""));
        // The key joins unitId, token, type and the code with decoded separators; placementId is
        // read but is not part of the key.
        String key = TextBuilder.fromString(unitId).append(StringDecoder.decodeString("")).append(token).append(StringDecoder.decodeString(""))
                .append(type).append(StringDecoder.decodeString("")).append(responseEcode).toString();
        CacheEntry cacheEntry = getCacheEntry(key);
        if (cacheEntry == null) {
            return null;
        }
        if (TextUtils.isEmpty(cacheEntry.content)) {
            return null;
        }

        try {
            // Entries other than -1 are returned wrapped in a synthetic 200 NetworkResponse
            // holding the cached bytes.
            if (cacheEntry.errorCode != -1) {
                // 普通格式缓存
                return NetResponse
                        .fromJson(new JSONObject(cacheEntry.content),
                                new NetworkResponse(200,
                                        cacheEntry.content.getBytes(), null));
            } else {
                // 返回类缓存
                if (!TextUtils.isEmpty(placementId)) {
                    return null;
                }
                if (responseEcode == null || TextUtils
                        .isEmpty(responseEcode)) {
                    return null;
                }

                // A non-numeric code throws NumberFormatException here, which the catch logs
                // before the method returns null.
                int ecode = Integer.parseInt(responseEcode);
                // Codes 287 and 94 skip both branches and reach the final null without removing
                // the entry.
                if (ecode != 287
                        && ecode != 94) {
                    // The window is the unit's batch size in seconds after the entry timestamp:
                    // batch size 10 and timestamp T serve the entry until T + 10000.
                    long batchTimeLimit =
                            CacheManager.getInstance().getItemOrEmpty(unitId, type).getBatchSize()
                                    * 1000 + cacheEntry.timestamp;
                    if (System.currentTimeMillis() < batchTimeLimit) {
                        return NetResponse
                                .fromJson(new JSONObject(cacheEntry.content),
                                        new NetworkResponse(200,
                                                cacheEntry.content.getBytes(), null));
                    } else {
                        // 缓存失效
                        cache.remove(key);
                        return null;
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.logError(logTag, e.getMessage());
        }

        return null;
    }

    // 缓存内部类
    public static final class CacheEntry {
        /**
         * Start time in milliseconds from which both the lifetime and the batch window are
         * measured.
         */
        public long timestamp;
        /**
         * Response code given to put; -1 selects the batch-window path in getCachedResponse.
         */
        public int errorCode;
        public String content;

        public CacheEntry(long timestamp, int errorCode, String content) {
            this.timestamp = timestamp;
            this.errorCode = errorCode;
            this.content = content;
        }
    }

    /**
     * The constructor reads AppConfig only once, when this holder is first initialized, so later
     * config changes do not reach the timeout or the code list.
     */
    public static final class SingletonHolder {
        private static final ResponseCache INSTANCE =
                new ResponseCache();

        public static ResponseCache getInstance() {
            return INSTANCE;
        }
    }
}
