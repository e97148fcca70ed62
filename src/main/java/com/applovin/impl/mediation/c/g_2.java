/*
 * Reports a mediated ad's details as a request. a() and b() supply values to the w_2 base class,
 * and a(JSONObject) fills the body with ad unit, placement, an ad field and network fields. The
 * other overrides only log the response, an error code, or a call to c(). The ad is fixed at
 * construction and never changed.
 */
package com.applovin.impl.mediation.c;

import app.measurement.StringDecoder;

import com.applovin.impl.mediation.a.c_2;
import com.applovin.impl.sdk.task.w_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;

import org.json.JSONObject;

/**
 * Reports the details of a mediated ad.
 */
public class g_2 extends w_2
{
    private final c_2 a;

    public g_2(final c_2 ad, final p sdk)
    {
        super(StringDecoder.decodeString(""), sdk);

        this.a = ad;
    }

    @Override
    public String a()
    {
        return StringDecoder.decodeString("");
    }

    @Override
    public com.applovin.impl.sdk.b.c_2 b()
    {
        // The returned value comes from the ad, so each report follows that ad's own setting.
        return a.O();
    }

    @Override
    public void a(final JSONObject body)
    {
        JsonUtils.putString(body, StringDecoder.decodeString(""), a.getAdUnitId());
        JsonUtils.putString(body, StringDecoder.decodeString(""), a.getPlacement());

        JsonUtils.putString(body, StringDecoder.decodeString(""), a.am());

        final String networkName = a.L();
        // When the network name or placement is not a valid string, a fixed string is written
        // instead of the raw value.
        JsonUtils.putString(body, StringDecoder.decodeString(""), !StringUtils.isValidString(networkName) ? StringDecoder.decodeString("") : networkName);

        final String networkPlacement = a.K();
        JsonUtils.putString(body, StringDecoder.decodeString(""), !StringUtils.isValidString(networkPlacement) ? StringDecoder.decodeString("") : networkPlacement);
    }

    @Override
    public void b(final JSONObject response)
    {
        if (y.a())
        {
            h.b(g, StringDecoder.decodeString("") + a);
        }
    }

    @Override
    public void a(final int errorCode)
    {
        // Runs the base class handling first, then logs the ad and code.
        super.a(errorCode);

        if (y.a())
        {
            h.b(g, StringDecoder.decodeString("") + a + StringDecoder.decodeString("") + errorCode);
        }
    }

    @Override
    public void c()
    {
        if (y.a())
        {
            h.e(g, StringDecoder.decodeString("") + a);
        }
    }
}
