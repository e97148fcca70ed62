/*
 * Waits for an ad response and its parsed JSON, then combines them with the request id and
 * callback into a record on the service's bounded pending list. It returns the response body as a
 * byte stream. Both futures must complete before call returns, and a failure or interruption in
 * either propagates out of get.
 */
package app.ads;

import java.io.ByteArrayInputStream;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class CacheRecordingCallable implements Callable {
    public final ExecutableFuture jsonFuture;
    public final ExecutableFuture responseFuture;
    public final AdEvent config;
    public final ResponseBuilder callback;
    public final AdSignalService storage;

    public CacheRecordingCallable(AdSignalService adSignalService, ExecutableFuture executableFuture, ExecutableFuture executableFuture2, AdEvent adEvent, ResponseBuilder responseBuilder) {
        this.storage = adSignalService;
        this.responseFuture = executableFuture;
        this.jsonFuture = executableFuture2;
        this.config = adEvent;
        this.callback = responseBuilder;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        Objects.requireNonNull(this.storage);
        String str = ((AdResponse) this.responseFuture.get()).body;
        JSONObject jSONObject = (JSONObject) this.jsonFuture.get();
        AdEvent adEvent = this.config;
        CachedResponse cachedResponse = new CachedResponse((AdResponse) this.responseFuture.get(), jSONObject, adEvent.requestId, this.callback);
        AdSignalService adSignalService = this.storage;
        synchronized (adSignalService) {
            synchronized (adSignalService) {
                // The oldest entries are dropped until there is room. For example, with a cap of 3
                // and 3 pending, one is removed, and the new record brings the count back to 3.
                int intValue = ((Long) AdConstants2.MAX_PENDING_ADS.get()).intValue();
                while (adSignalService.pendingAds.size() >= intValue) {
                    adSignalService.pendingAds.removeFirst();
                }
            }
            // The append happens inside the same lock as the trimming, so concurrent callers
            // cannot push the list past the cap.
            adSignalService.pendingAds.addLast(cachedResponse);
        }
        return new ByteArrayInputStream(str.getBytes(CharsetConstants.CHARSET));
    }
}
