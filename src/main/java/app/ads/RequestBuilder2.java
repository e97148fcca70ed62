/*
 * Builds an AdRequestSnapshot from the request factory's current AdConfigHolder plus a phone type
 * read from device state and the cache settings' options. config must be an AdCache, since it is
 * cast to reach its settings.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzw;

import java.util.concurrent.Executor;

public final class RequestBuilder2 {
    public final RequestFactory requestFactory;
    public final Executor executor;
    public final CacheProvider config;
    public RequestCallback callback;

    public RequestBuilder2(CacheProvider config, RequestFactory requestFactory, Executor executor) {
        this.config = config;
        this.requestFactory = requestFactory;
        this.executor = executor;
    }

    @Deprecated
    public final AdRequestInfo createRequest() {
        AdConfigHolder configHolder = this.requestFactory.getRequestConfig();
        zzl adRequest = configHolder.adRequest;
        String inputStr = configHolder.requestString;
        zzw adManagerRequest = configHolder.requestOptions;

        CacheProvider configOuter = this.config;
        AdCache adCache = (AdCache) configOuter;
        // A new DeviceStateReader is created and read on every call, so the phone type reflects
        // the moment of the call rather than a cached value.
        int phoneType = new DeviceStateReader(adCache.settings.deviceSource).read().phoneType;

        AdRequestSnapshot snapshot = new AdRequestSnapshot(adRequest, inputStr, phoneType, adCache.settings.options, adManagerRequest);
        return snapshot;
    }
}
