/*
 * Ends a request with an error. It records an ImageFailure on the request, then calls onFailed for
 * every request waiting on the same request key, or for this request alone when no list exists. It
 * then removes the key so that a later request loads again.
 */
package com.bytedance.sdk.component.image.step;

import C.luJu_2;

import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.core.ImageFailure;
import com.bytedance.sdk.component.image.core.ImageRequest;

import java.util.List;
import java.util.Map;

public class FailureStep extends BaseStep {
    /**
     * Error code, either an HTTP status from NetworkStep or a step code such as 1001, 1002 or
     * 1004.
     */
    private int code;
    private String message;
    private Throwable throwable;

    public FailureStep(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    private void notifyFailure(ImageRequest request) {
        ImageCallback callback = request.getCallback();
        // Requests without a callback are skipped without notice.
        if (callback != null) {
            callback.onFailed(code, message, throwable);
        }
    }

    @Override
    public void process(ImageRequest request) {
        // Only the request that ran this step gets the failure recorded; waiting requests just get
        // the callback.
        request.setFailure(new ImageFailure(code, message, throwable));
        String key = request.getRequestKey();
        Map<String, List<ImageRequest>> pendingRequests = request.getEngine().getPendingRequests();
        List<ImageRequest> waiting = pendingRequests.get(key);
        if (waiting == null) {
            notifyFailure(request);
        } else {
            // Locks the same list DuplicateCheckStep adds to, so an add cannot interleave with the
            // notify-and-clear.
            synchronized (waiting) {
                for (ImageRequest waitingRequest : waiting) {
                    notifyFailure(waitingRequest);
                }
                waiting.clear();
                pendingRequests.remove(key);
            }
        }
    }

    @Override
    public String getName() {
        return luJu_2.xQ("");
    }
}
