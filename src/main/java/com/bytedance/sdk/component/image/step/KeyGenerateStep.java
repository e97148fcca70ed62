/*
 * When the request has no memory cache key, fills in both the memory and the disk cache key from
 * the engine's key generator, then moves on to the duplicate check.
 */
package com.bytedance.sdk.component.image.step;

import C.luJu_2;

import android.text.TextUtils;

import com.bytedance.sdk.component.image.KeyGenerator;
import com.bytedance.sdk.component.image.core.ImageRequest;

public class KeyGenerateStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        // A memory key that is already set skips generation, and the disk key is then left
        // unchanged as well.
        if (TextUtils.isEmpty(request.getMemoryCacheKey())) {
            KeyGenerator keyGenerator = request.getEngine().getKeyGenerator();
            request.setMemoryCacheKey(keyGenerator.generateMemoryCacheKey(request));
            request.setDiskCacheKey(keyGenerator.generateDiskCacheKey(request));
        }
        request.proceed(new DuplicateCheckStep());
    }

    @Override
    public String getName() {
        return luJu_2.xQ("");
    }
}
