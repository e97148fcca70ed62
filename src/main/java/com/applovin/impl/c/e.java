/*
 * Holds the inputs of one parse: two JSON objects, the ad object, the sdk, a creation timestamp,
 * and a public list of t_2 nodes that callers fill. a() and b() return the list's size and the
 * list itself. g() returns a list exploded from a string in the first JSON object, or a fixed
 * default when that list is empty.
 */
package com.applovin.impl.c;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.t_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class e
{
    public List<t_2> a;
    /**
     * This is a fixed-size list from Arrays.asList, shared by every instance. Callers of g() that
     * receive it cannot add or remove elements.
     */
    private static final List<String> c = Arrays.asList(StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""));
    private final p b;
    private final JSONObject d;
    private final JSONObject e;
    private final com.applovin.impl.sdk.ad.b_2 f;
    private final long g;

    public e(JSONObject json, JSONObject extraJson, com.applovin.impl.sdk.ad.b_2 ad, p sdk)
    {
        this.b = sdk;
        this.d = json;
        this.e = extraJson;
        this.f = ad;
        this.a = new ArrayList<>();
        // The time is taken once at construction, so f() reports when this context was created, in
        // epoch milliseconds.
        this.g = System.currentTimeMillis();
    }

    public List<String> g()
    {
        List<String> regularList = CollectionUtils.explode(JsonUtils.getString(d, StringDecoder.decodeString(""), null));
        if (regularList.isEmpty())
        {
            return c;
        }
        return regularList;
    }

    public int a()
    {
        return a.size();
    }

    public List<t_2> b()
    {
        return a;
    }

    public JSONObject c()
    {
        return d;
    }

    public JSONObject d()
    {
        return e;
    }

    public com.applovin.impl.sdk.ad.b_2 e()
    {
        return f;
    }

    public long f()
    {
        return g;
    }

    public int h()
    {
        // Reads from d, the first constructor argument.
        return Utils.getVideoCompletionPercent(c());
    }
}
