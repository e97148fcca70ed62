/*
 * Groups requests that share a request key in the engine's pending map, so that only the first one
 * runs the load. Later requests are only added to the waiting list; SuccessStep or FailureStep
 * then notify everyone on it and remove the key.
 */
package com.bytedance.sdk.component.image.step;

import C.luJu_2;

import com.bytedance.sdk.component.image.core.ImageRequest;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DuplicateCheckStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        String key = request.getRequestKey();
        Map<String, List<ImageRequest>> pendingRequests = request.getEngine().getPendingRequests();
        List<ImageRequest> waiting;
        // The map lock covers only getting or creating the list; adding to the list uses the
        // list's own lock, the same one the success and failure steps take.
        synchronized (pendingRequests) {
            waiting = pendingRequests.get(key);
            if (waiting == null) {
                waiting = new LinkedList<>();
                pendingRequests.put(key, waiting);
            }
        }
        synchronized (waiting) {
            // Example: the first request for a key makes the size 1 and goes on to the cache
            // check; a second one makes it 2 and only waits.
            waiting.add(request);
            pendingRequests.put(key, waiting);
            // only the first request for a key loads it; the others get its result
            if (waiting.size() <= 1) {
                request.proceed(new CacheCheckStep());
            }
        }
    }

    @Override
    public String getName() {
        return luJu_2.xQ("");
    }
}
