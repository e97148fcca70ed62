/*
 * Looks up a decoded bitmap in the bitmap memory cache for BITMAP and AUTO requests. A hit
 * succeeds with no response and is not marked as a GIF, and anything else falls through to the raw
 * byte cache.
 */
package com.bytedance.sdk.component.image.step;

import C.luJu_2;

import com.bytedance.sdk.component.image.ResultType;
import com.bytedance.sdk.component.image.core.ImageRequest;

public class MemoryCacheStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        ResultType resultType = request.getResultType();
        Object cached;
        // Other result types, RAW included, never get a bitmap from this cache and go straight on
        // to the byte lookup.
        if (resultType != ResultType.BITMAP && resultType != ResultType.AUTO) {
            cached = null;
        } else {
            cached = request.getEngine().getBitmapCache(request.getCacheConfig()).get(request.getMemoryCacheKey());
        }
        if (cached == null) {
            request.proceed(new RawMemoryCacheStep());
        } else {
            request.proceed(new SuccessStep<>(cached, null, false));
        }
    }

    @Override
    public String getName() {
        return luJu_2.xQ("");
    }
}
