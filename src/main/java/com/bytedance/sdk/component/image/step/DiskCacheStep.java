/*
 * Looks up the request's disk cache key in the disk cache for its config. A missing cache or a
 * miss sends the request to the network. A hit passes the bytes on with no response and also
 * copies them into the raw memory cache.
 */
package com.bytedance.sdk.component.image.step;

import C.luJu_2;

import com.bytedance.sdk.component.image.Cache;
import com.bytedance.sdk.component.image.core.ImageRequest;

public class DiskCacheStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        String key = request.getDiskCacheKey();
        Cache diskCache = request.getEngine().getDiskCache(request.getCacheConfig());
        if (diskCache == null) {
            request.proceed(new NetworkStep());
            return;
        }
        byte[] data = (byte[]) diskCache.get(key);
        if (data == null) {
            request.proceed(new NetworkStep());
            return;
        }
        // The null response marks the bytes as cached, so undecodable data is downloaded again
        // instead of failing. The copy to the raw cache happens after this step proceeds.
        request.proceed(new RawDataStep(data, null));
        request.getEngine().getRawCache(request.getCacheConfig()).put(key, data);
    }

    @Override
    public String getName() {
        return luJu_2.xQ("");
    }
}
