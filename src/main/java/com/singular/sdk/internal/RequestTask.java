/*
 * Wraps one request so it can run on an executor: run passes the url, params and callback to the
 * owning HttpRequestSender's sendRequest.
 */
package com.singular.sdk.internal;

import java.util.Map;

public final class RequestTask implements Runnable
{
    public final Map params;
    public final Map headers;
    public final String url;
    public final BaseHttpClient.ResponseCallback callback;
    public final HttpRequestSender owner;
    public RequestTask(HttpRequestSender sender, String url, Map params, BaseHttpClient.ResponseCallback callback) {
        this.owner = sender;
        this.url = url;
        this.params = params;
        // This constructor never sets headers, so requests built with it are sent with null
        // headers.
        this.headers = null;
        this.callback = callback;
    }
    @Override
    public final void run() {
        this.owner.sendRequest(this.url, this.params, this.headers, this.callback);
    }
}
