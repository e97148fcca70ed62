/*
 * Keeps one download task per cache key in a shared map, so several preload requests for the same
 * video share one download and each adds its own listener. startCache creates a task or reuses the
 * one already in the map, and stopCache removes it and flags it cancelled. Tasks call stopCache
 * themselves when they finish, fail or find the file already cached, so the map only holds work
 * still in progress. Both methods lock on the class and only act on API 23 and above.
 */
package com.bykv.vk.openvk.component.video.cache2;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.engine.VideoEngine.VideoEngineListener;
import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.api.util.Logger2;

import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    /**
     * In-flight tasks keyed by CacheItem.getKey(); entries are removed by stopCache.
     */
    public static final ConcurrentHashMap<String, CacheTask> tasks = new ConcurrentHashMap<String, CacheTask>();

    public static synchronized void startCache(Context context, CacheItem request, VideoEngineListener listener) {
        if (request == null) {
            Logger2.info(StringDecoder.decodeString(""));
            return;
        }

        // Below API 23 no task is created and no listener is registered; only the log after this
        // block runs.
        if (Build.VERSION.SDK_INT >= 23) {
            ConcurrentHashMap<String, CacheTask> tasks = CacheManager.tasks;
            CacheTask task = tasks.get(request.getKey());
            if (task == null) {
                task = new CacheTask(context, request);
                tasks.put(request.getKey(), task);
                Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), request.getSize(), request.getKey());
            }
            // For a new task this call may start the download, or may call stopCache right away if
            // the file is already complete; the class lock is reentrant, so that nested call does
            // not block.
            task.addListener(listener);

        }
        Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), request.getSize(), request.getKey());
    }

    public static synchronized void stopCache(CacheItem request) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Removing before cancelling means a later startCache for the same key builds a fresh
            // task.
            CacheTask task = tasks.remove(request.getKey());
            if (task != null) {
                task.setCancelled(true);
            }
            Logger2.infoArgs(StringDecoder.decodeString(""), StringDecoder.decodeString(""), request.getSize(), request.getKey());
        }
    }
}
