/*
 * Sends the postback request a and reports the outcome to the optional listener b. run() rejects
 * an empty URL with code -900. When a.r() is true, it gives the request to d().aa() or to d_2.a,
 * chosen by setting fQ, together with a wrapper listener. Otherwise it sends directly through a().
 * a() builds a u_2 task, sets the queue type c on it and submits it to d().M(). The task's
 * callbacks may apply settings from the response, notify the listener and report to f.ab(). The
 * static accessors let the anonymous classes reach the listener, the request and a().
 */
package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinPostbackListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that sends a postback request and reports the outcome to an optional listener.
 */
public class g_2 extends a_2 {

    /**
     * Queue type given to the network task before it is submitted.
     */
    private final o_2.a_2 c;
    private final com.applovin.impl.sdk.network.l a;
    /**
     * May be null, so each notification checks it first.
     */
    private final AppLovinPostbackListener b;

    public g_2(final com.applovin.impl.sdk.network.l request,
               final o_2.a_2 queueType,
               final com.applovin.impl.sdk.p sdk, final AppLovinPostbackListener listener) {
        super(StringDecoder.decodeString(""), sdk);
        // A null request is rejected here, so run() and a() can dereference it without checks.
        if (request == null) throw new IllegalArgumentException(StringDecoder.decodeString(""));
        this.a = request;
        this.b = listener;
        this.c = queueType;
    }

    @Override
    public void run() {
        // Validate Url connection
        if (!StringUtils.isValidString(a.a())) {
            if (com.applovin.impl.sdk.y.a()) {
                h.c(g, StringDecoder.decodeString(""));
            }
            // The listener receives the URL as given and code -900, and no request is sent.
            if (b != null)
                b.onPostbackFailure(a.a(), -900);
            return;
        } else if(a.r()) {
            // Wrapper listener: on success it reports the request's own URL; on failure it falls
            // back to the direct send through a().
            AppLovinPostbackListener check = new AppLovinPostbackListener() {
                @Override
                public void onPostbackSuccess(String url) {
                    if (g_2.a(g_2.this) != null)
                        g_2.a(g_2.this).onPostbackSuccess(g_2.b(g_2.this).a());
                }

                @Override
                public void onPostbackFailure(String url, int errorCode) {
                    g_2.c(g_2.this);
                }
            };
            if(d().a(com.applovin.impl.sdk.c.b_2.fQ).booleanValue()) {
                d().aa().a(a, check);
            } else {
                com.applovin.impl.adview.d_2.a(a, d(), check);
            }
        } else {
            // send
            a();
        }
    }

    private void a() {
        u_2<Object> taskHandle = new u_2<Object>(a, d()) {
            // Captures the URL at construction. Inside this class the name a means this string,
            // not the outer request.
            public final String a = g_2.b(g_2.this).a();

            @Override
            public void a(Object response, int statusCode) {
                // responses from listed URL prefixes may carry settings
                if (response instanceof String) {
                    // Only String responses are checked. For each prefix from setting bc that the
                    // URL starts with, a non-empty response is parsed. The first parse that
                    // succeeds applies the three i_2 updates and ends the loop.
                    for (String pattern : f.b(com.applovin.impl.sdk.c.b_2.bc)) {
                        if (a.startsWith(pattern)) {
                            final String responseData = (String) response;
                            if (!TextUtils.isEmpty(responseData)) {
                                try {
                                    JSONObject obj = new JSONObject(responseData);

                                    com.applovin.impl.sdk.utils.i_2.d(obj, f);
                                    com.applovin.impl.sdk.utils.i_2.c(obj, f);
                                    com.applovin.impl.sdk.utils.i_2.e(obj, f);
                                    break;
                                } catch (JSONException e) {
                                    // not JSON, try the next prefix
                                }
                            }
                        }
                    }
                }
                // The listener is told of success whether or not any settings were applied.
                if (g_2.a(g_2.this) != null) {
                    g_2.a(g_2.this).onPostbackSuccess(a);
                }
                // Reporting to f.ab() happens only when request.p() is true. A success passes a
                // null error and true.
                if (g_2.b(g_2.this).p()) {
                    f.ab().a(g_2.b(g_2.this).q(),
                            a, statusCode, response, null, true);
                }
            }

            @Override
            public void a(int statusCode, String error, Object response) {
                if (com.applovin.impl.sdk.y.a()) {
                    StringBuilder builder = new StringBuilder();
                    TextAppendUtil.appendCode("", builder, statusCode, "");
                    h.e(g, builder.append(a).toString());
                }
                if (g_2.a(g_2.this) != null) {
                    g_2.a(g_2.this).onPostbackFailure(a, statusCode);
                }
                if(g_2.b(g_2.this).p()) {
                    // A failure is reported with the error text and false, mirroring the success
                    // report.
                    f.ab().a(g_2.b(g_2.this).q(),
                            a, statusCode, response, error, false);
                }
            }
        };
        // schedule task for execution
        taskHandle.a(c);
        d().M().a(taskHandle);
    }

    public static AppLovinPostbackListener a(g_2 task) {
        return task.b;
    }

    public static com.applovin.impl.sdk.network.l b(g_2 task) {
        return task.a;
    }

    public static void c(g_2 task) {
        task.a();
    }

}
