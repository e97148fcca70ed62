/*
 * Sends a request whose parameters are taken from SDK state, then signals completion through a_2.
 * On success the response passes through four i_2 update calls before the callback. On failure the
 * status is logged and the callback still runs, so the caller is notified on both paths.
 */
package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.utils.Utils;

import java.util.Map;

import org.json.JSONObject;

public class m extends com.applovin.impl.sdk.e.a_2
{
    /**
     * Completion callback; it carries no result, only the signal that the request ended.
     */
    private final a_2 a;

    public interface a_2
    {
        void a();
    }

    public m(final com.applovin.impl.sdk.p sdk, final a_2 callback)
    {
        super(StringDecoder.decodeString(""), sdk);
        this.a = callback;
    }

    @Override
    public void run()
    {
        final Map<String, String> params = a();

        // URLs come from i_2.l and i_2.m, and setting dt feeds the builder's b(int).
        final com.applovin.impl.sdk.network.c_2 request = ((com.applovin.impl.sdk.network.c_2.a_2) com.applovin.impl.sdk.network.c_2
                .a(f)
                .a(com.applovin.impl.sdk.utils.i_2.l(f))
                .c(com.applovin.impl.sdk.utils.i_2.m(f))
                .a(params)
                .b(StringDecoder.decodeString("")))
                .a((Object) new JSONObject())
                .b(f.a(com.applovin.impl.sdk.c.b_2.dt).intValue())
                .a();
        final u_2<JSONObject> task = new u_2<JSONObject>(request, f)
        {
            @Override
            public void a(final JSONObject response, final int responseCode)
            {
                // The four updates run in this order, and all finish before the callback.
                com.applovin.impl.sdk.utils.i_2.d(response, f);
                com.applovin.impl.sdk.utils.i_2.c(response, f);
                com.applovin.impl.sdk.utils.i_2.f(response, f);
                com.applovin.impl.sdk.utils.i_2.e(response, f);
                m.this.a.a();
            }

            @Override
            public void a(final int statusCode, final String error, final JSONObject errorResponse)
            {
                if (com.applovin.impl.sdk.y.a())
                {
                    h.e(g, StringDecoder.decodeString("") + statusCode);
                }
                // Unlike the line above, this log is not gated by y.a().
                com.applovin.impl.sdk.y.i(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                m.this.a.a();
            }
        };

        // Settings bl and bm are handed to the task, matching the pattern in i_2.
        task.a(com.applovin.impl.sdk.c.b_2.bl);
        task.b(com.applovin.impl.sdk.c.b_2.bm);
        f.M().a(task);
    }

    /**
     * Parameters come from S() when it is non-null, otherwise from R(), with the same arguments;
     * values are stringified to fit the String map.
     */
    private Map<String, String> a()
    {
        if (f.S() != null)
        {
            return Utils.stringifyObjectMap(f.S().a(null,false,false));
        }
        return Utils.stringifyObjectMap(f.R().a(null,false,false));
    }
}
