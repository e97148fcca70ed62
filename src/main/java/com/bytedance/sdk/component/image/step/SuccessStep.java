/*
 * Ends a request with a result. It builds an image result for each request waiting on the same
 * request key, or for this request alone when no list exists. It then clears the key from the
 * pending map so later requests load afresh.
 */
package com.bytedance.sdk.component.image.step;

import C.luJu_2;

import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.ImageResultBuilder;

import java.util.List;
import java.util.Map;

public class SuccessStep<T> extends BaseStep {
    /**
     * A Bitmap or a byte array, depending on which step succeeded.
     */
    private T result;
    /**
     * Null when the result came from a memory or disk cache.
     */
    private ImageResponse response;
    private boolean isGif;

    public SuccessStep(T result, ImageResponse response, boolean isGif) {
        this.result = result;
        this.response = response;
        this.isGif = isGif;
    }

    /**
     * Headers come only with a downloaded result; cached results get null.
     */
    private Map<String, String> getHeaders() {
        ImageResponse response = this.response;
        if (response != null) {
            return response.getHeaders();
        }
        return null;
    }

    @Override
    public void process(ImageRequest request) {
        String key = request.getRequestKey();
        Map<String, List<ImageRequest>> pendingRequests = request.getEngine().getPendingRequests();
        List<ImageRequest> waiting = pendingRequests.get(key);
        if (waiting == null) {
            notifySuccess(request);
        } else {
            // Same list lock as DuplicateCheckStep, so no request is added while the list is being
            // notified and cleared.
            synchronized (waiting) {
                for (ImageRequest waitingRequest : waiting) {
                    notifySuccess(waitingRequest);
                }
                waiting.clear();
                pendingRequests.remove(key);
            }
        }
    }

    private void notifySuccess(ImageRequest request) {
        ImageCallback callback = request.getCallback();
        if (callback != null) {
            // Each waiting request gets a result built from its own request and the one shared
            // result object.
            callback.onSuccess(new ImageResultBuilder().build(request, result, getHeaders(), isGif));
        }
    }

    @Override
    public String getName() {
        return luJu_2.xQ("");
    }
}
