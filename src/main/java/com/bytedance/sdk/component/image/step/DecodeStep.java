/*
 * Decodes loaded bytes into a Bitmap with the engine's decoder for the request, reports success,
 * and puts the bitmap in the bitmap memory cache under the memory cache key. A null bitmap and a
 * thrown error both count as decode failures with code 1002.
 */
package com.bytedance.sdk.component.image.step;

import C.luJu_2;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.core.ImageEngine;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.decode.BitmapDecoder;

public class DecodeStep extends BaseStep {
    /**
     * Encoded image bytes from a cache or a download.
     */
    private byte[] data;
    /**
     * Null when the bytes came from a cache, because the cache steps pass no response;
     * onDecodeFailed relies on this to choose between fetching again and failing.
     */
    private ImageResponse response;

    public DecodeStep(byte[] data, ImageResponse response) {
        this.data = data;
        this.response = response;
    }

    @Override
    public void process(ImageRequest request) {
        ImageEngine engine = request.getEngine();
        BitmapDecoder decoder = engine.getDecoder(request);
        try {
            Bitmap bitmap = decoder.decode(this.data);
            if (bitmap != null) {
                // Success is reported first and the bitmap is cached afterwards, so the cache
                // entry is written after the callbacks run.
                request.proceed(new SuccessStep<>(bitmap, response, false));
                String key = request.getMemoryCacheKey();
                engine.getBitmapCache(request.getCacheConfig()).put(key, bitmap);
            } else {
                onDecodeFailed(1002, luJu_2.xQ(""), null, request);
            }
        } catch (Throwable e) {
            // Exceptions from the decoder are caught here and handled like a null bitmap, with the
            // message appended.
            onDecodeFailed(1002, luJu_2.xQ("") + e.getMessage(), e, request);
        }
    }

    // Cached data that fails to decode is loaded again; downloaded data fails the request
    private void onDecodeFailed(int code, String message, Throwable e, ImageRequest request) {
        if (response == null) {
            request.proceed(new NetworkStep());
        } else {
            request.proceed(new FailureStep(code, message, e));
        }
    }

    @Override
    public String getName() {
        return luJu_2.xQ("");
    }
}
