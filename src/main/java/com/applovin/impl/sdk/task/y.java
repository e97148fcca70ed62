/*
 * Builds and sends a JSON request. i() assembles the body. First come optional shared fields, each
 * gated by setting dL, dN or dP, and then the subclass's a(JSONObject) fields. a(body, callback)
 * sends that body. The subclass supplies a(), which the i_2 helpers turn into two builder values,
 * and h(), which is passed to the builder as an int. Failures go to i_2.a(errorCode, f) unless
 * a(int) is overridden.
 */
package com.applovin.impl.sdk.task;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

public abstract class y extends a_2
{
    public abstract String a();

    public abstract void a(JSONObject body);

    public void a(int errorCode)
    {
        com.applovin.impl.sdk.utils.i_2.a(errorCode, f);
    }

    public abstract int h();

    public void a(JSONObject body, final com.applovin.impl.sdk.network.b_2.c_2<JSONObject> callback)
    {
        // the empty JSONObject is passed as Object to pick that builder overload rather than the body one
        com.applovin.impl.sdk.network.c_2 request = ((com.applovin.impl.sdk.network.c_2.a_2) com.applovin.impl.sdk.network.c_2.a(f)
                .a(com.applovin.impl.sdk.utils.i_2.a(a(), f))
                .c(com.applovin.impl.sdk.utils.i_2.b(a(), f))
                .a(com.applovin.impl.sdk.utils.i_2.e(f))
                .b(StringDecoder.decodeString(""))
                .a(body)
                .d(f.a(com.applovin.impl.sdk.c.b_2.fm).booleanValue()))
                .a((Object) new JSONObject()).a(h()).a();

        // The anonymous u_2 subclass forwards both outcomes unchanged to the caller's callback,
        // including the status code, message and response on failure.
        u_2<JSONObject> networkTask = new u_2<JSONObject>(request, f)
        {
            @Override
            public void a(JSONObject response, int statusCode)
            {
                callback.a(response, statusCode);
            }

            @Override
            public void a(int statusCode, String s, JSONObject response)
            {
                callback.a(statusCode, s, response);
            }
        };
        // Settings bh and bi are attached to the task before f.M().a receives it.
        networkTask.a(com.applovin.impl.sdk.c.b_2.bh);
        networkTask.b(com.applovin.impl.sdk.c.b_2.bi);
        f.M().a(networkTask);
    }

    public JSONObject i()
    {
        JSONObject body = new JSONObject();


        String pubFetchKey = f.o();
        // The fetch key is added only when setting dL is on and f.o() gives a valid string. The
        // two fields below need only their flag and have no such validity check.
        if (f.a(com.applovin.impl.sdk.c.b_2.dL).booleanValue() && StringUtils.isValidString(pubFetchKey))
            JsonUtils.putString(body, StringDecoder.decodeString(""), pubFetchKey);


        if (f.a(com.applovin.impl.sdk.c.b_2.dN).booleanValue())
            JsonUtils.putString(body, StringDecoder.decodeString(""), f.p());


        if (f.a(com.applovin.impl.sdk.c.b_2.dP).booleanValue())
            JsonUtils.putString(body, StringDecoder.decodeString(""), f.q());


        // Subclass fields are added last, after the shared ones.
        a(body);

        return body;
    }

    public y(String taskName, com.applovin.impl.sdk.p sdk)
    {
        super(taskName, sdk);
    }
}
