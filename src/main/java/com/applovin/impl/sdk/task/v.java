/*
 * Supplies one ad-specific request for the flow in w_2. b() hands over the request config stored
 * on the ad, and a(JSONObject) adds the ad's own fields to the body. b(JSONObject) runs on
 * success, a(int) runs when the request fails, and c() runs when the ad has no config, in which
 * case nothing is sent.
 */
package com.applovin.impl.sdk.task;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

public class v extends w_2
{
    private final com.applovin.impl.sdk.ad.e a;

    public v(com.applovin.impl.sdk.ad.e ad, com.applovin.impl.sdk.p sdk)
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
        return a.aI();
    }

    @Override
    public void a(JSONObject body)
    {
        JsonUtils.putString(body, StringDecoder.decodeString(""), a.getAdZone().a());
        JsonUtils.putInt(body, StringDecoder.decodeString(""), a.ae());
        String clCode = a.getClCode();
        // An invalid clCode, as judged by StringUtils.isValidString, is replaced by a fixed
        // fallback string, so this key is written even when the ad has no usable code.
        JsonUtils.putString(body, StringDecoder.decodeString(""), !StringUtils.isValidString(clCode) ? StringDecoder.decodeString("") : clCode);
    }

    @Override
    public void b(JSONObject response)
    {
        if (com.applovin.impl.sdk.y.a())
            h.b(g, StringDecoder.decodeString("") + a);
    }

    @Override
    public void a(int errorCode)
    {
        // The super call keeps the shared error handling from y before this class adds its own log
        // line.
        super.a(errorCode);

        if (com.applovin.impl.sdk.y.a())
            h.e(g, StringDecoder.decodeString("") + a + StringDecoder.decodeString("") + errorCode);
    }

    @Override
    public void c()
    {
        if (com.applovin.impl.sdk.y.a())
            h.e(g, StringDecoder.decodeString("") + a);
    }
}
