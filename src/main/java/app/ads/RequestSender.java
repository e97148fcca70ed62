/*
 * Forwards built requests to an async string dispatcher once a client callback fires; its config
 * is read once at construction from the signal request's element data.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zze;

public final class RequestSender implements ClientCallback {
    public final RequestBuilder builder;
    public final JsonConfig config;
    public final SignalRequest2 source;
    public final AsyncStringDispatcher sink;

    public RequestSender(SignalRequest2 signalRequest2, AsyncStringDispatcher asyncStringDispatcher, RequestBuilder requestBuilder) {
        this.source = signalRequest2;
        this.sink = asyncStringDispatcher;
        this.builder = requestBuilder;
        this.config = (JsonConfig)signalRequest2.element.data;
    }

    @Override
    public final void onResult(zze err) {
        // The error passed in is never read: a request is built from the source with null as the
        // middle argument, and the result is dispatched.
        this.sink.dispatchAll(this.builder.build(this.source, null, this.config.entries));
    }
}
