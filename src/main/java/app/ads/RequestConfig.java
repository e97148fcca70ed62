/*
 * Mutable request settings: a headers object, a keep-alive flag, connect and read timeouts
 * defaulting to 8000 ms each, an optional user agent and an optional event callback. Each
 * getPayload call builds a new YQU8Jn_2 from the current values.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class RequestConfig implements PayloadSupplier {
    public final RequestProperties headers;
    public boolean keepAlive;
    public int connectTimeoutMs;
    public int readTimeoutMs;
    @Nullable
    public AdEventCallback sink;
    @Nullable
    public String userAgent;

    public RequestConfig() {
        this.headers = new RequestProperties();
        this.connectTimeoutMs = 8000;
        this.readTimeoutMs = 8000;
    }

    @Override
    public final com.google.android.gms.internal.ads.YQU8Jn_2 getPayload() {
        com.google.android.gms.internal.ads.YQU8Jn_2 s = new com.google.android.gms.internal.ads.YQU8Jn_2(
                userAgent, connectTimeoutMs, readTimeoutMs, keepAlive, headers);
        AdEventCallback adEventCallback = sink;
        // The callback is attached only when set; a null sink leaves the payload without one.
        if (adEventCallback != null) {
            s.ANYI(adEventCallback);
        }
        return s;
    }
}
