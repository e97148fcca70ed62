/*
 * Sends a request whose shape comes from a config object chosen by the subclass. run() asks b()
 * for the config. With no config it logs, calls c() and sends nothing. Otherwise a(config) builds
 * the body and y.a(body, callback) sends it, routing success to b(JSONObject) and failure to
 * a(int) with the status code.
 */
package com.applovin.impl.sdk.task;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

public abstract class w_2 extends y
{
    public abstract com.applovin.impl.sdk.b.c_2 b();

    public abstract void b(JSONObject response);

    public abstract void c();

    /**
     * The body starts from i(), which already holds the shared fields and the subclass's
     * a(JSONObject) fields. The config's b() string and its parameter map are added after them,
     * the map as a nested object. A null map simply leaves that key out.
     */
    private JSONObject a(final com.applovin.impl.sdk.b.c_2 requestConfig)
    {
        final JSONObject body = i();

        JsonUtils.putString(body, StringDecoder.decodeString(""), requestConfig.b());

        Map<String, String> parameters = requestConfig.a();
        if (parameters != null)
            JsonUtils.putJSONObject(body, StringDecoder.decodeString(""), new JSONObject(parameters));

        return body;
    }

    @Override
    public int h()
    {
        // The value read from setting bJ is what y passes into the request builder as h().
        return f.a(com.applovin.impl.sdk.c.b_2.bJ).intValue();
    }

    @Override
    public void run()
    {
        final com.applovin.impl.sdk.b.c_2 requestConfig = b();

        if (requestConfig != null)
        {
            if (com.applovin.impl.sdk.y.a())
                h.b(g, StringDecoder.decodeString("") + requestConfig + StringDecoder.decodeString(""));

            a(a(requestConfig), new com.applovin.impl.sdk.network.b_2.c_2<JSONObject>()
            {
                @Override
                public void a(JSONObject response, int statusCode)
                {
                    w_2.this.b(response);
                }

                @Override
                public void a(int statusCode, String s, JSONObject response)
                {
                    w_2.this.a(statusCode);
                }
            });
        }
        else
        {
            if (com.applovin.impl.sdk.y.a())
                h.e(g, StringDecoder.decodeString(""));

            c();
        }
    }

    public w_2(String taskName, com.applovin.impl.sdk.p sdk)
    {
        super(taskName, sdk);
    }
}
