/*
 * Ad-load task for an ad zone. Its two request parameters come from the zone's a() and c(), and it
 * reports type b_2.e.
 */
package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Map;

public class l extends k_2
{
    private final com.applovin.impl.sdk.ad.c_2 b;

    public l(final com.applovin.impl.sdk.ad.c_2 adZone, final AppLovinAdLoadListener listener, final com.applovin.impl.sdk.p sdk)
    {
        // The ad spec is built from a fixed string, not from the zone. The zone is only used for
        // the parameters.
        super(com.applovin.impl.sdk.ad.d_2.a(StringDecoder.decodeString("")), listener, StringDecoder.decodeString(""), sdk);
        this.b = adZone;
    }

    @Override
    public Map<String, String> a()
    {
        // Capacity of 2 matches the two entries put below.
        final Map<String, String> localParams = CollectionUtils.map(2);
        localParams.put(StringDecoder.decodeString(""), b.a());
        localParams.put(StringDecoder.decodeString(""), b.c());
        return localParams;
    }

    @Override
    public com.applovin.impl.sdk.ad.b_2 h()
    {
        return com.applovin.impl.sdk.ad.b_2.e;
    }
}
