/*
 * Ad-load task for a list of ad unit ids. The ad spec is derived from the first id, while the
 * request parameters carry all ids joined together through implode. The request type is b_2.d.
 */
package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class j_2 extends k_2
{
    private final List<String> b;

    public j_2(final List<String> adUnitIds, final AppLovinAdLoadListener listener, final com.applovin.impl.sdk.p sdk)
    {
        // a(adUnitIds) runs inside the super call, so a null or empty list throws
        // IllegalArgumentException before anything else.
        super(com.applovin.impl.sdk.ad.d_2.a(a(adUnitIds)), listener, StringDecoder.decodeString(""), sdk);
        // Collections.unmodifiableList is a view, so later changes to the caller's list still show
        // here.
        this.b = Collections.unmodifiableList(adUnitIds);
    }

    private static String a(final List<String> adUnitIds)
    {
        if (adUnitIds == null || adUnitIds.isEmpty())
        {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        return adUnitIds.get(0);
    }

    @Override
    public Map<String, String> a()
    {
        final Map<String, String> localParams = CollectionUtils.map(1);
        // Passing the full size as the limit joins every id.
        final String adUnitIdsFormatted = CollectionUtils.implode(b, b.size());
        localParams.put(StringDecoder.decodeString(""), adUnitIdsFormatted);
        return localParams;
    }

    @Override
    public com.applovin.impl.sdk.ad.b_2 h()
    {
        return com.applovin.impl.sdk.ad.b_2.d;
    }
}
