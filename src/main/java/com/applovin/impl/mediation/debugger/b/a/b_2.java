/*
 * Wraps one JSON object. An optional nested object becomes the e in b, and two string fields,
 * together with whether that nested object existed and the external unit, form the d_2 in a. Every
 * object element of an array becomes an e in list c. c() reports the same presence test that was
 * passed to d_2.
 */
package com.applovin.impl.mediation.debugger.b.a;

import app.measurement.StringDecoder;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class b_2
{

    private final e b;
    private final d_2 a;
    @Nullable
    private final List<e> c;

    public b_2(JSONObject jsonobject, MaxAdFormat maxadformat, com.applovin.impl.mediation.debugger.b.c.b_2 debuggeradunit, p sdk)
    {
        JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonobject, StringDecoder.decodeString(""), null);
        // When the nested object is absent, b is null, and c() then returns false.
        if (jsonobject1 != null)
        {
            b = new e(jsonobject1, sdk);
        } else
        {
            b = null;
        }
        // The third argument is true exactly when b was built, so d_2 and c() always agree on
        // presence.
        a = new d_2(JsonUtils.getString(jsonobject, StringDecoder.decodeString(""), ""), JsonUtils.getString(jsonobject, StringDecoder.decodeString(""), ""), jsonobject1 != null, debuggeradunit);
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, StringDecoder.decodeString(""), new JSONArray());
        // The list is built even when the array key is missing, because the default empty array
        // then yields an empty list.
        c = new ArrayList<>(jsonarray.length());
        for (int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject2 = JsonUtils.getJSONObject(jsonarray, i, null);
            // Array elements that are not JSON objects are dropped without error.
            if (jsonobject2 == null)
            {
                continue;
            }
            c.add(new e(jsonobject2, sdk));
        }
    }

    @Nullable
    public e b()
    {
        return b;
    }

    public d_2 a()
    {
        return a;
    }

    public List<e> d()
    {
        return c;
    }

    public boolean c()
    {
        boolean flag;
        if (b != null)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
}
