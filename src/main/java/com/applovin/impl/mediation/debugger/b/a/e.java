/*
 * Holds two strings read from a JSON object: a defaults to an empty string, and b is null when its
 * key is absent, which is why only b and its getter are marked nullable.
 */
package com.applovin.impl.mediation.debugger.b.a;

import app.measurement.StringDecoder;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class e
{

    @Nullable
    private final String b;
    private final String a;

    public e(JSONObject jsonobject, p sdk)
    {
        a = JsonUtils.getString(jsonobject, StringDecoder.decodeString(""), "");
        b = JsonUtils.getString(jsonobject, StringDecoder.decodeString(""), null);
    }

    @Nullable
    public String b()
    {
        return b;
    }

    public String a()
    {
        return a;
    }
}
