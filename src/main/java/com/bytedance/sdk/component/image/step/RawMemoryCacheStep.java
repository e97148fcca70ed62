/*
 * Looks up raw image bytes in the in-memory raw cache by the disk cache key. A miss goes on to the
 * disk cache, and a hit goes to RawDataStep with no response, so undecodable bytes are fetched
 * again.
 */
package com.bytedance.sdk.component.image.step;

import C.luJu_2;

import com.bytedance.sdk.component.image.core.ImageRequest;

public class RawMemoryCacheStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        // Uses the disk cache key, the key that NetworkStep and DiskCacheStep write this cache
        // under.
        byte[] data = request.getEngine().getRawCache(request.getCacheConfig()).get(request.getDiskCacheKey());
        if (data == null) {
            request.proceed(new DiskCacheStep());
            return;
        }
        request.proceed(new RawDataStep(data, null));
    }

    @Override
    public String getName() {
        return luJu_2.xQ("");
    }
}
