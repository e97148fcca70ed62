/*
 * Chooses where a request is first looked up: the memory cache if enabled, else the disk cache if
 * enabled, else the network, which is also used when the request has no cache config.
 */
package com.bytedance.sdk.component.image.step;

import C.luJu_2;

import com.bytedance.sdk.component.image.CacheConfig;
import com.bytedance.sdk.component.image.core.ImageRequest;

public class CacheCheckStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        CacheConfig cacheConfig = request.getCacheConfig();
        if (cacheConfig != null) {
            if (cacheConfig.isMemoryCacheEnabled()) {
                request.proceed(new MemoryCacheStep());
                return;
            }
            // Reached only with the memory cache off, so a disk lookup still comes before any
            // network fetch.
            if (cacheConfig.isDiskCacheEnabled()) {
                request.proceed(new DiskCacheStep());
                return;
            }
        }
        request.proceed(new NetworkStep());
    }

    @Override
    public String getName() {
        return luJu_2.xQ("");
    }
}
