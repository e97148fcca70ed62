/*
 * Passes each request it receives from the event cache to the API manager reached through the
 * session pair's first member.
 */
package com.singular.sdk.internal;

public final class ApiResponseHandler implements EventCache.CacheListener {
    public final SessionPair owner;

    public ApiResponseHandler(SessionPair sessionPair) {
        this.owner = sessionPair;
    }

    public final void handle(BaseApi baseApi) {
        this.owner.first.apiManager.submit(baseApi);
    }
}
