/*
 * Entry point that hands a preload request to CacheManager, which shares one download per cache
 * key, and then asks VideoConfig to clean the cache.
 */
package com.bykv.vk.openvk.component.video.cache2;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.engine.VideoEngine;
import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.config.VideoConfig;

/**
 * 缓存预加载
 */
public class CacheStarter implements VideoEngine {

    @Override
    public void preload(Context context, CacheItem request, VideoEngineListener listener) {
        CacheManager.startCache(context, request, listener);
        Logger2.info(StringDecoder.decodeString(""));
        // Runs after the task is registered, on the same thread.
        VideoConfig.cleanCache();
    }
}
