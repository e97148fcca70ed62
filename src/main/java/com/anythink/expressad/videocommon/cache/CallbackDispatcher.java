/*
 * Fans one resource-load outcome out to every callback waiting on the same resource, acting as the
 * load listener handed to the cache layer. Callbacks join through the constructor and addListener
 * while the load runs, and onLoaded or onError then reports to them. Both completion paths first
 * drop the resource's entry from the shared map of in-flight dispatchers: onLoaded uses the URL it
 * receives, and onError uses the stored key. When that map is null, each callback is sent a
 * failure and the method stops.
 */
package com.anythink.expressad.videocommon.cache;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.expressad.SdkConfig;

import java.util.Iterator;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackDispatcher implements ResourceCacheManager.ResourceLoadListener {
    private static String TAG = StringDecoder.decodeString("");
    /**
     * Copy-on-write, so the loops below can remove a callback while iterating without a
     * ConcurrentModificationException, because each iterator walks a snapshot taken when it was
     * created; a callback added after a loop starts is not seen by that loop.
     */
    private CopyOnWriteArrayList<ResourceCacheManager.ResourceCallback> listeners = new CopyOnWriteArrayList<ResourceCacheManager.ResourceCallback>();
    private ResourceFileCache processor;
    private String key;
    /**
     * Map of in-flight dispatchers owned by the caller; this class only removes an entry from it,
     * and a null map makes both completion methods report failure.
     */
    private ConcurrentMap<String, CallbackDispatcher> cache;

    /**
     * Starts with one callback registered; the key is what onError reports and removes, while
     * onLoaded works with the URL passed to it.
     */
    public CallbackDispatcher(ConcurrentMap<String, CallbackDispatcher> cache, ResourceFileCache cache2,
            ResourceCacheManager.ResourceCallback call_back, String k) {
        this.cache = cache;
        this.processor = cache2;
        this.listeners.add(call_back);
        this.key = k;
    }

    /**
     * Adds another waiter for the same resource; a null entry is accepted, but every delivery loop
     * skips it.
     */
    public final void addListener(ResourceCacheManager.ResourceCallback call_back) {
        this.listeners.add(call_back);
    }

    @Override // com.anythink.expressad.videocommon.cache.ResourceCacheManager.ResourceLoadListener
    public final void onLoaded(byte[] bArr, String url) {
        String error_msg;

        try {
            if (this.cache == null) {
                Iterator<ResourceCacheManager.ResourceCallback> it = this.listeners.iterator();
                while (it.hasNext()) {
                    ResourceCacheManager.ResourceCallback cb = it.next();
                    if (cb != null) {
                        cb.onFailure(url, StringDecoder.decodeString(""));
                        this.listeners.remove(cb);
                    }
                }
                return;
            }
            // The entry is removed before saving or notifying, so the map no longer lists this
            // resource while the callbacks run.
            if (this.cache.containsKey(url)) {
                this.cache.remove(url);
            }
            String error_msg2;
            boolean saveFailed = false;
            // A null or empty payload skips saveResource and falls through to the failure
            // notification below with a fixed message.
            if (bArr != null && bArr.length > 0) {
                String resPath = this.processor.saveResource(url, bArr);
                if (!TextUtils.isEmpty(resPath)) {
                    error_msg2 = StringDecoder.decodeString("").concat(String.valueOf(resPath));
                } else {
                    error_msg2 = null;
                    saveFailed = true;
                }
            } else {
                error_msg2 = StringDecoder.decodeString("");
            }
            if (saveFailed) {
                Iterator<ResourceCacheManager.ResourceCallback> it2 = this.listeners.iterator();
                while (it2.hasNext()) {
                    ResourceCacheManager.ResourceCallback cb = it2.next();
                    if (cb != null) {
                        cb.onSuccess(url);
                        this.listeners.remove(cb);
                    }
                }
                return;
            }
            error_msg = error_msg2;
        } catch (Exception e) {
            if (SdkConfig.debug) {
                e.printStackTrace();
            }
            try {
                error_msg = e.getMessage();
            } catch (Throwable e2) {
                e2.getMessage();
                error_msg = "";
            }
        }
        // Unlike the other delivery loops, this one leaves the callbacks in the list after
        // notifying them.
        Iterator<ResourceCacheManager.ResourceCallback> it3 = this.listeners.iterator();
        while (it3.hasNext()) {
            ResourceCacheManager.ResourceCallback cb = it3.next();
            if (cb != null) {
                cb.onFailure(url, error_msg);
            }
        }
    }

    @Override // com.anythink.expressad.videocommon.cache.ResourceCacheManager.ResourceLoadListener
    public final void onStart() {
    }

    @Override // com.anythink.expressad.videocommon.cache.ResourceCacheManager.ResourceLoadListener
    public final void onError(String error_msg) {
        // The incoming message is kept unless an exception replaces it with its own message; each
        // non-null callback then receives it under the stored key and is removed.
        try {
            if (this.cache == null) {
                Iterator<ResourceCacheManager.ResourceCallback> it = this.listeners.iterator();
                while (it.hasNext()) {
                    ResourceCacheManager.ResourceCallback cb = it.next();
                    if (cb != null) {
                        cb.onFailure(this.key, StringDecoder.decodeString(""));
                        this.listeners.remove(cb);
                    }
                }
                return;
            }
            if (this.cache.containsKey(this.key)) {
                this.cache.remove(this.key);
            }
        } catch (Exception e) {
            if (SdkConfig.debug) {
                e.printStackTrace();
            }
            try {
                error_msg = e.getMessage();
            } catch (Throwable e2) {
                e2.getMessage();
            }
        }
        Iterator<ResourceCacheManager.ResourceCallback> it2 = this.listeners.iterator();
        while (it2.hasNext()) {
            ResourceCacheManager.ResourceCallback cb = it2.next();
            if (cb != null) {
                cb.onFailure(this.key, error_msg);
                this.listeners.remove(cb);
            }
        }
    }
}
