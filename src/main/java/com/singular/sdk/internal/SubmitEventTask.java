/*
 * Turns a queued event request into a submit-event API call and routes it. With no event cache,
 * the call goes straight to the bundle's API manager. With a cache, it is handed to an ApiTask on
 * a new executor. When the cache is enabled and opted out and the request is encrypted, the
 * cache's handler first gets a copy as well.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;

import app.session.AppUtils;

import java.io.IOException;
import java.util.concurrent.Executors;

public final class SubmitEventTask implements Runnable {

    public final ApiSubmitEvent.EventRequest event;

    public SubmitEventTask(final ApiSubmitEvent.EventRequest event) {
        this.event = event;
    }

    @Override
    public final void run() {
        final BaseApi apiRequest = new ApiSubmitEvent(event.payload);
        apiRequest.setParams(ApiSubmitEvent.Params.create(event, BundleWrapper.instance));
        final EventCache singEventCache = EventCache.instance;
        if (singEventCache != null) {
            // The handler gets a copy rebuilt from the request's bytes, not the same object.
            // Failures here are only logged and do not stop the ApiTask below.
            if (singEventCache.enabled && singEventCache.optedOut && apiRequest.isEncrypted()) {
                try {
                    final BaseApi api = BaseApi.fromBytes(apiRequest.toBytes());
                    ((ApiResponseHandler) singEventCache.handler).handle(api);
                } catch (IOException e) {
                    EventCache.LOG.error(StringDecoder.decodeString(""), e);
                } catch (Throwable e) {
                    EventCache.LOG.error(StringDecoder.decodeString(""), e);
                }
            }
            try {
                Executors.newSingleThreadExecutor().execute(new ApiTask(singEventCache, apiRequest));
            } catch (Throwable t) {
                EventCache.LOG.warn(AppUtils.stackTraceToString(t));
                // If the executor can't be started, the error is logged and also reported to the
                // cache.
                singEventCache.reportError(t);
            }
        } else {
            BundleWrapper.instance.apiManager.submit(apiRequest);
        }
    }
}
