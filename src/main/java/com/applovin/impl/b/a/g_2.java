/*
 * Models a tracking step of the consent flow on top of the shared action metadata. The event name
 * is read from that metadata. The parameters start unset and are filled in through a(Map) only
 * when a terms and privacy answer is recorded.
 */
package com.applovin.impl.b.a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

import app.measurement.StringDecoder;

public class g_2 extends d_2
{
    @Nullable
    private Map<String, String> c;

    @NonNull
    @Override
    public String toString()
    {
        return StringDecoder.decode("") + a() +
                StringDecoder.decode("") + b() +
                StringDecoder.decode("") + c() +
                StringDecoder.decode("") + e() +
                StringDecoder.decode("");
    }

    public g_2(@NonNull final JSONObject metadata, @NonNull final p sdk)
    {
        super(metadata, sdk);
    }

    public void a(@NonNull final Map<String, String> parameters)
    {
        this.c = parameters;
    }

    @Nullable
    public String e()
    {
        // Returns null when the metadata has no string under that key.
        return JsonUtils.getString(b, StringDecoder.decode(""), null);
    }

    @Nullable
    public Map<String, String> f()
    {
        return c;
    }
}
