/*
 * Downloads the request's URL with the engine's HTTP client, sending its headers and options. A
 * 200 response hands the body bytes to RawDataStep, then stores them under the disk cache key in
 * the raw memory cache and the disk cache, as the config enables, on the engine executor. Any
 * other status is reported to the monitor and fails the request with that status. A thrown error
 * fails it with code 1004.
 */
package com.bytedance.sdk.component.image.step;

import C.luJu_2;

import com.bytedance.sdk.component.image.CacheConfig;
import com.bytedance.sdk.component.image.ImageHttpClient;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.core.ImageEngine;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.net.HttpRequest;

public class NetworkStep extends BaseStep {
    @Override
    public void process(final ImageRequest request) {
        final ImageEngine engine = request.getEngine();
        ImageHttpClient httpClient = engine.getHttpClient();
        // Marks the result as not coming from a cache before the fetch, whatever the outcome.
        request.setCacheHit(false);
        try {
            ImageResponse response = httpClient.execute(new HttpRequest(request.getUrl(), request.getHttpHeaders(), request.getHttpOptions()));
            int code = response.getCode();
            // Extra info from the response is recorded for both success and failure.
            request.setExtraInfo(response.getExtraInfo());
            if (response.getCode() == 200) {
                // A body that is not a byte array throws here and ends up in the 1004 failure
                // below.
                final byte[] data = (byte[]) response.getBody();
                // Processing continues before the caching task is submitted, so the cached copies
                // are written after the result is handled.
                request.proceed(new RawDataStep(data, response));
                // store the downloaded bytes in the enabled caches off the calling thread
                engine.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        String key = request.getDiskCacheKey();
                        CacheConfig cacheConfig = request.getCacheConfig();
                        // Both caches use the disk cache key, which is the key RawMemoryCacheStep
                        // and DiskCacheStep read.
                        if (cacheConfig.isMemoryCacheEnabled()) {
                            engine.getRawCache(request.getCacheConfig()).put(key, data);
                        }
                        if (cacheConfig.isDiskCacheEnabled()) {
                            engine.getDiskCache(request.getCacheConfig()).put(key, data);
                        }
                    }
                });
            } else {
                engine.getMonitor().report(String.valueOf(response));
                Object body = response.getBody();
                // The body is passed as the error only when it is a Throwable; otherwise the
                // failure carries no error.
                Throwable error = body instanceof Throwable ? (Throwable) body : null;
                fail(code, response.getMessage(), error, request);
            }
        } catch (Throwable e) {
            fail(1004, luJu_2.xQ(""), e, request);
        }
    }

    private void fail(int code, String message, Throwable e, ImageRequest request) {
        request.proceed(new FailureStep(code, message, e));
    }

    @Override
    public String getName() {
        return luJu_2.xQ("");
    }
}
