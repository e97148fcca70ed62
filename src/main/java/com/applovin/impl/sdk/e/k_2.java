/*
 * Ad-load task that turns a successful response into a p processor and reports failures to an
 * AppLovinAdLoadListener. Both URLs come from i_2.h and i_2.i. Subclasses override a() for
 * parameters and h() for the ad type.
 */
package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

public class k_2 extends h_2
{
    private final AppLovinAdLoadListener b;

    public k_2(final com.applovin.impl.sdk.ad.d_2 adSpec, final AppLovinAdLoadListener listener, final com.applovin.impl.sdk.p sdk)
    {
        this(adSpec, listener, StringDecoder.decodeString(""), sdk);
    }

    public k_2(final com.applovin.impl.sdk.ad.d_2 adSpec, final AppLovinAdLoadListener listener, final String name, final com.applovin.impl.sdk.p sdk)
    {
        super(adSpec, name, sdk);
        this.b = listener;
    }

    @Override
    public a_2 a(final JSONObject response)
    {
        // The response goes to p together with the ad spec a, the type from h(), the listener and
        // the SDK.
        return new p(response, a, h(), b, f);
    }

    @Override
    public void a(final int statusCode, final String error)
    {
        // Base handling runs first, then the listener is told.
        super.a(statusCode, error);

        // A listener that implements ad.i_2 gets the full error with its message; any other
        // listener gets only the status code.
        if (b instanceof com.applovin.impl.sdk.ad.i_2)
        {
            final AppLovinError e = new AppLovinError(statusCode, error);
            ((com.applovin.impl.sdk.ad.i_2) b).failedToReceiveAdV2(e);
        }
        else
        {
            b.failedToReceiveAd(statusCode);
        }
    }

    @Override
    public String b()
    {
        return com.applovin.impl.sdk.utils.i_2.h(f);
    }

    @Override
    public String c()
    {
        return com.applovin.impl.sdk.utils.i_2.i(f);
    }
}
